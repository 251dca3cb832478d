/*
 * Connects the guide's mini details lifecycle to a ComposeView. On create it finds the view and
 * sets its content, on start it shows it, and on destroy it tears it down. onCreate must run
 * before hide or onStart, because the view is set only there.
 */
package com.amazon.tv.livetv.guide.minidetails.v2

import android.view.View

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.core.viewmodel.GuideViewModel
import com.amazon.tv.livetv.guide.minidetails.LiveMiniDetailsMetadataContainer
import com.amazon.tv.livetv.utils.logInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LiveMiniDetailsMetadataContainerV2(
    private val miniDetailsContainerView: View,
    private val scope: CoroutineScope,
    private val viewModel: GuideViewModel
) : LiveMiniDetailsMetadataContainer {

    interface Factory {
        fun create(
            miniDetailsContainerView: View,
            scope: CoroutineScope,
            viewModel: GuideViewModel
        ): LiveMiniDetailsMetadataContainerV2
    }

    /**
     * Assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var miniDetailsMetadataV2View: ComposeView

    override fun hide() {
        // Posted on the main dispatcher because view visibility must change on the UI thread. Once
        // onDestroy has cancelled the scope, this block no longer runs.
        scope.launch(Dispatchers.Main) {
            miniDetailsMetadataV2View.visibility = View.GONE
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Resume, pause and stop events leave the view's visibility unchanged.
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {
                //Ignore other events
            }
        }
    }

    private fun onCreate() {
        logInfo {
            "onCreate - LiveMiniDetailsContainerV2"
        }

        miniDetailsMetadataV2View =
            miniDetailsContainerView.findViewById(R.id.guide_mini_details_metadata_v2)

        miniDetailsMetadataV2View.setContent {
            LiveMiniDetailsMetadataView(viewModel)
        }
    }

    private fun onStart() {
        scope.launch(Dispatchers.Main) {
            miniDetailsMetadataV2View.visibility = View.VISIBLE
            // Raises the view above siblings with a lower z in the same parent.
            miniDetailsMetadataV2View.z = 1f
        }
    }

    private fun onDestroy() {
        // The scope is cancelled first so that queued visibility changes cannot run after
        // disposal. Because the scope is supplied by the caller, its other coroutines are
        // cancelled as well.
        scope.cancel()
        miniDetailsMetadataV2View.disposeComposition()
    }
}
