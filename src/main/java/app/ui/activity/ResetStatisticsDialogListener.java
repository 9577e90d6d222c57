/*
 * Click handler that builds and shows a confirmation dialog for resetting statistics. A title goes
 * into the top group. A message, a confirmation prompt and a row of buttons go into the middle
 * group, separated by spacers. The cancel button gets a DialogCancelListener that only dismisses
 * the dialog. The OK button gets a ResetStatisticsListener, which reaches the activity context
 * through this object's settingsActivity field.
 */
package app.ui.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import msd.n2g.n3g.R;

class ResetStatisticsDialogListener implements View.OnClickListener{
  ResetStatisticsDialogListener(final SettingsActivity settingsActivity) {
    this.settingsActivity = settingsActivity;
  }

  @Override
  public void onClick(View v) {
    final Dialog dialog = new Dialog(settingsActivity.context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Because the dialog is not cancelable, back presses and outside touches leave it open, so
    // only the two buttons can close it.
    dialog.setCancelable(false);
    dialog.setContentView(R.layout._parent_linear);
    dialog.show();

    // Содержимое диалогового окна
    final ViewGroup rlTop = dialog.findViewById(R.id.viewGroupTop);
    // Both groups come from the content view set above, so the pieces added below fill that layout
    // in top-to-bottom order.
    final ViewGroup rlMiddle = dialog.findViewById(R.id.viewGroupMiddle);
    View view;
    TextView textView;

    // Заголовок диалогового окна
    view = LayoutInflater.from(settingsActivity.context).inflate(R.layout._dialog_part_title, null);
    rlTop.addView(view);
    textView = view.findViewById(R.id.tv);
    textView.setText(settingsActivity.context.getResources().getString(R.string.StatisticReset1));

    // Отступ
    rlMiddle.addView(LayoutInflater.from(settingsActivity.context).inflate(R.layout._spacer_20, null));

    // Сообщение
    view = LayoutInflater.from(settingsActivity.context).inflate(R.layout._dialog_part_text, null);
    rlMiddle.addView(view);
    textView = view.findViewById(R.id.tv);
    textView.setText(settingsActivity.context.getResources().getString(R.string.StatisticReset4));

    // Отступ
    rlMiddle.addView(LayoutInflater.from(settingsActivity.context).inflate(R.layout._spacer_20, null));

    // Подтверждение
    view = LayoutInflater.from(settingsActivity.context).inflate(R.layout._dialog_part_text, null);
    rlMiddle.addView(view);
    textView = view.findViewById(R.id.tv);
    textView.setText(settingsActivity.context.getResources().getString(R.string.DialogConfirm));

    // Отступ
    rlMiddle.addView(LayoutInflater.from(settingsActivity.context).inflate(R.layout._spacer_20, null));

    // Кнопки
    view = LayoutInflater.from(settingsActivity.context).inflate(R.layout._dialog_part_buttons, null);
    rlMiddle.addView(view);
    // In the buttons layout, tv1 becomes the cancel button and tv3 becomes the confirm button.
    textView = view.findViewById(R.id.tv1);
    textView.setText(R.string.MarketingCancel);
    textView.setOnClickListener(new DialogCancelListener(this, dialog));
    textView = view.findViewById(R.id.tv3);
    textView.setText(R.string.MarketingOk);
    // Passing this lets the reset handler reach the context through settingsActivity, and passing
    // the dialog lets it close the same dialog after the reset.
    textView.setOnClickListener(new ResetStatisticsListener(this, dialog));
  }

  final SettingsActivity settingsActivity;
}
