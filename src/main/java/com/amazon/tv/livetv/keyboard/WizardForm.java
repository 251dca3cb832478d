package com.amazon.tv.livetv.keyboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.amazon.tv.audio.LauncherAudioManager;
import com.amazon.tv.livetv.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Class used to handle the flow of the Wizard Form. This class uses a WizardListener
 * to validate and submit the information.
 */
public class WizardForm implements TextView.OnEditorActionListener {

    private LauncherAudioManager mAudioManager;

    private final Context mContext;
    private final ViewGroup mContainer;
    private final String mFirstBackButtonLabel;
    /**
     * Keyed by each field's own EditText, so an editor action can be traced back to its field.
     * onEditorAction ignores views that are not in this map.
     */
    private final HashMap<TextView, WizardField> mFieldsMap;

    private WizardField mHeadField;
    private WizardField mCurrentField;
    private WizardListener mWizardListener;
    private String mDefaultActionLabel = null;

    private boolean mFormVisible = false;

    /**
     * Constructor
     * @param container The container where the form is going to be displayed.
     * @param context The activity context.
     */
    public WizardForm(ViewGroup container, Context context) {

        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mContainer = (ViewGroup) inflater.inflate(R.layout.wizard_container, container, false);
        // The form is inserted at index 0 with zero width and height and starts hidden; it only
        // appears when showWizard sets it visible.
        container.addView(mContainer, 0, 0);
        mContainer.setVisibility(View.GONE);
        mFirstBackButtonLabel = context.getResources().getString(R.string.cancel);
        mFieldsMap = new HashMap<TextView, WizardField>();
    }

    /**
     * Sets the WizardListener for this form.
     * @param wizardListener An instance of the WizardListener.
     */
    public void setWizardListener(WizardListener wizardListener) {

        mWizardListener = wizardListener;
    }

    /**
     * Returns the WizardListener for this form.
     * @return An instance of WizardListener
     */
    public WizardListener getWizardListener() {

        return mWizardListener;
    }

    /**
     * Defines the first field for this form.
     * @param field The first field of the form.
     */
    public void setFirstField(WizardField field) {

        // The order matters because every traversal shares the visited flag. defineField marks the
        // whole graph as visited, so the flags must be reset before numbering. Otherwise
        // generateFieldNumbers would treat every next field as already numbered and never recurse.
        // They are reset again afterwards so later walks start clean.
        clearFields();
        mHeadField = field;
        mCurrentField = mHeadField;
        // Creating views has to come first, because generateFieldNumbers writes into each field's
        // input extras and needs a non-null input field.
        defineField(mHeadField);
        clearVisitedFields();
        generateFieldNumbers(mHeadField, 1);
        clearVisitedFields();
    }

    /**
     * Clear the visits to fields so this form can be reusable.
     */
    private void clearVisitedFields() {

        for (Map.Entry<TextView, WizardField> entry : mFieldsMap.entrySet()) {
            entry.getValue().setVisited(false);
        }
    }

    /**
     * Clear the fields view so this form can me used again.
     */
    private void clearFields() {

        for (Map.Entry<TextView, WizardField> entry : mFieldsMap.entrySet()) {
            WizardField wizardField = entry.getValue();
            wizardField.setVisited(false);
            wizardField.setInputField(null);
        }
        mContainer.removeAllViews();
        mFieldsMap.clear();
    }

