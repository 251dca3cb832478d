/*
 * Binds a single numeric WizardField to a WizardForm drawn in the given view and lets
 * KeyboardViewModel drive it. The view model is the form's listener, and its isKeyboardShown flow
 * shows or hides the form. showKeyboard only forwards to the view model, so the form is shown by
 * the collector, not directly.
 */
package com.amazon.tv.livetv.feature_change_channel_number

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.keyboard.WizardField
import com.amazon.tv.livetv.keyboard.WizardForm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NumberEntryFormUI(scope: CoroutineScope?, private val keyboardViewModel: KeyboardViewModel, view: View) {

    private val context: Context = view.context
    private val channelNumberWizardField = WizardField(3)
    private val wizardForm: WizardForm

    init {
        channelNumberWizardField.label = context.getString(R.string.number_input_dialog_default_prompt)
        channelNumberWizardField.setAllowEmpty(false)

        // Create a wizard form with the wizard field -
        // When keyboard is shown, the UI is presented to the user.
        wizardForm = WizardForm(view as ViewGroup, context)
        wizardForm.setWizardListener(keyboardViewModel)
        wizardForm.setFirstField(channelNumberWizardField)

        // With a null scope nothing collects the flow, so the form never shows or hides in
        // response to the view model.
        scope?.launch {
            keyboardViewModel.isKeyboardShown.collect {
                if (it) {
                    // Clearing the value before each show keeps a number from an earlier entry out
                    // of the new one.
                    channelNumberWizardField.value = ""
                    wizardForm.showWizard()
                } else {
                    wizardForm.hideWizard()
                }
            }
        }
    }

    fun showKeyboard() {
        keyboardViewModel.showKeyboard()
    }

    fun updateInstructionConfiguration(instruction: String) {
        channelNumberWizardField.label = instruction
        wizardForm.setFirstField(channelNumberWizardField)
    }
}
