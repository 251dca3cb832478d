/*
 * Function object returning a fixed message saying the activity was destroyed.
 */
package com.amazon.tv.livetv.guide

private object ActivityDestroyedMessage : () -> String {
    override fun invoke(): String {
        return "Activity Destroyed"
    }
}
