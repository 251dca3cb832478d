/*
 * Holds the state of one wizard input field: its type code, label, value, options, length limits
 * and display extras such as icon, image and date-picker settings. The label, value,
 * minimum-length and option setters mark the field modified only when the new value differs, and
 * the flag is never cleared. Back, next, advance and per-option links let callers move between
 * fields. Live text comes from an attached EditText, so getCurrentValue and getCurrentOption rely
 * on setInputField having been called first.
 */
package com.amazon.tv.livetv.keyboard;

import android.text.TextWatcher;
import android.widget.EditText;

import com.amazon.tv.util.Provider;

import java.util.Date;
import java.util.Locale;

/**
 * Encapsulation of a single field.
 */
@SuppressWarnings("unused")
public class WizardField
{
    private WizardField mNextField;
    private WizardField mBackField;
    private WizardField mAdvanceField;
    /**
     * One slot per option, holding the field that follows when that option is chosen; setOptions
     * replaces it with an all-null array whenever the options change.
     */
    private WizardField [] mOptionNextFields;

    private EditText mInputField;

    private final Provider<Locale> mProvider = new Provider<Locale>() {};
    private int mType;
    private int mFieldIcon = 0;
    /**
     * -1 means no minimum has been set; getAllowEmpty treats any value up to 0, including -1, as
     * allowing an empty entry.
     */
    private int mMinimumCharacters = -1;
    private int mMaximumCharacters = -1;
    private int mImageId = 0;
    private Date[] mInitialDates = null;
    private Date[] mDateRanges = null;
    private boolean[] mEnablePickers = null;
    private boolean mIs24HourView = false;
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

    /**
     * The value is stored without marking the field modified, but setOptions marks it modified
     * when options is non-empty, so a field built with options starts out modified.
     */
    public WizardField(int type, String[] options, String value)
    {
        mType = type;
        mValue = value;

        setOptions(options);
    }

    public WizardField(int type, String value)
    {
        this(type, (String [])null, value);
    }

    public WizardField (int type)
    {
        this(type, "");
    }

    public int getType()
    {
        return mType;
    }

    /**
     * Maps the field type code to an input type value: for example, type 5 gives 18, types 10 and
     * 11 give 131073, and any unlisted type falls back to 1.
     */
    public int getInputType()
    {
        final int type;

        // Values are android.text.InputType flag combinations
        switch (getType())
        {
            case 1:
                type = 129;
                break;

            case 2:
                type = 33;
                break;

            case 3:
            case 4:
            case 6:
            case 7:
                type = 2;
                break;

            case 5:
                type = 18;
                break;

            case 10:
            case 11:
                type = 131073;
                break;

            default:
                type = 1;
                break;
        }

        return type;
    }

    public EditText getInputField()
    {
        return mInputField;
    }

    void setInputField(EditText inputField)
    {
        mInputField = inputField;
    }

    void setVisited(boolean visited)
    {
        mVisited = visited;
    }

    boolean isVisited()
    {
        return mVisited;
    }

    public int getIcon()
    {
        return mFieldIcon;
    }

    public int getMinimumCharacters()
    {
        return mMinimumCharacters;
    }

    public void setMinimumCharacters (int minimumCharacters)
    {
        if (minimumCharacters != mMinimumCharacters)
        {
            mMinimumCharacters = minimumCharacters;

            setModified();
        }
    }

    public int getMaximumCharacters()
    {
        return mMaximumCharacters;
    }

    public boolean getAllowEmpty()
    {
        return (getMinimumCharacters() <= 0);
    }

    /**
     * Changes the minimum only when the answer flips: allowing empty sets it to 0 and forbidding
     * it sets 1, so a stricter minimum such as 5 is kept when this is called with false.
     */
    public void setAllowEmpty (boolean allowEmpty)
    {
        if (getAllowEmpty() != allowEmpty)
        {
            setMinimumCharacters(allowEmpty ? 0 : 1);
        }
    }

