/*
 * Reformats phone number text after each edit. It reduces the text with Utils.getOnlyDigits,
 * formats the result with PhoneNumberUtils for the country of the current locale, and writes it
 * back with the cursor at the end. The locale comes from a Provider and is refreshed through
 * onChanged. A null provider or null locale falls back to Locale.getDefault.
 */
package com.amazon.tv.view.inputmethod;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.amazon.tv.util.Provider;
import com.amazon.tv.util.Utils;

import java.util.Locale;

public class SimplePhoneFormattingTextWatcher implements TextWatcher, Provider.OnChangedListener<Locale> {
	private Locale mFormatLocale;
	private boolean mSelfChange = false;

	public SimplePhoneFormattingTextWatcher(Provider<Locale> provider) {
		if(provider == null)
			setLocale(null);
		else {
			setLocale(provider.provideValue());
			provider.setOnChangedListener(this);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(mSelfChange)
			return;

		// Replacing the Editable below fires afterTextChanged again, and this flag stops that
		// nested call from recursing.
		mSelfChange = true;

		String currentText = s.toString();
		String formattedText = PhoneNumberUtils.formatNumber(Utils.getOnlyDigits(currentText), mFormatLocale.getCountry());

		// An empty format result leaves the typed text unchanged.
		if(!TextUtils.isEmpty(formattedText)) {
			s.replace(0, s.length(), formattedText, 0, formattedText.length());
			Selection.setSelection(s, s.length());
		}
		mSelfChange = false;
	}

	@Override
	public void beforeTextChanged(CharSequence c, int start, int count, int after) {
		// Do nothing
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int after, int count) {
		// Do nothing
	}

	@Override
	public void onChanged(Locale locale) {
		setLocale(locale);
	}

	public void setLocale(Locale locale) {
		if(locale == null)
			locale = Locale.getDefault();
		mFormatLocale = locale;
	}
}