    /**
     * Updates the field keyboard extra with the new information in the field if modified.
     * @param field The field that is going to be updated with the new information.
     */
    private void redefineFieldExtras(WizardField field) {

        // Extras are rewritten only for modified fields. Unmodified fields keep whatever their
        // bundle already holds.
        if (field.isModified()) {
            TextView inputField = field.getInputField();

            if (inputField != null) {

                // read-only fields show their stored value
                if (field.getType() == 10) {
                    inputField.setText(field.getValue());
                }

                Bundle extras = inputField.getInputExtras(true);

                if (extras != null) {
                    extras.putString("labelIcon", field.getInputExtraIcon());
                    extras.putInt("minimumCharCount", field.getMinimumCharacters());
                    extras.putInt("maximumCharCount", field.getMaximumCharacters());
                    extras.putString("label", field.getLabel());
                    extras.putByteArray("imageBytes", field.getImageBytes());
                    extras.putString("description", field.getDescription());
                    extras.putString("hint", field.getHint());
                    extras.putBoolean("hideFieldNumber", field.getHideFieldNumber());
                    extras.putString("imagePackageName", field.getImagePackageName());
                    extras.putInt("imageId", field.getImageId());

                    // Adds the keyboardType to the field
                    switch (field.getType()) {
                        case 7:
                            extras.putString("keyboardType", LayoutType.SECRET_NUMBER.toString());
                            break;
                        case 6:
                            extras.putString("keyboardType", LayoutType.NUMERIC.toString());
                            break;
                        case 8:
                            extras.putString("keyboardType", LayoutType.IP.toString());
                            break;
                        case 12:
                            extras.putString("datePattern", field.getDatePattern());
                            extras.putBooleanArray("enablePicker", field.getEnablePickers());
                            extras.putStringArray("pickerTitle", field.getPickerTitles());
                            extras.putBoolean("is24HourView", field.getIs24HourView());
                            Date[] initDates = field.getInitialDates();
                            long[] longs = null;
                            if (initDates != null) {
                                longs = new long[initDates.length];
                                for (int i = 0; i < initDates.length; i++) {
                                    longs[i] = initDates[i].getTime();
                                }
                            }
                            // Stored even when null. Date ranges, by contrast, are written only
                            // when there is at least one.
                            extras.putLongArray("initialDates", longs);

                            Date[] dateRanges = field.getDateRanges();
                            if (dateRanges != null && dateRanges.length > 0) {
                                long[] dateRangesValue = new long[dateRanges.length];
                                for (int i = 0; i < dateRanges.length; i++) {
                                    dateRangesValue[i] = dateRanges[i].getTime();
                                }
                                extras.putLongArray("dateRanges", dateRangesValue);
                            }
                            extras.putString("keyboardType", LayoutType.DATE_TIME_PICKER.toString());
                            // falls through to also pass the options
                        case 9:
                            if (field.getOptions() != null) {
                                extras.putStringArray("options", field.getOptions());
                            }
                            break;
                        case 11:
                            extras.putString("keyboardType", LayoutType.INFORMATION.toString());
                            break;
                        case 10:
                            extras.putString("keyboardType", LayoutType.READ_ONLY.toString());
                            break;
                    }

                    // Add the back or cancel button
                    if (field.getBackField() == null || field == mHeadField) {
                        extras.putString("backLabel", mFirstBackButtonLabel);
                    } else {
                        extras.remove("backLabel");
                    }
                    // Add the next or done button for new or existing
                    if (field.getType() == 9
                            && field.getOptions() != null) {
                        // For an option field, the final action label is shown only when no option
                        // leads anywhere and there is no plain next field.
                        int nextFieldsCount = field.getOptionsCount();
                        boolean hideNext = true;
                        for (int i = 0; i < nextFieldsCount; i++) {
                            if (field.getOptionNextField(i) != null) {
                                hideNext = false;
                                break;
                            }
                        }
                        if (hideNext && field.getNextField() == null) {
                            extras.putString("nextLabel", mDefaultActionLabel);
                        } else {
                            extras.remove("nextLabel");
                        }
                    } else {
                        if (field.getNextField() != null) {
                            extras.remove("nextLabel");
                        } else {
                            extras.putString("nextLabel", mDefaultActionLabel);
                        }
                    }
                    if (field.getAdvanceField() != null) {
                        extras.putBoolean("advanceVisible", true);
                    } else {
                        extras.putBoolean("advanceVisible", false);
                    }
                }
            }
        }
    }

