/*
 * Function object that returns a fixed message saying a coroutine was canceled and is exiting.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

object CoroutineCanceledMessage : () -> String {
    override fun invoke(): String {
        return "Coroutine is canceled. Exiting."
    }
}
