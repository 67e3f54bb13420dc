/*
 * Stand-in for the cocos2d-x engine's activity. The engine and its renderer are not rebuilt here:
 * this activity only shows a plain view where the game's GL surface would be.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Shows only an empty FrameLayout, unlike cocos2d-x's activity, which renders through a GL
 * surface.
 */
public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
