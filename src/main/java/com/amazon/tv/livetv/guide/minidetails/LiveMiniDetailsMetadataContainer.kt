/*
 * Lifecycle-observing mini details metadata container; setData defaults to nothing.
 */
package com.amazon.tv.livetv.guide.minidetails

import androidx.lifecycle.LifecycleEventObserver

interface LiveMiniDetailsMetadataContainer: LifecycleEventObserver {

    fun hide()

    fun setData(lineup: Any?) {
    }
}
