/*
 * Adapts a lambda into a LiveData Observer and exposes the lambda through FunctionAdapter, so
 * equality and hashing follow the wrapped lambda.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class SamObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) = function(t)
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any object that is both an Observer and a FunctionAdapter with an equal delegate counts as
     * equal, not just this class.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter &&
        getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
