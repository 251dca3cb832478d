/*
 * Supplies lazily built text reporting whether the key-event move was applied.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu


internal class ActionMenuViewModelHandleKeyEvent9(
    private val result: Boolean
) : Function0<String> {
    override fun invoke(): String = "handleKeyEvent() - Move to location :: applied move? $result"
}
