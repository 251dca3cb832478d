package com.amazon.tv.livetv.utils

import android.util.Log
import kotlin.concurrent.thread

/**
 * Util to help fast feedback failures.
 * These functions should be used in location where the application could behave as expected but where it is worth mentioning an issue arose.
 * This can be useful to test certain code path or when any developer believe there's an issue but the code is resilient to this failure.
 */
object FailFast {

    /**
     * Check if this condition [condition] is true. If not true, log a fail fast error.
     */
    @JvmStatic
    fun assertElseFailFastWithWTF(
        loggingTag: String,
        condition: Boolean,
        message: String
    ) {
        // A true condition does nothing: it neither logs nor throws.
        if (!condition) {
            failFastWithWTF(loggingTag, message)
        }
    }

    /**
     * Log the error through [Log.wtf] and log the [Throwable] if it's not null.
     * If the app is build with the debug flag, it will crash.
     */
    @JvmOverloads
    @JvmStatic
    fun failFastWithWTF(
        loggingTag: String,
        message: String,
        throwable: Throwable? = null
    ) {
        // This always logs, in release builds too, and the throwable may be null.
        Log.wtf(loggingTag, message, throwable)
        // Release builds only log. Throwing on a new thread becomes an uncaught exception that the
        // caller's try/catch cannot swallow.
        if (Debug.isDebugBuild()) {
            val exception = FailFastException(message, throwable)
            // using another thread to ensure this crash is visible
            thread {
                throw exception
            }
        }
    }
}
