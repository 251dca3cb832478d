/*
 * Models an outcome as loaded data, a wrapped throwable, or still loading.
 */
package com.amazon.tv.livetv.core.epg

sealed class Result<out T> {
    data class Data<out T>(val data: T) : Result<T>()

    data class Error<out T>(private val throwable: Throwable) : Result<T>()

    class Loading<out T> : Result<T>()
}
