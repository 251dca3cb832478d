/*
 * Fixed message text used when the center hint cannot be hidden.
 */
package com.amazon.tv.livetv.guide

private object UnableToHideHintMessage : () -> String {
    override fun invoke(): String {
        return "Unable to hide center hint"
    }
}
