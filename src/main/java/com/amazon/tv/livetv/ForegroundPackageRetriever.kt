/*
 * Contract for sources of the foreground app's package name, with setup and teardown hooks.
 */
package com.amazon.tv.livetv

interface ForegroundPackageRetriever {
    fun init()
    fun teardown()
    val foregroundPackageName: String?
}
