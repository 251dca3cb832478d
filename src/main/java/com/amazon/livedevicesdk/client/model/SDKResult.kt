/*
 * Represents an outcome as either a non-null success value or a failure holding a throwable.
 */
package com.amazon.livedevicesdk.client.model

sealed class SDKResult<out T> {
    data class Success<out T : Any>(val result: T): SDKResult<T>()
    data class Failure(val throwable: Throwable): SDKResult<Nothing>()

    /**
     * The unchecked cast is needed because Success is matched by star projection, and a Failure
     * skips transform and is returned as is.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <R> flatMap(transform: (T) -> SDKResult<R>): SDKResult<R> = when (this) {
        is Success<*> -> transform(result as T)
        is Failure -> this
    }
}
