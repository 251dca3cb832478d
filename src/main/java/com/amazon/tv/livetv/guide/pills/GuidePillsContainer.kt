/*
 * Builds the guide's pills row and connects it to the screen lifecycle. Constructing an instance
 * creates a GuidePillsRecyclerView and adds it to the given container. View interactions from the
 * row are forwarded to the guide view model. Once the instance observes a lifecycle, resume and
 * pause are passed on to the row. Instances come from the assisted factory, which takes every
 * dependency from the caller.
 */
package com.amazon.tv.livetv.guide.pills

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.amazon.charcoaldesign.compose.interaction.ViewInteraction
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.tv.livetv.OperatorNameDataSource
import com.amazon.tv.livetv.core.utils.logDebug
import com.amazon.tv.livetv.core.viewmodel.GuideViewModel
import com.amazon.tv.livetv.guide.GuideActivity
import com.amazon.tv.livetv.guide.GuideManager
import com.amazon.tv.livetv.guide.pills.ui.GuidePillsRecyclerView
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope

class GuidePillsContainer @AssistedInject constructor(
    @Assisted private val containerView: ViewGroup,
    @Assisted private val guideViewModel: GuideViewModel,
    @Assisted private val pillsViewModel: GuidePillsViewModel,
    @Assisted private val guideManager: GuideManager,
    @Assisted private val scope: CoroutineScope,
    @Assisted private val context: Context,
    @Assisted private val operatorNameDataSource: OperatorNameDataSource,
) : LifecycleEventObserver {

    /**
     * Assigned during construction, so it is set before any lifecycle event can reach onResume or
     * onPause.
     */
    private lateinit var guidePillsRecyclerView: GuidePillsRecyclerView

    init {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // The context is cast to GuideActivity here, so passing any other Context throws
        // ClassCastException at construction.
        guidePillsRecyclerView = GuidePillsRecyclerView(
            context as GuideActivity,
            pillsViewModel,
            guideManager,
            object : ViewInteractionHandler {
                override fun onViewInteraction(viewInteraction: ViewInteraction): Boolean {
                    logDebug { "onViewInteraction: $viewInteraction" }
                    guideViewModel.onViewInteraction(viewInteraction)
                    // Every interaction is reported as handled, whatever the guide view model does
                    // with it.
                    return true
                }
            },
            operatorNameDataSource,
        )
        containerView.addView(guidePillsRecyclerView)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        logDebug { event.toString() }
        // Only ON_RESUME and ON_PAUSE reach the row; the other events are logged and have no
        // further effect.
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

    private fun onResume() {
        guidePillsRecyclerView.onResume()
    }

    private fun onPause() {
        guidePillsRecyclerView.onPause()
    }

    private fun onStart() {
    }

    private fun onStop() {
    }

    @AssistedFactory
    interface Factory {
        /**
         * Dagger supplies the implementation, and every argument goes straight to the constructor.
         */
        fun create(
            containerView: ViewGroup,
            guideViewModel: GuideViewModel,
            pillsViewModel: GuidePillsViewModel,
            guideManager: GuideManager,
            scope: CoroutineScope,
            context: Context,
            operatorNameDataSource: OperatorNameDataSource,
        ): GuidePillsContainer
    }
}
