/*
 * Starts Crashlytics through Fabric when the application process is created, so the logException
 * calls elsewhere in the app can report.
 */
package msd.n2g.n3g.app;

import android.app.Application;

import io.fabric.sdk.android.Fabric;

import com.crashlytics.android.Crashlytics;

public class App extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
	}
}
