/*
 * Drives the v1 metadata fragment from lifecycle events. ON_CREATE finds the fragment by its id.
 * ON_START shows the fragment and sets its view's z to 1, and other events are ignored. setData
 * and hide act on the fragment found at ON_CREATE, so calling them before that event throws on the
 * uninitialized lateinit field.
 */
package com.amazon.tv.livetv.guide.minidetails.v1

import android.app.FragmentManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.guide.minidetails.LiveMiniDetailsMetadataContainer
import com.amazon.tv.livetv.utils.logInfo

class LiveMiniDetailsMetadataContainerV1(private val fragmentManager: FragmentManager) : LiveMiniDetailsMetadataContainer {
    private lateinit var metadataFragment: MiniDetailsMetadataFragment

    override fun setData(data: Any?) {
        metadataFragment.setData(data)
    }

    override fun hide() {
        fragmentManager.beginTransaction()
                .hide(metadataFragment)
                .commit()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_START -> onStart()
            else -> {
            }
        }
    }

    private fun onCreate() {
        logInfo { "onCreate - LiveMiniDetailsContainerV1" }
        // The cast throws if the layout has no fragment with this id or if the fragment has
        // another type.
        this.metadataFragment = fragmentManager.findFragmentById(R.id.guide_mini_details_metadata_v1) as MiniDetailsMetadataFragment
    }

    private fun onStart() {
        fragmentManager.beginTransaction()
                .show(metadataFragment)
                .commit()
        // The view can be null here, in which case the elevation is skipped.
        metadataFragment.view?.let {
            // z of 1 draws the view above sibling views left at the default z of 0.
            it.z = 1.0f
        }
    }
}
