package com.amazon.tv.livetv.settings.channelmanagement

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.amazon.livetv.contentservice.provider.ProviderConstants
import com.amazon.tv.leanback.widget.OnChildViewHolderSelectedListener
import com.amazon.tv.livetv.ActivityStarter
import com.amazon.tv.livetv.ActivityStarterWrapper
import com.amazon.tv.livetv.EscapingVerticalGridView
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.dependencies.GordonUiComponent
import com.amazon.tv.livetv.metrics.CevicheMetrics
import com.amazon.tv.livetv.metrics.LiveEventProps
import com.amazon.tv.livetv.unentitled.AddChannelsProviderModel
import com.amazon.tv.livetv.unentitled.EntitlementStatus
import com.amazon.tv.livetv.utils.`MetricConstants$Ingress`
import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Activity for Add Channels page. This page lists the active and inactive providers and gives
 * the user a chance to download providers or show/hide the active ones.
 */
class AddChannelsActivity : FragmentActivity(), CoroutineScope by MainScope() {
    lateinit var titleTextView: TextView
    lateinit var descTextView: TextView
    lateinit var breadcrumbTextView: TextView
    lateinit var aboveTheFoldLayout: LinearLayout
    lateinit var belowTheFoldLayout: LinearLayout
    lateinit var providersGridView: EscapingVerticalGridView
    lateinit var manageChannelsButton: Button
    lateinit var providersAdapter: AddChannelsAdapter
    private var uiUpdateJob: Job? = null
    lateinit var cevicheMetrics: CevicheMetrics
    lateinit var mActivityStarterWrapper: ActivityStarterWrapper
    lateinit var viewModel: AddChannelsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_channels_activity)
        // Injection happens before any callback below can use viewModel, cevicheMetrics or
        // mActivityStarterWrapper.
        GordonUiComponent.get().inject(this)

        // Look up view components
        titleTextView = findViewById(R.id.add_channels_title)
        descTextView = findViewById(R.id.add_channels_description)
        breadcrumbTextView = findViewById(R.id.add_channels_breadcrumb)
        aboveTheFoldLayout = findViewById(R.id.add_channels_above_the_fold_layout)
        belowTheFoldLayout = findViewById(R.id.add_channels_below_the_fold_layout)
        providersGridView = findViewById(R.id.active_providers_grid_view)
        manageChannelsButton = findViewById(R.id.add_channels_button)

        // This stuff configures the focusing and alignment of the grid
        providersGridView.setItemAlignmentOffsetPercent(-1.0f)
        providersGridView.setWindowAlignmentOffset(0)
        providersGridView.setWindowAlignmentOffsetPercent(-1.0f)
        providersGridView.setWindowAlignment(0)
        providersGridView.setItemMargin(8)

        // These are the callbacks that define what to do when an item is focused or clicked
        val onItemClicked = { item: AddChannelsProviderModel ->
            if (item.isActiveProvider) {
                if (item.isEntitled) {
                    if (item.isVisible) {
                        logInfo { "Hiding provider" }
                        // The flag passed is the provider's current visibility, not the target
                        // state: a visible provider sends true and a hidden one sends false, so
                        // each click flips it.
                        viewModel.changeEntitlementStatus(
                            EntitlementStatus(item.providerId, true)
                        )
                    } else {
                        logInfo { "Showing provider" }
                        viewModel.changeEntitlementStatus(
                            EntitlementStatus(item.providerId, false)
                        )
                    }
                } else {
                    logInfo { "Toggling unentitled" }
                    // Active providers the user isn't entitled to toggle a preview instead of
                    // changing visibility.
                    viewModel.togglePreview(item.providerId)
                }
            } else {
                // Providers that aren't active yet are routed by source type to a channel scan or
                // a download page.
                val providerType = viewModel.retrieveProviderSourceType(item)
                when (providerType) {
                    AddChannelsProviderSourceType.VEWD,
                    AddChannelsProviderSourceType.BUILT_IN -> {
                        mActivityStarterWrapper.launchChannelScan(this, item.providerId)
                    }
                    AddChannelsProviderSourceType.RECAST -> {
                        ActivityStarter.launchRecastChannelScan(
                            this,
                            ProviderConstants.RECAST_INPUT_ID
                        )
                    }
                    AddChannelsProviderSourceType.AMAZON_PRIME_VIDEO -> {
                        ActivityStarter.launchAmazonPrimeVideoDownloadPage(this)
                    }
                    AddChannelsProviderSourceType.UNENTITLED_SUPPORTED -> {
                        launchAppDownloadPage(item)
                    }
                    AddChannelsProviderSourceType.OTHERS -> launchAppDownloadPage(item)
                    // No navigation for an unknown source type, but the click below is still
                    // tracked.
                    null -> {}
                }
            }
            trackRowClick(item, providersGridView.selectedPosition)
        }

        val onItemFocused = { item: AddChannelsProviderModel ->
            trackRowFocus(item, providersGridView.selectedPosition)
        }

        // make the adapter
        providersAdapter = AddChannelsAdapter(baseContext, onItemClicked, onItemFocused)
        providersGridView.adapter = providersAdapter

        // onChildViewHolderSelected gets triggered when a row is selected.
        val onChildViewHolderSelectedListener = object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView?,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int,
                fromUser: Boolean
            ) {
                super.onChildViewHolderSelected(
                    parent,
                    child,
                    position,
                    subposition,
                    fromUser
                )
                // Runs before the negative-position check, so focus is reassigned even when
                // nothing is selected.
                assignFocusIfNeeded(parent)
                // A negative position means no row is selected, so the fold, button and breadcrumb
                // are left as they are.
                if (position < 0) {
                    return
                }

                // The button and the area above the fold are only shown for the first row
                if (position == 0) {
                    manageChannelsButton.visibility = View.VISIBLE
                    changeVisibilityForTheFold(true)
                } else {
                    manageChannelsButton.visibility = View.GONE
                    changeVisibilityForTheFold(false)
                }
                // Show the breadcrumb appropriate to each provider
                val providerAtPosition = providersAdapter.getItem(position)
                val name = providerAtPosition?.groupName
                // With no group name the breadcrumb keeps whatever text it showed before.
                if (!name.isNullOrEmpty()) {
                    breadcrumbTextView.text = getString(
                        R.string.add_channels_breadcrumb,
                        name
                    )
                }
            }
        }

        providersGridView.setOnChildViewHolderSelectedListener(onChildViewHolderSelectedListener)

        manageChannelsButton.setOnClickListener {
            trackManageChannelsButtonClick()
            val trackingIngress = `MetricConstants$Ingress`.ADD_CHANNELS.getName()
            mActivityStarterWrapper.startToManageStationGroups(
                baseContext,
                trackingIngress,
                true
            )
        }

        // Must come after injection, since ingress tracking uses cevicheMetrics.
        parseIntent(intent)
    }

    private fun launchAppDownloadPage(item: AddChannelsProviderModel) {
        val deeplinkIntent = item.deeplinkIntent
        // A deeplink intent is preferred; otherwise the provider id is passed as the package id.
        if (deeplinkIntent != null) {
            mActivityStarterWrapper.launchAppDownloadPage(
                this,
                deeplinkIntent
            )
        } else {
            mActivityStarterWrapper.launchAppDownloadPageWithPackageId(
                this,
                item.providerId
            )
        }
        // Tracked whichever launch path was taken.
        cevicheMetrics.trackLaunchAppDownloadPage(
            "ADD_CHANNELS",
            item.providerId
        )
    }

    override fun onStart() {
        super.onStart()
        // Subscribe to the view model so that we know when stuff changes
        uiUpdateJob = launch {
            viewModel.providers.collect { providerLists: AddChannelsRepository.AvailableProviders ->
                logInfo {
                    "Providers are active: ${providerLists.activeProviders.size} " +
                        "and inactive: ${providerLists.inactiveProviders.size}"
                }
                // Active providers always come first, so grid positions and the positions sent to
                // metrics follow this order.
                val listData: List<AddChannelsProviderModel> =
                    providerLists.activeProviders + providerLists.inactiveProviders
                providersAdapter.submitList(listData)
                // Set the height of the rec row's layout based on the number of providers.
                // This takes the itemCount and multiplies it by a fixed item height.
                providersGridView.layoutParams.height = providersAdapter.itemCount * 140
                // Need to tell the grid itself to request focus since we have a button
                // above it
                providersGridView.requestFocus()
                // the button needs to be focusable so that it is picked up in the focus order.
                manageChannelsButton.isFocusable = true
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops only the provider collection; the scope itself stays alive until onDestroy.
        uiUpdateJob?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope also ends any coroutine still running from launch in this activity.
        cancel() // cancels the MainScope in this activity
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Re-entering the running activity reports ingress again for the new intent.
        parseIntent(intent)
    }

    private fun parseIntent(intent: Intent?) {
        // With no "source" extra no ingress event is sent.
        val source = intent?.extras?.getString("source")
        if (source != null) {
            cevicheMetrics.trackEventIngress(
                source,
                "ADD_CHANNELS"
            )
        }
    }

    companion object {
        /**
         * Below API 28, moves focus from the grid's focused child to its root view.
         */
        @SuppressLint("RestrictedApi")
        private fun assignFocusIfNeeded(parent: RecyclerView?) {
            // Does nothing on API 28 and later or when there is no parent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && parent != null) {
                parent.focusedChild?.rootView?.requestFocus()
            }
        }
    }

    private fun changeVisibilityForTheFold(isAbove: Boolean) {
        // The two fold layouts always have opposite visibility.
        aboveTheFoldLayout.visibility = if (isAbove) View.VISIBLE else View.GONE
        belowTheFoldLayout.visibility = if (isAbove) View.GONE else View.VISIBLE
    }

    /**
     * Call this when an item is focused.
     * This figures out the correct way to track based on provider type
     * then calls ceviche.
     *
     * @param item the provider model for the row
     * @param position the current position of the item being focused, i.e. its place in the list
     */
    private fun trackRowFocus(item: AddChannelsProviderModel, position: Int) {
        cevicheMetrics.trackEventFocus(
            getRowName(item),
            "ADD_CHANNELS",
            createEventPropBuilder(item, position)
        )
    }

    /**
     * Call this when an item is clicked.
     * This figures out the correct way to track based on provider type
     * then calls ceviche.
     *
     * @param item the provider model for the row
     * @param position the current position of the item being clicked, i.e. its place in the list
     */
    private fun trackRowClick(item: AddChannelsProviderModel, position: Int) {
        cevicheMetrics.trackEventClick(
            getRowName(item),
            "ADD_CHANNELS",
            createEventPropBuilder(item, position)
        )
    }

    /**
     * Creates an instance of [LiveEventProps.Builder]
     * with all required information set.
     *
     * @param item the provider model for the row
     * @param position the current position of the item, i.e. its place in the list
     */
    private fun createEventPropBuilder(
        item: AddChannelsProviderModel,
        position: Int
    ): LiveEventProps.Builder {
        return LiveEventProps.builder()
            .withPosition(position)
            .withProvider(item.providerId)
            .withEnabledStatus(item.isVisible)
            .withPaidStatus(item.isPaidProvider)
    }

    /**
     * Based on the model type and availability, return a string which can be used to name
     * the row. Currently the naming is based on displaying the row as downloaded or undownloaded
     *
     * @param item the provider model for the row
     * @return a String representing the row that is being focused or clicked.
     * */
    private fun getRowName(item: AddChannelsProviderModel) = when (item.isActiveProvider) {
        // The row name depends only on whether the provider is active, not on entitlement or
        // visibility.
        true -> "AddChannelsRowDownloaded"
        false -> "AddChannelsRowUndownloaded"
    }

    /**
     * Track the click of the Manage Channels button on the Add Channels page.
     */
    private fun trackManageChannelsButtonClick() {
        // The button click carries an empty props builder, with no position or provider.
        cevicheMetrics.trackEventClick(
            "AddChannelsManagement",
            "ADD_CHANNELS",
            LiveEventProps.builder()
        )
    }
}
