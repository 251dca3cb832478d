/*
 * Opens a recordings screen when its broadcast arrives and ignores the intent's contents.
 * Injection runs in the initializer, so smartTvDeviceInfoRepository is set before onReceive reads
 * it; isJPSmartTvWithISDB decides which activity starts.
 */
package com.amazon.tv.livetv.dvrcontentviewer

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log

import com.amazon.tv.livetv.dependencies.GordonUiComponent
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository

import javax.inject.Inject

class OpenMyRecordingsReceiver: BroadcastReceiver() {

    @Inject
    lateinit var smartTvDeviceInfoRepository : SmartTvDeviceInfoRepository

    init {
        GordonUiComponent.get().inject(this)
    }

    override fun onReceive(context: Context, @Suppress("UNUSED_PARAMETER") intent: Intent) {
        Log.i(TAG,"ON RECEIVE")

        // True picks an activity in another package by its fixed class name; false picks
        // MyRecordingsActivity inside this app's own package.
        val activityName = if (smartTvDeviceInfoRepository.isJPSmartTvWithISDB()) {
            ComponentName("com.mediatek.wwtv.titlelist", "com.mediatek.wwtv.titlelist.MainActivity")
        } else {
            ComponentName(context, "com.amazon.tv.livetv.dvrcontentviewer.activity.MyRecordingsActivity")
        }

        context.startActivity(
            Intent().apply {
                // A receiver's context is not an activity, so the started activity needs a new
                // task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                component = activityName
            }
        )
    }

    companion object {
        private const val TAG = "OpenMyRecordings"
    }
}
