/*
 * Hosts the station group manager screen. On creation it registers and injects its dependency
 * component, reports ingress metrics tagged with the intent's "source" extra, inflates the layout
 * and hands the sources section to the injected factory. The created UI is kept as a disposable
 * handle, and dispose releases it, cancels the injected coroutine scope and deregisters the
 * component. A new intent runs dispose and then init, which rebuilds the screen for the new
 * source, and each resume invalidates the sources.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesInvalidator
import com.amazon.tv.livetv.channelmanagement.metrics.ChannelManager2IngressEvent
import com.amazon.tv.livetv.channelmanagement.metrics.Destination
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.dependencies.StationGroupManagerComponent
import com.amazon.tv.livetv.databinding.ChannelManagementActivity2Binding
import com.amazon.tv.livetv.metrics.CevicheMetrics
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.weblab.EnablementRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.cancel

class StationGroupManagerActivity : AppCompatActivity() {
    @Inject
    lateinit var enablementRepository: EnablementRepository

    @Inject
    lateinit var liveTvSourcesInvalidator: LiveTvSourcesInvalidator

    @Inject
    lateinit var metricRepository: MetricRepository

    @Inject
    lateinit var cevicheMetrics: CevicheMetrics

    @Inject
    lateinit var liveTvSourcesUIFactory: LiveTvSourcesUIFactory

    @Inject
    lateinit var activityCoroutineScope: CoroutineScope

    private val disposables = mutableListOf<DisposableHandle>()

    override fun onCreate(savedInstanceState: Bundle?) {
        logInfo { "onCreate()" }
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        logInfo { "init()" }
        StationGroupManagerComponent.register()
        // The component must be registered first, because injection fills every lateinit field
        // used below, and reading an unfilled one throws.
        StationGroupManagerComponent.get().inject(this)

        enablementRepository.logCurrentEnablementState()

        // The same "source" extra goes to both metric sinks, so both report null when the extra is
        // absent.
        cevicheMetrics.trackStationGroupManagerIngress(intent.getStringExtra("source"))
        metricRepository.report(
            ChannelManager2IngressEvent(
                Destination.STATION_GROUP_MANAGER,
                intent.getStringExtra("source"),
                null
            )
        )

        /**
         * Inflate the layout and make it the content view of this activity.
         */
        val binding = ChannelManagementActivity2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stored so that dispose can release this UI when the screen is rebuilt or destroyed.
        disposables += liveTvSourcesUIFactory.create(binding.channelManagementLiveTvSourcesLayout)
    }

    override fun onNewIntent(intent: Intent) {
        logInfo { "onNewIntent()" }
        super.onNewIntent(intent)
        // Replaces the stored intent so that init reads the new "source" extra instead of the one
        // from launch.
        setIntent(intent)
        dispose()
        init()
    }

    override fun onStart() {
        logInfo { "onStart()" }
        super.onStart()
    }

    override fun onResume() {
        logInfo { "onResume()" }
        // Runs on every resume, so the sources are invalidated each time the screen comes back to
        // the foreground.
        liveTvSourcesInvalidator.invalidate()
        super.onResume()
    }

    override fun onPause() {
        logInfo { "onPause()" }
        super.onPause()
    }

    override fun onStop() {
        logInfo { "onStop()" }
        super.onStop()
    }

    override fun onDestroy() {
        logInfo { "onDestroy()" }
        dispose()
        super.onDestroy()
    }

    private fun dispose() {
        disposables.forEach { it.dispose() }
        // Clearing the list keeps a later dispose, such as onDestroy after onNewIntent, from
        // disposing the same handles twice.
        disposables.clear()
        activityCoroutineScope.cancel()
        StationGroupManagerComponent.deregister()
    }
}
