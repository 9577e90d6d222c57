/*
 * Click handler that dismisses the dialog given to its constructor, closing the reset confirmation
 * without touching any statistics.
 */
package app.ui.activity;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
  DialogCancelListener(final ResetStatisticsDialogListener resetStatisticsDialogListener, final Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }

  final Dialog dialog;
}
