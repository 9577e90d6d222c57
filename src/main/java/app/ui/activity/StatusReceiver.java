/*
 * Refreshes MainActivity's title and stats when a local broadcast carries the expected identifier
 * extra. MainActivity registers this receiver with LocalBroadcastManager in onStart and removes it
 * in onStop.
 */
package app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//Aktualisiert Titel und Statistiken bei passendem Broadcast
class StatusReceiver extends BroadcastReceiver
{
    final MainActivity activity;

    StatusReceiver(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            String identifier = intent.getStringExtra("drAjuprekuMu");
            // A missing extra makes the switch on a null string throw. Like any other failure
            // here, that is only logged, and other identifiers do nothing.
            switch (identifier)
            {
                case "qemuSeveprAn":

                    //Graph im Hauptabschnitt updaten
                    activity.updateTitle();
                    activity.homeFragment.loadStats();
                    break;
            }
        }
        catch (Exception ae) {com.crashlytics.android.Crashlytics.logException(ae);}
    }
}
