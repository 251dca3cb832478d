/*
 * Holds the definition and state of one wizard input field: a numeric type code, a value, a label,
 * options, character limits and links to next, back and advance fields. The type code drives
 * getInputType, the fallback icon in getInputExtraIcon and the TextWatcher that getTextWatcher
 * builds. setLabel, setValue, setOptions and the character-limit setters mark the field modified
 * only when the new data differs from what is stored. getCurrentValue and getCurrentOption read
 * the live EditText attached through setInputField, not the stored value.
 */
package com.amazon.tv.view.inputmethod;

import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.amazon.tv.util.Provider;

import java.util.Date;
import java.util.Locale;

public class WizardField {
	private int mType;
	private EditText mInputField;
	/**
	 * Gives a phone formatting watcher this field's locale by calling getLocale on each request,
	 * so it returns whatever mLocale holds at that moment.
	 */
	private final Provider<Locale> mProvider = new Provider<Locale>() {
		@Override
		public Locale provideValue() {
			return getLocale();
		}
	};
	private WizardField mNextField;

	private int mFieldIcon = 0;
	/**
	 * The default -1 means no limit has been set; getAllowEmpty treats any value at or below zero
	 * as allowing empty input.
	 */
	private int mMinimumCharacters = -1; //Minimum allowed characters in field.
	private int mMaximumCharacters = -1; //Maximum allowed characters in field.
	private WizardField[] mOptionNextFields;
	private int mImageId = 0;
	private Date[] mInitialDates = null;
	private Date[] mDateRanges = null;
	private boolean[] mEnablePickers = null;
	private boolean mIs24HourView = false;
	/**
	 * Set by setModified and never cleared anywhere in this class.
	 */
	private boolean mModified = false;
	private boolean mVisited = false;
	private boolean mHideFieldNumber = false;

	private String[] mPickerTitles = null;
	private String[] mOptions = null;
	private String mLabel = "";
	private byte[] mImageBytes = null;
	private String mDatePattern = "";
	private String mDescription = "";
	private String mHint = "";
	private String mValue = "";
	private String mImagePackageName = "";
	private TextWatcher mTextWatcher = null;
	private Locale mLocale = Locale.getDefault();

	public WizardField(int type) {
		this(type, "");
	}

	public WizardField(int type, String initial) {
		this(type, null, initial);
	}

	/**
	 * mValue is assigned directly, so the initial value does not set the modified flag. setOptions
	 * does set it when options is non-empty, because it compares against the starting null array.
	 */
	public WizardField(int type, String[] options, String initial) {
		mType = type;
		mValue = initial;
		setOptions(options);
	}

	public int getType() {
		return mType;
	}

	public int getInputType() {
		int inputType = 0;

		switch (getType()) {
		// Type codes map to keyboards: 1 is password text, 2 is email, 3, 4, 6 and 7 are plain
		// numbers, 5 is a numeric password, and 10 and 11 are multi-line text. Any other code gets
		// plain text.
		case 1:
			inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
			break;
		case 2:
			inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
			break;
		case 3:
		case 4:
		case 6:
		case 7:
			inputType = InputType.TYPE_CLASS_NUMBER;
			break;
		case 5:
			inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
			break;
		case 10:
		case 11:
			inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
			break;
		default:
			inputType = InputType.TYPE_CLASS_TEXT;
			break;
		}
		return inputType;
	}

	public EditText getInputField() {
		return mInputField;
	}

	void setInputField(EditText inputField) {
		mInputField = inputField;
	}

	void setVisited(boolean visited) {
		mVisited = visited;
	}

	boolean isVisited() {
		return mVisited;
	}

	public int getIcon() {
		return mFieldIcon;
	}

	public int getMinimumCharacters() {
		return mMinimumCharacters;
	}

    public void setMinimumCharacters(int minimumCharacters) {
        if (minimumCharacters != mMinimumCharacters) {
            mMinimumCharacters = minimumCharacters;
            setModified();
        }
    }

    public int getMaximumCharacters() {
        return mMaximumCharacters;
    }

    public void setMaximumCharacters(int maximumCharacters) {
        if (maximumCharacters != mMaximumCharacters) {
            mMaximumCharacters = maximumCharacters;
            setModified();
        }
    }

    /**
     * Example: a minimum of -1 or 0 allows empty input; only a minimum of 1 or more forbids it.
     */
    public boolean getAllowEmpty() {
        return getMinimumCharacters() <= 0;
    }

    public void setAllowEmpty(boolean allowEmpty) {
        // Acts only when the answer would change, so an existing minimum of 5 survives
        // setAllowEmpty(false) instead of being reset to 1.
        if (getAllowEmpty() != allowEmpty) {
            setMinimumCharacters(allowEmpty ? 0 : 1);
        }
    }

