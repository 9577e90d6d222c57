/*
 * Turns messages from the donation dialog into purchases. Values 1, 2 and 3 of what become
 * purchaseLevel(1), (2) and (3) on MainActivity; null messages and other values start nothing.
 */
package app.ui.activity;

import android.os.Handler;
import android.os.Message;

//Handler für In-App-Käufe
class MainHandler extends Handler
{
    final MainActivity activity;

    MainHandler(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if(msg != null)
        {
            int level = 0;
            switch (msg.what)
            {
                case 1:
                    level = 1;
                    break;
                case 2:
                    level = 2;
                    break;
                case 3:
                    level = 3;
            }
            // level stays 0 for unknown codes, e.g. what 5, so no purchase starts.
            if(level>0)
            {
                activity.purchaseLevel(level);
            }
        }
    }
}
