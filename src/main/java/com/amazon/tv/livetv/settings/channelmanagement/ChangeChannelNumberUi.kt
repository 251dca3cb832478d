/*
 * Shows a single-field wizard for typing a new channel number whenever the view model reports the
 * keyboard as shown, and hides it otherwise. The view model both drives visibility through
 * isKeyboardShown and acts as the form's listener, and showKeyboard only asks it to change that
 * state.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import android.view.View
import android.view.ViewGroup
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.keyboard.WizardField
import com.amazon.tv.livetv.keyboard.WizardForm

internal class ChangeChannelNumberUi(
    private val keyboardViewModel: KeyboardViewModel,
    private val view: View
) {
    /**
     * The passed view must be a ViewGroup, or this cast throws ClassCastException when the object
     * is built.
     */
    private val wizardForm = WizardForm(view as ViewGroup, view.context)
    private val channelNumberWizardField: WizardField = WizardField(3)

    fun showKeyboard() {
        keyboardViewModel.showKeyboard()
    }

    init {
        keyboardViewModel.isKeyboardShown.observeForever { isKeyboardShown ->
            when {
                isKeyboardShown -> {
                    // Clearing first means each opening starts from an empty field rather than the
                    // previous entry.
                    channelNumberWizardField.setValue("")
                    wizardForm.showWizard()
                }
                else -> {
                    wizardForm.hideWizard()
                }
            }
        }

        // Entry is limited to four characters and may not be left empty.
        configureWizardField(
            label = view.context.getString(R.string.channel_management_change_number_prompt),
            maximumCharacters = NUMBER_OF_CHANNEL_NUMBER_CHARACTERS,
            allowEmpty = false
        )

        configureWizardForm(keyboardViewModel, channelNumberWizardField)
    }

    private fun configureWizardField(label: String, maximumCharacters: Int, allowEmpty: Boolean) {
        channelNumberWizardField.let {
            it.label = label
            it.setMaximumCharacters(maximumCharacters)
            it.isAllowEmpty = allowEmpty
        }
    }

    private fun configureWizardForm(viewModel: KeyboardViewModel, wizardField: WizardField) {
        wizardForm.let {
            it.setWizardListener(viewModel)
            it.setFirstField(wizardField)
        }
    }

    companion object {
        const val NUMBER_OF_CHANNEL_NUMBER_CHARACTERS = 4
    }
}
