/*
 * Callback that MoreInfoController invokes before it starts the live details page.
 */
package com.amazon.tv.livetv.controller

interface MoreInfoListener {
    fun onActionTriggered()
}
