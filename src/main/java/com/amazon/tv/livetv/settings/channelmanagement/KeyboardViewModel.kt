/*
 * Connects the channel-number keyboard wizard to a Listener. The isKeyboardShown LiveData goes
 * true on showKeyboard, then false on validate or cancel. Validation passes the entered value to
 * the listener. Cancelling restores focus to the position that the selectedPosition lambda gives
 * at that moment.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import androidx.lifecycle.MutableLiveData
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.keyboard.WizardField
import com.amazon.tv.livetv.keyboard.WizardListener

class KeyboardViewModel(
        private val listener: Listener,
        private val selectedPosition: () -> Int
) : WizardListener {
    private val isKeyboardShown = MutableLiveData(false)

    interface Listener {
        fun onSetChannelNumber(channelNumber: String?): Boolean
        fun onSetChannelFocus(selectedPosition: Int)
    }

    fun isKeyboardShown(): MutableLiveData<Boolean> = isKeyboardShown

    fun showKeyboard() {
        logInfo { "Launching wizard" }
        isKeyboardShown.value = true
    }

    override fun validateField(field: WizardField): Boolean {
        // The keyboard is hidden before validation, whatever the listener returns.
        isKeyboardShown.value = false
        val curChannelNumber = field.currentValue
        return listener.onSetChannelNumber(curChannelNumber)
    }

    /**
     * Logs and returns null, so no error message is shown.
     */
    override fun getValidateErrorMessage(field: WizardField): String? {
        logError { "validateField: attempting to validate an unknown field" }
        return null
    }

    override fun getSubmitErrorMessage(): String? {
        logError { "submitField: attempting to submit an unknown field" }
        return null
    }

    /**
     * Validation carries the decision, so submitting always succeeds.
     */
    override fun submitForm(): Boolean = true

    override fun cancelForm() {
        isKeyboardShown.value = false
        listener.onSetChannelFocus(selectedPosition())
    }

    override fun getSubmitErrorField(): WizardField? = null
}
