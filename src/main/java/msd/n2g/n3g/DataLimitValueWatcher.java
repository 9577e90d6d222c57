/*
 * Saves the data-limit field to "PrefLimitValue" on every edit and rechecks the usage limits; the
 * two earlier callbacks do nothing.
 */
package msd.n2g.n3g;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class DataLimitValueWatcher implements TextWatcher {
	final LocalActivities activity;
	final EditText editText;

	DataLimitValueWatcher(LocalActivities activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Stores the raw text, so an empty or partly typed value is saved as it is, and
		// checkUsageLimits sees it after each keystroke.
		activity.editor.putString("PrefLimitValue", editText.getText().toString()).commit();
		activity.helper.checkUsageLimits(activity.context);
	}
}
