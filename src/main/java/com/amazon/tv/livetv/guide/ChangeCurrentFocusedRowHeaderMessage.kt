/*
 * Function object whose text names the newly focused row header when invoked.
 */
package com.amazon.tv.livetv.guide

private class ChangeCurrentFocusedRowHeaderMessage(
    private val header: String) : () -> String {
    override fun invoke(): String {
        return "changeCurrentFocusedRowHeader($header)"
    }
}
