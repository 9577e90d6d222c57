package app.ui.activity;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

//Thread der alle 10 Minuten die Statistiken wieder neu lädt
class RefreshThread extends Thread
{
    final MainActivity act;
    final Handler handler;

    RefreshThread(MainActivity act, Handler handler)
    {
        super();
        this.act = act;
        this.handler = handler;
    }

    @Override
    public void run()
    {
        try
        {
            //Schleife solange das Activity aktiv ist
            while(act.active)
            {
                // Sleeps first, so the first refresh comes ten minutes after start. A stop during
                // the sleep still posts one runnable.
                sleep(TimeUnit.MINUTES.toMillis(10));
                handler.post(new RefreshRunnable(this));
            }
        }
        catch (InterruptedException ie) {com.crashlytics.android.Crashlytics.logException(ie);}
    }
}
