/*
 * Logs messages lazily: logDebug and logInfo hand a message lambda to logMessage, which takes a
 * tag from the lambda's own JVM class name through calculateTag, builds the text, then calls the
 * matching android.util.Log method. calculateTag finds the simple name after the last dot, and
 * passes names containing a dollar sign to parseDollarSignClassNameFromFullName.
 */
package com.amazon.tv.livetv.core.utils

import android.util.Log

private const val MAX_NAME_LENGTH = 23

fun logDebug(block: () -> String) {
    logMessage(Log::d, "D", message = block)
}

fun logInfo(block: () -> String) {
    logMessage(Log::i, "I", message = block)
}

private fun logMessage(
    logger: (String, String, Throwable?) -> Int,
    level: String,
    e: Throwable? = null,
    message: () -> String
) {
    val tag = message.calculateTag()
    val logMessage = message()
    logger(tag, logMessage, e)
}

// Derives a log tag from the simple class name of this function object, limited to MAX_NAME_LENGTH characters.
fun Function<*>.calculateTag(): String {
    var fullClassName = javaClass.name
    val len = fullClassName.length

    var dotIndex = -1
    var dollarIndex = -1

    for (i in 0 until len) {
        val ch = fullClassName[i]
        if (ch == '.') {
            dotIndex = i
        } else if (ch == '$') {
            dollarIndex = i
            break
        }
        // A segment after the last dot longer than MAX_NAME_LENGTH is cut early; e.g. with no dot,
        // at index 23 it returns the first 23 characters.
        if (i - dotIndex > MAX_NAME_LENGTH) {
            return fullClassName.substring(dotIndex + 1, i)
        }
    }

    if (dollarIndex != -1) {
        return parseDollarSignClassNameFromFullName(
            fullClassName,
            dotIndex,
            dollarIndex
        )
    }

    if (dotIndex >= 0) {
        fullClassName = fullClassName.substring(dotIndex + 1)
    }

    return fullClassName
}

fun String.parseDollarSignClassNameFromFullName(
    dotIndex: Int,
    dollarIndex: Int,
): String {
    var tmp = this
    val lambdaStrIndex = tmp.indexOf("\$Lambda\$", startIndex = dotIndex + 1)
    if (lambdaStrIndex != -1) {
        // 8 is the length of "$Lambda$", so the tag is the text between that marker and the next
        // dollar sign.
        val lambdaEndIndex = tmp.indexOf('$', startIndex = lambdaStrIndex + 8)
        tmp = if (lambdaEndIndex == -1) {
            tmp.substring(dotIndex + 1, dollarIndex)
        } else {
            tmp.substring(lambdaStrIndex + 8, lambdaEndIndex)
        }
    } else {
        tmp = tmp.substring(dotIndex + 1, dollarIndex)
    }

    // Keeps every dollar-derived tag within MAX_NAME_LENGTH characters.
    if (tmp.length > MAX_NAME_LENGTH) {
        tmp = tmp.substring(0, MAX_NAME_LENGTH)
    }

    return tmp
}

@JvmName("parseDollarSignClassNameOf")
private fun parseDollarSignClassNameFromFullName(
    fullClassName: String,
    dotIndex: Int,
    dollarIndex: Int,
): String = fullClassName.parseDollarSignClassNameFromFullName(dotIndex, dollarIndex)
