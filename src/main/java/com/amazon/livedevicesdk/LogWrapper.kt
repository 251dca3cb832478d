/*
 * Forwards warning and error messages, with optional throwables, to Android's Log and returns its
 * result.
 */
package com.amazon.livedevicesdk

import android.util.Log

class LogWrapper {
    fun logWarning(tag: String, message: String, tr: Throwable? = null): Int {
        return Log.w(tag, message, tr)
    }

    fun logError(tag: String, message: String, tr: Throwable?): Int {
        return Log.e(tag, message, tr)
    }
}
