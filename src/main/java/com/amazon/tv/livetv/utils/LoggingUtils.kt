/*
 * Counts calls to increment. Logs the total only once at least one call was counted and the level
 * is INFO; other levels write nothing.
 */
package com.amazon.tv.livetv.utils

import android.util.Log

class LoggingUtils {
    class CountLogger {
        private var count: Int = 0

        fun increment() {
            count++
        }

        fun log(tag: String, message: String, loglevel: Int) {
            if (count == 0) return

            val stringToLog = "$message count = $count"
            if (loglevel == Log.INFO) {
                Log.i(tag, stringToLog)
            }
        }

        companion object
    }
}