    /**
     * The icon code wins, and the type code decides only when the icon maps to nothing; for
     * example, icon 0 with type 2 yields email, while icon 0 with type 1 yields an empty string.
     */
    String getInputExtraIcon()
    {
        String icon = null;

        switch (getIcon())
        {
            case 1:
                icon = "wifi";
                break;

            case 2:
                icon = "wifiLocked";
                break;

            case 3:
                icon = "email";
                break;

            case 7:
                icon = "card";
                break;

            default:
                icon = "";
                break;
        }

        if (icon.isEmpty())
        {
            switch(getType())
            {
                case 2:
                    icon = "email";
                    break;

                case 7:
                    icon = "card";
                    break;
            }
        }

        return icon;
    }

    public String getLabel()
    {
        return mLabel;
    }

    public void setLabel(String label)
    {
        if (!mLabel.equals(label))
        {
            mLabel = label;

            setModified();
        }
    }

    public byte[] getImageBytes()
    {
        return mImageBytes;
    }

    public String getDatePattern()
    {
        return mDatePattern;
    }

    public boolean getIs24HourView()
    {
        return mIs24HourView;
    }

    public boolean getHideFieldNumber()
    {
        return mHideFieldNumber;
    }

    public Date[] getInitialDates()
    {
        return mInitialDates;
    }

    public Date[] getDateRanges()
    {
        return mDateRanges;
    }

    public boolean[] getEnablePickers()
    {
        return mEnablePickers;
    }

    public String[] getPickerTitles()
    {
        return mPickerTitles;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public String getHint()
    {
        return mHint;
    }

    public String[] getOptions()
    {
        return mOptions;
    }

    public int getOptionsCount()
    {
        return ((mOptions != null) ? mOptions.length : 0);
    }

    /**
     * Detects a change by comparing counts first, then each entry in order: replacing [a, b] with
     * [a, c] counts as a change, but an equal new array does not. An empty or null array is stored
     * as null.
     */
    public void setOptions (String[] options)
    {
        int newCount = ((options == null) ? 0 : options.length);
        int oldCount = ((mOptions == null) ? 0 : mOptions.length);

        boolean modified = (newCount != oldCount);

        if (!modified)
        {
            for (int i = 0; i < newCount; ++i)
            {
                if (!options[i].equals(mOptions[i]))
                {
                    modified = true;
                    break;
                }
            }
        }

        if (modified)
        {
            // The clone keeps later edits to the caller's array from altering the stored options.
            mOptions = ((newCount == 0) ? null : options.clone());

            mOptionNextFields = new WizardField[newCount];

            setModified();
        }
    }

    /**
     * Negative or out-of-range indexes, and fields that never had options, return null instead of
     * throwing.
     */
    public WizardField getOptionNextField(int option)
    {
        WizardField nextField = null;

        if (mOptionNextFields != null)
        {
            if ((option >= 0) && (option < mOptionNextFields.length))
            {
                nextField = mOptionNextFields[option];
            }
        }

        return nextField;
    }

    /**
     * Matches the live EditText text against the options and returns the first matching index, for
     * example 1 for text b with options [a, b, b]. Returns -1 when there are no options, no input
     * field or no match.
     */
    public int getCurrentOption()
    {
        int currentOption = -1;

        if (mOptions != null)
        {
            String value = getCurrentValue();

            for (int i = 0; i < mOptions.length; ++i)
            {
                if ((value != null) && value.equals(mOptions[i]))
                {
                    currentOption = i;
                    break;
                }
            }
        }

        return currentOption;
    }

    public String getValue()
    {
        return mValue;
    }

    /**
     * value must not be null, because equals is called on it.
     */
    public void setValue(String value)
    {
        if (!value.equals(mValue))
        {
            mValue = value;

            setModified();
        }
    }

    public boolean isModified()
    {
        return mModified;
    }

    private void setModified()
    {
        mModified = true;
    }

    public String getImagePackageName()
    {
        return mImagePackageName;
    }

    public int getImageId()
    {
        return mImageId;
    }

    /**
     * Returns null until an input field is attached; it reads the widget, not the stored mValue.
     */
    public String getCurrentValue()
    {
        return (getInputField() != null) ? getInputField().getText().toString() : null;
    }

    public WizardField getBackField()
    {
        return mBackField;
    }

    public void setBackField (WizardField backField)
    {
        mBackField = backField;
    }

    public WizardField getNextField()
    {
        return mNextField;
    }

    public WizardField getAdvanceField()
    {
        return mAdvanceField;
    }
}