    /**
     * Create the view for the field.
     * @param field The field that is going to have a view.
     */
    private void createInputField(WizardField field) {

        if (field.getInputField() == null) {
            EditText view = new EditText(mContext);
            view.setOnEditorActionListener(this);
            view.setInputType(field.getInputType());
            mFieldsMap.put(view, field);
            mContainer.addView(view);
            field.setInputField(view);
        }
    }

    /**
     * Sets all the visible and keyboard values to the given field.
     * @param field The field that is going to be initialized.
     */
    private void defineField(WizardField field) {

        createInputField(field);
        redefineFieldExtras(field);
        field.setVisited(true);
        //check next field
        if (field.getNextField() != null && ! field.getNextField().isVisited()) {
            defineField(field.getNextField());
        }
        //check advance field
        if (field.getAdvanceField() != null && ! field.getAdvanceField().isVisited()) {
            defineField(field.getAdvanceField());
        }
        //check the next field of every option
        int optionsCount = field.getOptionsCount();
        for (int i = 0; i < optionsCount; i++) {
            WizardField optionField = field.getOptionNextField(i);
            if (optionField != null && ! optionField.isVisited()) {
                defineField(optionField);
            }
        }
    }

    /**
     * Gets the number of fields counted in the visited fields.
     * @param field The last field in the visited chain.
     * @param fieldNumber The current number of the field.
     * @param currentTotal The current total registered.
     * @return The int with the new total of fields.
     */
    private int getVisitedFieldCountNumbers(WizardField field, int fieldNumber, int currentTotal) {

        int totalCount = currentTotal;

        // Only extends the total when no earlier branch has pushed it past this depth. Example: at
        // field 3, a visited next field stored as number 2 of 5 still has 3 fields after it. The
        // total becomes 3 + (5 - 2) + 1 = 7.
        if (fieldNumber >= currentTotal) {
            if (field != null && field.getInputField() != null) {
                Bundle extras = field.getInputField().getInputExtras(true);
                if (extras != null) {
                    int existingNumber = extras.getInt("fieldNumber", 0);
                    int fieldsCount = extras.getInt("fieldCount", 0);
                    if (existingNumber > 0 && fieldsCount > 0) {
                        totalCount = fieldNumber + (fieldsCount - existingNumber) + 1;
                    }
                }
            }
        }
        return totalCount;
    }

    /**
     * Calls the next field to number depending if it has been visited or not.
     * @param nextField The field to be called next.
     * @param fieldNumber The current number of the field.
     * @param currentTotal The current total count of fields.
     * @return The new total of fields.
     */
    private int defineNextFieldNumber(WizardField nextField, int fieldNumber, int currentTotal) {

        int fieldsCount = currentTotal;
        if (nextField != null) {
            if (nextField.isVisited()) {
                // this field already has a set number
                fieldsCount = getVisitedFieldCountNumbers(nextField, fieldNumber, currentTotal);
            } else {
                int newFieldsCount = generateFieldNumbers(nextField, fieldNumber + 1);
                // A fresh count is adopted only if no earlier branch has raised the total above
                // this field's number, so the first branch that is reached sets the count.
                // Example: field 2 has two options whose branches return 5 and then 6. The first
                // sets the total to 5. The second is ignored, because 5 is no longer equal to 2.
                if (currentTotal == fieldNumber) {
                    fieldsCount = newFieldsCount;
                }
            }
        }
        return fieldsCount;
    }

    /**
     * Call each field that needs a number.
     * @param field The field that needs a number.
     * @param fieldNumber The current number of the field.
     * @return The total of field number to be added.
     */
    public int generateFieldNumbers(WizardField field, int fieldNumber) {

        field.setVisited(true);
        int fieldsCount = fieldNumber;
        // Option targets are numbered only for type 9 fields, and before the plain next field, so
        // the option branches take the count first.
        if (field.getType() == 9) {
            int optionsCount = field.getOptionsCount();
            for (int i = 0; i < optionsCount; i++) {
                fieldsCount = defineNextFieldNumber(field.getOptionNextField(i), fieldNumber, fieldsCount);
            }
        }

        fieldsCount = defineNextFieldNumber(field.getNextField(), fieldNumber, fieldsCount);

        Bundle extras = field.getInputField().getInputExtras(true);
        if (extras != null) {
            extras.putInt("fieldNumber", fieldNumber);
            extras.putInt("fieldCount", fieldsCount);
        }

        // An advance field is numbered as the following step, but its result never changes the
        // total returned for this field.
        if (field.getAdvanceField() != null && !field.getAdvanceField().isVisited()) {
            generateFieldNumbers(field.getAdvanceField(), fieldNumber + 1);
        }
        return fieldsCount;
    }

