package com.amazon.tv.livetv.utils

import android.os.Build
import android.util.Log
import androidx.annotation.VisibleForTesting

/**
 * Logs performance with log level "info".
 *
 * This function only logs iff the following SystemProperty
 * has value true: <b>"persist.gordon.perflog" (key) : "true" (value)</b>.
 */
fun logPerformance(block: () -> String) {
    logMessage(logFunction = ::checkedLogPerf, level = INFO, block = block)
}

/** Logs performance with log level "info" regardless of other settings. */
fun forceLogPerformance(block: () -> String) {
    logMessage(logFunction = ::forceLogPerf, level = INFO, block = block)
}

/** Logs with log level "verbose". */
fun logVerbose(block: () -> String) {
    logMessage(logFunction = Log::v, level = VERBOSE, block = block)
}

/** Logs with log level "debug". */
fun logDebug(block: () -> String) {
    logMessage(logFunction = Log::d, level = DEBUG, block = block)
}

/** Same as [logDebug]. */
fun logd(block: () -> String) = logDebug(block)

/** Same as [logDebug]. */
fun dbg(block: () -> String) = logDebug(block)

/** Logs QA checkpoints with log level "debug". */
fun logQADebug(block: () -> String) = logDebug(block)

/** Logs with log level "info". */
fun logInfo(block: () -> String) {
    logMessage(logFunction = Log::i, level = INFO, block = block)
}

/** Logs with log level "warning". */
fun logWarning(block: () -> String) {
    logMessage(logFunction = Log::w, level = WARNING, block = block)
}

/** Logs with log level "error". */
fun logError(throwable: Throwable? = null, block: () -> String) {
    logMessage(logFunction = Log::e, level = ERROR, throwable = throwable, block = block)
}

/**
 * Logs with log level "WTF" ("What a Terrible Failure") through [FailFast].
 *
 * Use this function for critical errors that clearly indicate a bug in the
 * code.
 */
fun logWtf(throwable: Throwable? = null, block: () -> String) {
    logMessage(logFunction = ::invokeFailFastWithWTF, level = WTF, throwable = throwable, block = block)
}

/**
 * Logs with log level "WTF" ("What a Terrible Failure") directly through [Log.wtf],
 * without going through [FailFast].
 *
 * Use this function for critical errors where [logWtf] is not wanted or not
 * possible.
 */
fun logWtfNoDebugCrashHack(throwable: Throwable?, block: () -> String) {
    logMessage(logFunction = Log::wtf, level = WTF, throwable = throwable, block = block)
}

private fun logMessage(
    logFunction: (String, String, Throwable?) -> Int,
    level: String,
    throwable: Throwable? = null,
    block: () -> String,
) {
    // The tag comes from the lambda's generated class name, so callers never pass a tag.
    val tag = block.calculateTag()
    // Under Robolectric, logFunction is skipped entirely. That means no perf-property check, no
    // FailFast and no Log call; the message goes to stdout.
    if (Build.FINGERPRINT == "robolectric") {
        println("$tag/$level - ${block()}")
        throwable?.printStackTrace()
    } else {
        logFunction(tag, block(), throwable)
    }
}

private const val VERBOSE = "V"
private const val DEBUG = "D"
private const val INFO = "I"
private const val WARNING = "W"
private const val WTF = "WTF"
private const val ERROR = "E"

/**
 * Logcat tag length limit. Longer tags are cut to this many characters.
 */
private const val MAX_TAG_SIZE = 23

private fun checkedLogPerf(tag: String, msg: String, throwable: Throwable?): Int {
    return if (SystemProperties.getBoolean("persist.gordon.perflog", false)) {
        Log.i(tag, "PERF-LOG: $msg", throwable)
    } else {
        // Perf logging is off, so nothing is written.
        0
    }
}

private fun forceLogPerf(tag: String, msg: String, throwable: Throwable?): Int {
    return Log.i(tag, "PERF-LOG: $msg", throwable)
}

private fun invokeFailFastWithWTF(tag: String, msg: String, throwable: Throwable?): Int {
    FailFast.failFastWithWTF(tag, msg, throwable)
    // logMessage ignores this value. It only satisfies the Log-style signature.
    return 1
}

/**
 * Calculate the logcat tag based on the lambda function that is associated with the log request
 */
@VisibleForTesting
fun Function<*>.calculateTag(): String {
    val fullName = this.javaClass.name
    var mostRecentDotIndex = -1
    fullName.forEachIndexed { index, c ->
        if (c == '.') {
            mostRecentDotIndex = index
        } else if (c == '$') {
            // The first '$' ends the outer class name. For example,
            // "com.a.MainActivity$onCreate$1" gives "MainActivity".
            return fullName.parseDollarSignClassNameFromFullName(mostRecentDotIndex, index)
        }
        // Simple class name already exceeds the maximum tag length
        if (index - mostRecentDotIndex > MAX_TAG_SIZE) {
            // index equals dot + 24 here, so exactly 23 characters are returned.
            return fullName.substring(mostRecentDotIndex + 1, index)
        }
    }
    // A name with no dot is used whole.
    return if (mostRecentDotIndex >= 0) fullName.substring(mostRecentDotIndex + 1) else fullName
}

@VisibleForTesting
fun String.parseDollarSignClassNameFromFullName(
    beginTagNameIndex: Int,
    endTagNameIndex: Int,
): String {
    val tagStartIndex = beginTagNameIndex + 1
    // For "...$Lambda$<name>$..." classes, the name between the markers is used as tag
    val lambdaMarkerIndex = indexOf("\$Lambda\$", tagStartIndex)
    // 8 is the length of "$Lambda$".
    val lambdaNameStartIndex = lambdaMarkerIndex + 8
    val lambdaNameEndIndex = indexOf('$', lambdaNameStartIndex)
    // The lambda name is used only when the marker and a following '$' both exist. For example,
    // "com.a.Foo$$Lambda$Bar$1" gives "Bar".
    var tagName = if (lambdaMarkerIndex != -1 && lambdaNameEndIndex != -1) {
        substring(lambdaNameStartIndex, lambdaNameEndIndex)
    } else {
        substring(tagStartIndex, endTagNameIndex)
    }
    if (tagName.length > MAX_TAG_SIZE) {
        tagName = tagName.substring(0, MAX_TAG_SIZE)
    }
    return tagName
}
