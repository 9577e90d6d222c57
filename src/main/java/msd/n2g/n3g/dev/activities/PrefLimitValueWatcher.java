/*
 * Commits the edit field's text after every change, as a raw string with no parsing or checks. An
 * emptied field is stored as an empty string.
 */
package msd.n2g.n3g.dev.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Stores the typed data limit "PrefLimitValue".
 */
class PrefLimitValueWatcher implements TextWatcher {
	final ActivitySettings settings;
	final EditText editText;

	PrefLimitValueWatcher(ActivitySettings settings, EditText editText) {
		this.settings = settings;
		this.editText = editText;
	}

	/**
	 * Left empty because only afterTextChanged is needed; TextWatcher requires all three methods.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		settings.editor.putString("PrefLimitValue", editText.getText().toString()).commit();
	}
}
