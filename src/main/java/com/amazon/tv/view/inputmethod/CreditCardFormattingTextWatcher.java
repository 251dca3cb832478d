/*
 * Rewrites the text after each edit so that only digits remain, in groups of four with one space
 * between groups, and then puts the cursor at the end.
 */
package com.amazon.tv.view.inputmethod;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.amazon.tv.util.Utils;

/**
 * Formats typed card numbers as groups of four digits separated by spaces.
 */
public class CreditCardFormattingTextWatcher implements TextWatcher {
	/**
	 * s.replace() calls afterTextChanged again; this flag turns that nested call into a no-op.
	 */
	private boolean mSelfChange = false;

	@Override
	public void afterTextChanged(Editable s) {
		if(mSelfChange)
			return;

		mSelfChange = true;
		String digits = Utils.getOnlyDigits(s.toString());
		// Room for the digits plus one space per full group; "1234567890" becomes "1234 5678 90".
		StringBuilder formatted = new StringBuilder(digits.length() + digits.length() / 4);
		for(int i = 0; i < digits.length(); i++) {
			if(i > 0 && i % 4 == 0)
				formatted.append(' ');
			formatted.append(digits.charAt(i));
		}
		// Only text that differs is replaced, so an edit that is already formatted keeps its
		// cursor.
		if(!formatted.toString().equals(s.toString())) {
			s.replace(0, s.length(), formatted);
			Selection.setSelection(s, s.length());
		}
		mSelfChange = false;
	}

	@Override
	public void beforeTextChanged(CharSequence c, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