	String getInputExtraIcon() {
		String inputExtraIcon = "";
		switch (getIcon()) {
		case 1:
			inputExtraIcon = "wifi";
			break;
		case 2:
			inputExtraIcon = "wifiLocked";
			break;
		case 7:
			inputExtraIcon = "card";
			break;
		case 3:
			inputExtraIcon = "email";
			break;
		default:
			inputExtraIcon = "";
			break;
		}
		// default icon if no other icon is set - use the type to set an appropriate icon
		if(inputExtraIcon.isEmpty()) {
			// Consulted only when the icon code yields nothing, so type 2 gives email and type 7
			// gives card, and any explicit icon takes precedence.
			switch(getType()){
			case 2:
				inputExtraIcon = "email";
				break;
			case 7:
				inputExtraIcon = "card";
				break;
			}
		}

		return inputExtraIcon;
	}

	public String getLabel(){
		return mLabel;
	}
	
	public void setLabel(String label) {
		// A label equal to the current one leaves the modified flag untouched.
		if(!mLabel.equals(label)) {
			mLabel = label;
			setModified();
		}
	}

	public byte[] getImageBytes() {
		return mImageBytes;
	}

	public String getDatePattern() {
		return mDatePattern;
	}

	public boolean getIs24HourView() {
		return mIs24HourView;
	}

	public boolean getHideFieldNumber() {
		return mHideFieldNumber;
	}

	public Date[] getInitialDates() {
		return mInitialDates;
	}

	public Date[] getDateRanges() {
		return mDateRanges;
	}

	public boolean[] getEnablePickers() {
		return mEnablePickers;
	}

	public String[] getPickerTitles() {
		return mPickerTitles;
	}

	public String getDescription() {
		return mDescription;
	}
	public String getHint() {
		return mHint;
	}

	public String[] getOptions() {
		return mOptions;
	}

	public int getOptionsCount() {
		return mOptions != null ? mOptions.length : 0;
	}

	public void setOptions(String[] options) {
		int newCount = options == null ? 0 : options.length;
		int oldCount = mOptions == null ? 0 : mOptions.length;

		// Counts are compared first and entries second, in order, so a null array and an empty
		// array count as equal, while ["a","b"] after ["b","a"] counts as a change.
		boolean hasChanges = newCount != oldCount;
		if(!hasChanges) {
			for(int i = 0; i < newCount; ++i) {
				if(!options[i].equals(mOptions[i])) {
					hasChanges = true;
					break;
				}
			}
		}

		if(hasChanges) {
			// Stores a copy, so later edits to the caller's array do not leak in, and replaces the
			// per-option next-field slots with one empty slot per option.
			mOptions = newCount == 0 ? null : options.clone();
			mOptionNextFields = new WizardField[newCount];

			setModified();
		}
	}

	public WizardField getOptionNextField(int option) {
		// Returns null for any out-of-range index, so the -1 from getCurrentOption yields null
		// instead of throwing.
		return mOptionNextFields == null || option < 0 || option >= mOptionNextFields.length ? null : mOptionNextFields[option];
	}

	/**
	 * Matches the live text of the input field, not mValue, and returns -1 when nothing matches.
	 */
	public int getCurrentOption() {
		int option = -1;

		if(mOptions != null) {
			String value = getCurrentValue();

			for(int i = 0; i < mOptions.length; ++i) {
				// The match is exact and case-sensitive. With no input field attached, value is
				// null and the result stays -1.
				if(value != null && value.equals(mOptions[i])) {
					option = i;
					break;
				}
			}
		}

		return option;
	}

	public String getValue() {
		return mValue;
	}

	public void setValue(String value) {
		// value must be non-null, since equals is called on it.
		if(!value.equals(mValue)) {
			mValue = value;

			setModified();
		}
	}

	public boolean isModified() {
		return mModified;
	}

	private void setModified() {
		mModified = true;
	}

	public String getImagePackageName() {
		return mImagePackageName;
	}

	public int getImageId() {
		return mImageId;
	}

	public String getCurrentValue() {
		// Returns null until setInputField has attached an EditText.
		return getInputField() != null ? getInputField().getText().toString() : null;
	}

	/**
	 * Returns the field which is tied to a back flow.
	 */
	public WizardField getBackField() {
		return mBackField;
	}

	public void setBackField(WizardField backField) {
		mBackField = backField;
	}
	private WizardField mBackField;
	/**
	 * Returns the field which is tied to a next flow.
	 */
	public WizardField getNextField() {
		return mNextField;
	}
	/**
	 * Returns the field which is tied to the advancing condition for this field.
	 */
	public WizardField getAdvanceField() {
		return mAdvanceField;
	}

	public Locale getLocale() {
		return mLocale;
	}

	public TextWatcher getTextWatcher() {
		// Created lazily and cached, so later calls return the same watcher. Type 6 gets phone
		// formatting and type 7 gets credit card formatting; for other types the watcher stays
		// null and the switch runs again on each call.
		if(mTextWatcher == null) {
			switch(getType()) {
			case 6:
				// Passing mProvider lets the watcher read this field's locale and register itself
				// as the provider's change listener.
				mTextWatcher = new SimplePhoneFormattingTextWatcher(mProvider);
				break;
			case 7:
				mTextWatcher = new CreditCardFormattingTextWatcher();
				break;
			}
		}
		
		return mTextWatcher;
	}

	private WizardField mAdvanceField;

}