    /**
     * Update the visit to the given fields.
     * @param field The field that is going to be marked as visited.
     * @param fieldsCount The total count of fields.
     * @return The new total of fields.
     */
    private int defineLookBackFieldNumbers(WizardField field, int fieldsCount) {

        field.setVisited(true);
        int newFieldCount = fieldsCount;
        // Walks back through back links until the head or an already visited field. The count
        // grows by one per step, so the farthest field back gets number 1. Example: with head A,
        // then B, then C, calling this on C with 1 reaches A with 3. A gets number 3 - 3 + 1 = 1,
        // B gets 3 - 2 + 1 = 2, and C gets 3 - 1 + 1 = 3, all with a count of 3.
        if (field.getBackField() != null && field != mHeadField && ! field.getBackField().isVisited()) {
            newFieldCount = defineLookBackFieldNumbers(field.getBackField(), newFieldCount + 1);
        }
        //Update field
        Bundle extras = field.getInputField().getInputExtras(true);
        if (extras != null) {
            extras.putInt("fieldCount", newFieldCount);
            extras.putInt("fieldNumber", newFieldCount - fieldsCount + 1);
        }

        return newFieldCount;
    }

    /**
     * Gets the last field from the current marked field until the head.
     * @param field The current marked field
     */
    private void defineLookBackFieldNumbers(WizardField field) {

        WizardField nextField = null;
        // For type 9 the walk forward follows the selected option. If that option has no target,
        // it follows the first option that has one. It falls back to the plain next field
        // otherwise.
        if (field.getType() == 9) {
            //try selected option
            nextField = field.getOptionNextField(field.getCurrentOption());
            if (nextField == null) {
                //try first available option
                int options = field.getOptionsCount();
                for (int i = 0; i < options && nextField == null; i++) {
                    nextField = field.getOptionNextField(i);
                }
            }
        }
        if (nextField == null) {
            nextField = field.getNextField();
        }

        // Recurses forward to the last reachable field, then numbers the path backwards from
        // there. A field whose next field is itself ends the walk.
        if (nextField != null && field != nextField){
            defineLookBackFieldNumbers(nextField);
        } else {
            defineLookBackFieldNumbers(field, 1);
        }
        // Runs at every level as the recursion unwinds, so the visited flags are clear once the
        // outermost call returns.
        clearVisitedFields();
    }

    /**
     * Displays the form with the first field.
     */
    public void showWizard() {
        showWizard(mHeadField);
    }

    /**
     * Displays the form with the given field.
     * @param currentField The field to be displayed.
     */
    public void showWizard(WizardField currentField) {

        showWizard(currentField, true);

    }

    /**
     * Displays the form with the given parameters.
     * @param currentField The field that is going to be displayed.
     * @param cleanUpError If the form should clear the errors.
     */
    protected void showWizard(WizardField currentField, boolean cleanUpError) {

        if (cleanUpError) {
            setError(null, currentField);
        }

        // Restores each view's text from its stored value. Edits that were never saved through
        // saveInputFields are dropped each time the form is shown.
        resetInputFields();
        mContainer.setVisibility(View.VISIBLE);
        // The field must already have a view, which means it is the head or reachable from it when
        // setFirstField ran.
        currentField.getInputField().requestFocus();
        currentField.getInputField().setSelection(currentField.getInputField().getText().length());
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(currentField.getInputField(), 0);
        mCurrentField = currentField;
        // broadcast intent that a password field is focused
        sendBroadcastIfPasswordField();
        // A new audio manager is created on every show. hideWizard only releases it when the
        // current field has a view.
        mAudioManager = new LauncherAudioManager(mContext);
        mFormVisible = true;
    }

