/*
 * Confirm handler for the reset dialog. It opens the statistics database for writing, recreates
 * its table and closes it. It then cancels the dialog and shows a long toast.
 */
package app.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import msd.n2g.n3g.R;
import app.widget.storage.NetworkStatDatabase;

class ResetStatisticsListener implements View.OnClickListener {
  ResetStatisticsListener(final ResetStatisticsDialogListener parent, final Dialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {

    // Удалить таблицу с информацией насчёт статистики и создать её заново
    NetworkStatDatabase statisticDatabase = new NetworkStatDatabase(parent.settingsActivity.context);
    statisticDatabase.openWritable();
    statisticDatabase.recreateTable();
    // The database is closed right after the table is recreated, before the dialog is cancelled.
    statisticDatabase.close();

    // Закрыть диалоговое окно
    dialog.cancel();

    Toast.makeText(parent.settingsActivity.context, R.string.StatisticReset3, Toast.LENGTH_LONG).show();
  }

  /**
   * This is used only to reach the settings activity context through its settingsActivity field.
   */
  final ResetStatisticsDialogListener parent;
  final Dialog dialog;
}
