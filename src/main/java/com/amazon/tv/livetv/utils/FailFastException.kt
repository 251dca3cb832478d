/*
 * Unchecked exception that FailFast throws on a separate thread in debug builds.
 */
package com.amazon.tv.livetv.utils

class FailFastException(message: String, cause: Throwable?) : RuntimeException(message, cause)
