/*
 * Fixed message text used when the intent's source is the player.
 */
package com.amazon.tv.livetv.guide

private object ParseIntentMessage : () -> String {
    override fun invoke(): String {
        return "Intent source is player, notifying GuideManager to send focus to last tuned station."
    }
}
