package app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

/**
 * Activity mit allgemeinem Context
 */
@SuppressLint("Registered")
public class BaseActivity extends android.support.v7.app.AppCompatActivity
{
	
	
	//Context für Dialoge etc.
	public Context activityContext;
	
	
	//Setze allgemeinen Context
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must run before activityContext is used by subclasses, which read it after their own
		// super.onCreate.
		super.onCreate(savedInstanceState);
		
		activityContext = this;
	}
}
