package com.amazon.tv.livetv.keyboard;

/**
 * Listener for the wizard form.
 */
public interface WizardListener {

    /**
     * Validates if the form field content is correct.
     * @param field The field that will be validated.
     * @return True if it passes the validation. False if it is not valid.
     */
    boolean validateField(WizardField field);

    /**
     * Submit the form.
     * @return true if whole form is valid.
     */
    boolean submitForm();

    /**
     * Cancels the submit.
     */
    void cancelForm();

    /**
     * Message to be added to a field when wrong content has been added.
     * This is called only when validateField() returns false.
     * @param field The field with the error.
     * @return The string message to be added to a field when an error has occur.
     */
    String getValidateErrorMessage(WizardField field);

    /**
     * Gets the field with an error after submitForm() has been called and returned false.
     * @return The field with the error.
     */
    WizardField getSubmitErrorField();

    /**
     * Message to be added to a field when wrong content has been added.
     * This is called only when submitForm() returns false.
     * @return The message with the errors in the form.
     */
    String getSubmitErrorMessage();
}
