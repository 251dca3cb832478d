/*
 * Tracks the package name of the app currently in the foreground by registering an observer with
 * the Amazon activity manager. Nothing is recorded until init registers the observer. After that,
 * each activity switch overwrites the cached name, and teardown unregisters it, so
 * foregroundPackageName stays null until the first switch arrives.
 */
package com.amazon.tv.livetv

import amazon.app.AmazonActivityManager
import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

@SuppressLint("ServiceCast")
class AAMForegroundPackageRetriever(private val context: Context) : ForegroundPackageRetriever {
    private var _foregroundPackageName: String? = null
    override val foregroundPackageName: String?
        get() = _foregroundPackageName

    private val amazonActivityManager by lazy {
        context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as AmazonActivityManager
    }

    override fun init() {
        amazonActivityManager.registerActivitySwitchObserver(activityObserver)
    }

    override fun teardown() {
        amazonActivityManager.unregisterActivitySwitchObserver(activityObserver)
    }

    /**
     * Lazy, so init and teardown get the same observer instance and the unregister call matches
     * the object that was registered.
     */
    private val activityObserver by lazy {
        AmazonActivityManager.IActivitySwitchObserver {
            Log.i(TAG, "Foreground app: ${it.flattenToString()}")
            _foregroundPackageName = it.packageName
        }
    }

    companion object {
        private val TAG = AAMForegroundPackageRetriever::class.java.simpleName
    }
}
