package app.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import b.b.b.a_2;
import msd.n2g.n3g.R;
import app.datausage.classes.DataUsageUtils;
import msd.n2g.n3g.service.SwitchTetherService;
import msd.n2g.n3g.service.SwitchWifiService;
import msd.n2g.n3g.telephony.MobileDataToggler;

/**
 * Übergangs-Activity für Schnellschalter
 */


public class OnOffActivity extends BaseActivity {

    /**
     * Methode für Datenwechsel-Funktion
     */
    private void toggleMobileData()
    {
        //Wenn Lollipop, dann benötigt man Root sonst normal
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // From API 21 the toggle needs both checks on a_2 to pass; otherwise a toast is shown
            // and nothing changes.
            if(a_2.b() && a_2.a()) //Wenn Gerät gerootet UND Superuser-Rechte angezeigt
            {
                try
                {
                    MobileDataToggler.toggleMobileData(activityContext);
                }
                catch (Exception e)
                {
                    com.crashlytics.android.Crashlytics.logException(e);
                }
            }
            else
            {
                //Toast mit Anzeige dass Gerät nicht gerootet
                Toast.makeText(activityContext, getString(R.string.LollipopMobileData), Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            //Je nach Status alles aktivieren/deaktivieren
            if (DataUsageUtils.isMobileDataEnabled(activityContext))
            {
                // One attempt: the reported state may never flip, so the setter is not repeated.
                if (DataUsageUtils.isMobileDataEnabled(activityContext))
                {
                    //schalte Mobile Daten ab
                    DataUsageUtils.setMobileDataEnabled(activityContext, false);
                }
            } else if (!DataUsageUtils.isMobileDataEnabled(activityContext))
            {
                // Likewise one attempt in the opposite direction.
                if (!DataUsageUtils.isMobileDataEnabled(activityContext))
                {
                    //schalte Mobile Daten an
                    DataUsageUtils.setMobileDataEnabled(activityContext, true);
                }
            }
        }

        //Activity schließen
        finish();
    }


    /**
     * Methode für Sync-Wechsel-Funktion
     */
    private void toggleMasterSync()
    {
        try
        {
            //Sync an/aus-schalten abhängig vom aktuellen Status
            if (ContentResolver.getMasterSyncAutomatically())
            {
                //deaktiviere Sync
                ContentResolver.setMasterSyncAutomatically(false);
            } else
            {
                //aktiviere Sync
                ContentResolver.setMasterSyncAutomatically(true);
            }


            // Runs after either toggle direction, so the sync display updates to the new state.
            DataUsageUtils.scheduleSyncUpdate(activityContext);
        }
        catch (Exception e)
        {
            com.crashlytics.android.Crashlytics.logException(e);
        }
        //Beende Activity
        finish();
    }


    /**
     * Methode für Wlan-Wechsel-Funktion
     */
    private void toggleWifi()
    {
        //Wechsel Wlan an/aus über Service
        activityContext.startService(new Intent(activityContext, SwitchWifiService.class));

        //Beende das Activity
        finish();
    }

    /**
     * Methode für Tethering-Wechsel-Funktion
     */
    private void toggleTether()
    {
        //Wechsel Tethering an/aus über Service
        activityContext.startService(new Intent(activityContext, SwitchTetherService.class));

        //Beende das Activity
        finish();
    }

    /**
     * Startmethode des onOffActivity
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        //Erstelle neues Fenster
        super.onCreate(savedInstanceState);

        // Any failure, including a missing or bad extra, still finishes the activity, so this
        // transparent activity never stays open.
        try
        {
            //Variable für ausgeführte Funktion
            int function = 0;

            //Nehme möglichen Parameter
            Bundle bundle = getIntent().getExtras();
            if(bundle != null)
            {
                //Wenn Extras existieren, ist der Parameter die Identifikationsvariable
                function = bundle.getInt("function");
            }

            // "function" selects the action: 1 data, 2 Wi-Fi, 3 tether, 4 sync. A missing extra
            // reads as 0 and takes the error branch.
            if(function == 1)
            {
                Answers.getInstance().logCustom(new CustomEvent("OnOffActivity SwitchData"));
                toggleMobileData();
            }
            else if(function == 2)
            {
                Answers.getInstance().logCustom(new CustomEvent("OnOffActivity SwitchWifi"));
                toggleWifi();
            }
            else if(function == 3)
            {
                Answers.getInstance().logCustom(new CustomEvent("OnOffActivity SwitchWifiTether"));
                toggleTether();
            }
            else if(function == 4)
            {
                Answers.getInstance().logCustom(new CustomEvent("OnOffActivity SwitchSync"));
                toggleMasterSync();
            }
            else
            {
                //Funktion unbekannt
                Answers.getInstance().logCustom(new CustomEvent("OnOffActivity Error"));
                // Unknown codes are logged and the activity simply closes.
                finish();
            }
        }
        catch (Exception e)
        {
            //Beim Erhalt des Parameter gab es einen Fehler
            com.crashlytics.android.Crashlytics.logException(e);
            finish();
        }
    }
}
