package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import msd.n2g.n3g.R;

/**
 * Tips for getting onto 4G (LTE), shown when the phone is not on LTE.
 */
public class AdvisorDialog extends AlertDialog {
    public AdvisorDialog(Context context) {
        super(context);
        setTitle(R.string.AdvisorTitle);
        // The four tips are joined into one message, separated by blank lines.
        setMessage(context.getString(R.string.AdvisorText1) + "\n\n" + context.getString(R.string.AdvisorText2)
                + "\n\n" + context.getString(R.string.AdvisorText3) + "\n\n" + context.getString(R.string.AdvisorText4));
        // With a null listener, OK only dismisses the dialog.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
    }
}
