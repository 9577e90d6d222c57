package msd.n2g.n3g.dev;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

/** App list, name: opens the system details of the app with that name, or shows the name when no app has it. */
class AppNameClickListener implements View.OnClickListener {
    private final Activity08 activity;
    private final String appName;

    AppNameClickListener(Activity08 activity, String appName) {
        this.activity = activity;
        this.appName = appName;
    }

    @Override
    public void onClick(View v) {
        PackageManager pm = activity.getPackageManager();
        // The first app whose label or package name equals the text wins. Apps with duplicate
        // labels can open the wrong one.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (appName.equals(info.loadLabel(pm).toString()) || appName.equals(info.packageName)) {
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + info.packageName)));
                return;
            }
        }
        // Reached only when no installed app matches, for example after the app was removed.
        Toast.makeText(activity, appName, Toast.LENGTH_SHORT).show();
    }
}
