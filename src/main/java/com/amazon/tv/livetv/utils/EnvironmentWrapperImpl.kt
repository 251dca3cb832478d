/*
 * Reports external storage as mounted only when its state equals MEDIA_MOUNTED.
 */
package com.amazon.tv.livetv.utils

import android.os.Environment

class EnvironmentWrapperImpl : EnvironmentWrapper {
    override val isExternalMediaMounted: Boolean
        get() = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
}
