/*
 * Checks under Robolectric that RobotoTextView sets the same bundled font asset whether it is
 * built in code or inflated with attributes, and that text given as an attribute still reaches the
 * view.
 */
package com.landedex.display;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RobotoTextViewTest {

    @Test
    public void builtInCodeOrFromAttributesItUsesTheShippedFont() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // android.R.attr.text stands in for a layout attribute, so the attribute constructor is
        // exercised with real input.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Level 3").build();
        RobotoTextView inflated = new RobotoTextView(activity, attrs);
        RobotoTextView built = new RobotoTextView(activity);

        assertEquals("Level 3", inflated.getText().toString());
        // Robolectric's shadow typeface records the asset path it was created from, and that path
        // is compared as the family name.
        assertEquals("fonts/ROBOTO-LIGHTITALIC.TTF", shadowOf(inflated.getTypeface()).getFontDescription().getFamilyName());
        assertEquals("fonts/ROBOTO-LIGHTITALIC.TTF", shadowOf(built.getTypeface()).getFontDescription().getFamilyName());
    }
}
