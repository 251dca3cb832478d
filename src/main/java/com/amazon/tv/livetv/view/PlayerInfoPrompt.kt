/*
 * Shows one of four prompts in a shared header-and-message layout and hides it again. Each show
 * method sets the header from a string resource, passes a hint to setPromptMessage, which also
 * makes the message view visible, and then shows the whole layout. hidePlayerInfoPrompt clears
 * both texts and hides the layout and the message view, so the next prompt starts from an empty
 * state.
 */
package com.amazon.tv.livetv.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.utils.logInfo

class PlayerInfoPrompt(
    private val mPlayerInfoPromptLayout: LinearLayout,
    private val mPlayerInfoPromptHeader: TextView,
    private val mPlayerInfoPromptMessage: TextView,
    private val mContext: Context
) {

    /**
     * No internet gives the slow-or-no-internet hint, whatever isAntennaSignal is. Internet plus
     * an antenna signal gives the weak-antenna hint. Internet without an antenna signal sets no
     * hint, so the message view keeps whatever text and visibility it had, which is empty and gone
     * after hidePlayerInfoPrompt.
     */
    fun showWeakSignalMessage(hasInternet: Boolean, isAntennaSignal: Boolean) {
        logInfo { "Showing the Weak Signal Screen" }
        mPlayerInfoPromptHeader.text = mContext.getString(R.string.weak_signal_message)
        if (hasInternet && isAntennaSignal) {
            val message = mContext.getString(R.string.weak_antenna_signal_message_hint)
            setPromptMessage(message)
        }
        if (!hasInternet) {
            val message = mContext.getString(R.string.slow_or_no_internet_message_hint)
            setPromptMessage(message)
        }
        mPlayerInfoPromptLayout.visibility = View.VISIBLE
    }

    fun showEncryptedChannelMessage() {
        logInfo { "Showing the Encrypted Channel Screen" }
        mPlayerInfoPromptHeader.text = mContext.getString(R.string.encrypted_channel_message)
        val message = mContext.getString(R.string.encrypted_channel_message_hint)
        setPromptMessage(message)
        mPlayerInfoPromptLayout.visibility = View.VISIBLE
    }

    fun showUHDChannelUnsupportedMessage() {
        logInfo { "Showing the UHD Channel Unsupported Screen" }
        mPlayerInfoPromptHeader.text = mContext.getString(R.string.error_msg_tune_uhd_unsupport_header)
        val message = mContext.getString(R.string.error_msg_tune_uhd_unsupport)
        setPromptMessage(message)
        mPlayerInfoPromptLayout.visibility = View.VISIBLE
    }

    fun showUnSecureChannelMessage() {
        logInfo { "Showing the Secure channel viewing prompt" }
        mPlayerInfoPromptHeader.text =
            mContext.getString(R.string.secure_channel_viewing_message)
        val message = mContext.getString(R.string.secure_channel_viewing_message_hint)
        setPromptMessage(message)
        mPlayerInfoPromptLayout.visibility = View.VISIBLE
    }

    fun hidePlayerInfoPrompt() {
        logInfo { "Hiding the Player Prompt Screen" }
        mPlayerInfoPromptLayout.visibility = View.GONE
        mPlayerInfoPromptHeader.text = ""
        mPlayerInfoPromptMessage.text = ""
        mPlayerInfoPromptMessage.visibility = View.GONE
    }

    /**
     * This is the only place the message view is made visible, and hidePlayerInfoPrompt is the
     * only place it is hidden.
     */
    private fun setPromptMessage(message: String) {
        mPlayerInfoPromptMessage.text = message
        mPlayerInfoPromptMessage.visibility = View.VISIBLE
    }
}