    private void sendBroadcastIfPasswordField() {
        if ((mCurrentField.getType() == 1)
                || (mCurrentField.getType() == 5)) {
            Intent intent = new Intent("com.amazon.tv.ime.PASSWORD_FIELD_FOCUSED");
            intent.setPackage("com.amazon.ods.kindleconnect");
            mContext.sendBroadcast(intent, "com.amazon.tv.ime.permission.PASSWORD_FIELD_FOCUSED");
        }
    }

    /**
     * Sets any error message to the given field.
     * @param message The error message. If null it will clean up the error.
     * @param field The field to add the error message.
     */
    protected void setError(String message, WizardField field) {

        TextView view = field.getInputField();
        if (view != null) {
            // Clearing (a null message) does not create an extras bundle when none exists. Setting
            // a message always creates one.
            Bundle extras = view.getInputExtras(message != null);
            if (extras != null) {
                extras.putString("errorMessage", message);
            }
        }
    }

    /**
     * Hides the form.
     */
    public void hideWizard() {

        mContainer.setVisibility(View.GONE);
        if (mCurrentField != null && mCurrentField.getInputField() != null) {
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(mCurrentField.getInputField().getWindowToken(), 0);
            // destroyAudio
            if (mAudioManager != null) {
                mAudioManager.cleanupAudioContext();
                mAudioManager = null;
            }
        }
        mFormVisible = false;
    }

    /**
     * Tries to validate a field if there is a validation.
     * @param field The field to be checked.
     * @return True if there isn't any validation or it passed.
     */
    private boolean checkValidation(WizardField field) {

        boolean validForm = true;

        if (getWizardListener() != null) {
            TextView inputField = field.getInputField();
            final Bundle extras = inputField.getInputExtras(true);
            validForm = getWizardListener().validateField(field);

            if (!validForm) {
                // mAudioManager is created by showWizard and cleared by hideWizard, so this path
                // expects the form to be showing.
                mAudioManager.playErrorSound();
                String errorMessage = getWizardListener().getValidateErrorMessage(field);
                extras.putString("errorMessage", errorMessage);
                InputMethodManager manager = (InputMethodManager) mContext.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The keyboard reads input extras when input starts, so it has to be restarted to
                // show the new error message.
                manager.restartInput(inputField);
            }
        }
        return validForm;
    }

    /**
     * Try to submit the form if there is a submit listener.
     * @param currentField The field that is currently displayed.
     * @return True if there isn't any submit listener or it passed.
     */
    private boolean checkSubmit(WizardField currentField) {

        boolean validForm = true;
        if (getWizardListener() != null) {
            validForm = getWizardListener().submitForm();
            if (!validForm) {
                mAudioManager.playErrorSound();
                WizardField field = getWizardListener().getSubmitErrorField();
                TextView inputField;
                // Falls back to the current field when the listener names no field, a field
                // without a view, or a field that belongs to another form.
                if (field == null || field.getInputField() == null || !mFieldsMap.containsKey(field.getInputField())) {
                    inputField = currentField.getInputField();
                    field = currentField;
                } else {
                    inputField = field.getInputField();
                }
                final Bundle extras = inputField.getInputExtras(true);
                extras.putString("errorMessage", getWizardListener().getSubmitErrorMessage());
                // Restarts the editor on the field that holds the error, so the focus moves there.
                restartEditor(field);
            }
        }
        return validForm;
    }

