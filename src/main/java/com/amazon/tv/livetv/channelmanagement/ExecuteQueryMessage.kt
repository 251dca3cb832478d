/*
 * Wraps caller-given error text and returns it unchanged whenever invoked.
 */
package com.amazon.tv.livetv.channelmanagement

private class ExecuteQueryMessage(private val errorMsg: String) : () -> String {
    override fun invoke() = errorMsg
}
