package com.landedex.display;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoTextView extends TextView {

	/**
	 * Every constructor calls init, so the font applies whether the view is inflated from XML or
	 * built in code.
	 */
	public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public RobotoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public RobotoTextView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		// The asset path must exist in the APK.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/ROBOTO-LIGHTITALIC.TTF");
		this.setTypeface(tf);

	}
	
	
}
