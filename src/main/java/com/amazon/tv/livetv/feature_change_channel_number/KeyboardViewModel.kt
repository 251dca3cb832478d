/*
 * Backs a numeric entry form as its WizardListener: showKeyboard sets isKeyboardShown to true, and
 * the form's callbacks accept a typed number, close the form on submit or close it on cancel. The
 * Listener hears onNumberSelected during validation, then onDismiss on submit or onCancel on
 * cancel. In both closing paths isKeyboardShown is set back to false first, so collectors hide the
 * UI before the listener runs.
 */
package com.amazon.tv.livetv.feature_change_channel_number

import android.content.Context

import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.keyboard.WizardField
import com.amazon.tv.livetv.keyboard.WizardListener
import com.amazon.tv.livetv.utils.logInfo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class KeyboardViewModel(private val context: Context, private val listener: Listener): WizardListener {

    /**
     * Starts false, so the form stays hidden until showKeyboard is called; outside code only gets
     * the read-only view.
     */
    private val _isKeyboardShown: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isKeyboardShown: StateFlow<Boolean> = _isKeyboardShown.asStateFlow()

    interface Listener {
        fun onNumberSelected(selectedNumber: Int)
        fun onDismiss()
        fun onCancel()
    }

    fun showKeyboard() {
        logInfo { "showKeyboard()" }
        _isKeyboardShown.value = true
    }

    override fun validateField(field: WizardField): Boolean {
        logInfo { "validateField()" }

        // Max characters check (4)
        val numberOfMaxCharactersAllowed = 4
        // Five or more characters fail here; for example "12345" is rejected before parsing, and
        // the listener hears nothing.
        if (field.currentValue.length > numberOfMaxCharactersAllowed) {
            logInfo { "validateField() - max characters exceeded" }
            return false
        }

        val number = field.currentValue.toInt()
        logInfo {"validateField() - number has been selected: $number"}
        // The number reaches the listener from validation itself, not from submitForm.
        listener.onNumberSelected(number)

        return true
    }

    override fun getValidateErrorMessage(field: WizardField): String {
        logInfo { "getValidateErrorMessage()" }

        // Error if number submitted is greater than (4) characters
        return context.getString(R.string.channel_management_change_number_maximum_number_error)
    }

    override fun submitForm(): Boolean {
        logInfo { "submitForm()" }

        // Once the submit button is confirmed, we can hide the form
        _isKeyboardShown.value = false
        listener.onDismiss()
        return true
    }

    /**
     * Returning null reports no field-level error on submit.
     */
    override fun getSubmitErrorField(): WizardField? {
        logInfo { "getSubmitErrorField()" }
        return null
    }

    override fun getSubmitErrorMessage(): String? {
        logInfo { "getSubmitErrorMessage()" }
        return null
    }

    override fun cancelForm() {
        logInfo { "cancelForm()" }
        _isKeyboardShown.value = false
        listener.onCancel()
    }
}