    /**
     * Restart the input editor (view and keyboard) for a given field.
     * @param currentField Indicates which field is the current that needs to be restarted.
     */
    private void restartEditor(WizardField currentField) {

        EditText inputField = null;
        if (currentField != null) {
            inputField = currentField.getInputField();
        }
        if (inputField != null) {
            // Extras are rebuilt before restartInput so the keyboard opens with this field's
            // labels and buttons.
            redefineFieldExtras(currentField);
            inputField.setInputType(currentField.getInputType());
            inputField.requestFocus();
            // The cursor goes to the end of the stored current value, so getCurrentValue must not
            // return null.
            inputField.setSelection(currentField.getCurrentValue().length());

            InputMethodManager manager = (InputMethodManager) mContext.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            manager.restartInput(inputField);
            mCurrentField = currentField;
            // broadcast intent that a password field is focused
            sendBroadcastIfPasswordField();
        }
    }

    /**
     * Call each field view to save its state in case the form has to be reused again later.
     */
    private void saveInputFields() {

        for (Map.Entry<TextView, WizardField> entry : mFieldsMap.entrySet()) {
            TextView textView = entry.getKey();
            WizardField field = entry.getValue();
            field.setValue(textView.getText().toString());
        }
    }

    /**
     * Restore the state of each view and keyboard in case the form has to be reused.
     */
    private void resetInputFields() {

        for (Map.Entry<TextView, WizardField> entry : mFieldsMap.entrySet()) {
            TextView textView = entry.getKey();
            WizardField field = entry.getValue();
            textView.setText(field.getValue());
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        if (mFieldsMap.containsKey(view)) {
            WizardField currentField = mFieldsMap.get(view);
            final Bundle extras = currentField.getInputField().getInputExtras(true);

            if (extras != null) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_UNSPECIFIED:
                        //Look Advance button was clicked
                        if (checkValidation(currentField)) {
                            if (currentField.getAdvanceField() != null) {
                                // The back link is set before the look-back walk so that the
                                // numbering counts the path that was actually taken, and Back
                                // returns here.
                                currentField.getAdvanceField().setBackField(currentField);
                                defineLookBackFieldNumbers(currentField.getAdvanceField());
                                restartEditor(currentField.getAdvanceField());
                            }
                        }
                        break;
                    case EditorInfo.IME_ACTION_PREVIOUS:
                        //Cancel or Back button was clicked.
                        if (currentField.getBackField() == null || currentField == mHeadField) {
                            //cancel wizard form
                            if (getWizardListener() != null) {
                                getWizardListener().cancelForm();
                            }
                            hideWizard();
                        } else {
                            // An empty message clears any error shown on the field being left.
                            extras.putString("errorMessage", "");
                            restartEditor(currentField.getBackField());
                        }
                        break;
                    default:
                        //Check Validation and save
                        if (checkValidation(currentField)) {
                            extras.putString("errorMessage", "");
                            WizardField nextField = null;
                            int currentOption = currentField.getCurrentOption();
                            // -1 means no option is selected, so only the plain next field is
                            // considered.
                            if (currentOption != -1) {
                                nextField = currentField.getOptionNextField(currentOption);
                            }
                            // An option target is followed only for type 9 fields. Other types go
                            // to the next field even when an option is set.
                            if (currentField.getType() == 9
                                    && nextField != null) {
                                nextField.setBackField(currentField);
                                defineLookBackFieldNumbers(nextField);
                                restartEditor(nextField);
                            } else {
                                if (currentField.getNextField() != null) {
                                    currentField.getNextField().setBackField(currentField);
                                    currentField.setVisited(false);
                                    defineLookBackFieldNumbers(currentField.getNextField());
                                    restartEditor(currentField.getNextField());
                                } else {
                                    // Values are copied from the views into the fields before
                                    // submitForm, so the listener sees the current text.
                                    saveInputFields();
                                    if (checkSubmit(currentField)) {
                                        if (mAudioManager != null) {
                                            mAudioManager.playSuccessSound();
                                        }
                                        // The form is hidden only after a successful submit. On
                                        // failure checkSubmit has already moved the editor to the
                                        // error field.
                                        hideWizard();
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
        // The action is always reported as handled, even for views that do not belong to this
        // form.
        return true;
    }
}
