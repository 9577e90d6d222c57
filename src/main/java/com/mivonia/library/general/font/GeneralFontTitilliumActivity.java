/*
 * Base activity that routes its views through Calligraphy, so text can take fonts from the
 * fontPath attribute. onCreate sets Titillium Regular as the global default font path and loads
 * the bold face from assets. The bold face goes into a static Typeface that every instance shares.
 */
package com.mivonia.library.general.font;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.chrisjenx.calligraphy.R;

public class GeneralFontTitilliumActivity extends AppCompatActivity
{
	public static  String regularFontFile = "Titillium-Regular.otf";
	public static  String boldFontFile = "Titillium-Bold.otf";	
	/**
	 * Null until the first onCreate finishes, then replaced with a freshly loaded face each time
	 * an instance is created.
	 */
	public static Typeface boldTypeface;
	
	@Override
    protected void attachBaseContext(Context newBase)
    {
        // attachBaseContext runs before onCreate, so the wrapper is in place for all view
        // inflation done by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {		
		super.onCreate(savedInstanceState);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
            .setDefaultFontPath(regularFontFile)
            .setFontAttrId(R.attr.fontPath)
            .build());	
        
        boldTypeface = Typeface.createFromAsset(getAssets(), boldFontFile);
    }
}
