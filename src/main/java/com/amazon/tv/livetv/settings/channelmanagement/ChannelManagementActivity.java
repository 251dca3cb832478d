/*
 * Runs the channel manager screen. It injects the station cache and the tab use case, reads the
 * input id and the requested tab from the launching intent, and builds a tab bar plus a view pager
 * of tab fragments. The tabs are built only once stations are available: when loadStations reports
 * an asynchronous load, building waits for the cache's onChannelListUpdated callback. Page changes
 * are posted as FilterUpdateEvent so that each ChannelListManager with a matching filter refreshes
 * its list, and a new intent rebuilds the tabs and posts the new input id.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.adapter.TvFragmentPagerAdapter;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.settings.channelmanagement.event.ChannelFrequencyManualInfoAvailableEvent;
import com.amazon.tv.livetv.settings.channelmanagement.event.ChannelManagerInputUpdateEvent;
import com.amazon.tv.livetv.settings.channelmanagement.event.ContextMenuHintVisibilityEvent;
import com.amazon.tv.livetv.settings.dependencies.FTVLiveTvSettingsComponent;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.amazon.tv.livetv.view.TvTabBar;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity managing the channel manager, which is a where a user is able to view, edit, and
 * order stations from their favorite content providers.
 */
public class ChannelManagementActivity extends FragmentActivity implements SettingsChannelCache.LoaderListener {
    @Inject ChannelManagerTabUseCase mChannelManagerTabUseCase;
    @Inject SettingsChannelCache mSettingsChannelCache;
    @Inject LiveInputMetricSource mLiveInputMetricSource;

    /**
     * Set when loadStations returns true, so the tabs are built later in onChannelListUpdated;
     * cleared there so that later list updates only refresh the title.
     */
    private boolean shouldWaitForAsyncLoading = false;

    private ChannelManagementDetailLayout mDetailLayout;
    private TvTabBar mTabBar;
    private ViewPager mViewPager;
    private TextView mTabAccessibilityView;
    private TextView mTitleView;
    private String mInputId;
    private TextView mFrequencyManualTuneHint;
    private TextView mContextMenuHint;

    static class TabChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * The pager holds this listener, and the weak reference keeps the listener from holding
         * the activity; once the activity has been collected, page changes are ignored.
         */
        private final WeakReference<ChannelManagementActivity> mActivityRef;

        public TabChangeListener(WeakReference<ChannelManagementActivity> activityRef) {
            mActivityRef = activityRef;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            ChannelManagementActivity activity = mActivityRef.get();
            if (activity != null) {
                // The page index is mapped to its filter through the tab use case. A
                // ChannelListManager refreshes on the posted event only if its filter matches and
                // its editor is in the DEFAULT state.
                ChannelManagerFilter filter = activity.getTabFromIndex(i);

                EventBus.getDefault().post(new FilterUpdateEvent(filter));
                activity.mTabBar.selectTab(i);
                activity.setContentDescriptionForTab(i);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component must be registered before inject fills the @Inject fields; onDestroy
        // deregisters it.
        FTVLiveTvSettingsComponent.register();
        FTVLiveTvSettingsComponent.get().inject(this);

        setContentView(R.layout.channel_management_activity);

        mTitleView = findViewById(R.id.channel_management_provider);
        mDetailLayout = findViewById(R.id.channel_manager_detail);
        mTabAccessibilityView = findViewById(R.id.tab_accessibility_view);
        mTabBar = findViewById(R.id.channel_management_tabbar);
        mViewPager = findViewById(R.id.channel_management_pager);
        mFrequencyManualTuneHint = findViewById(R.id.channel_management_frequency_manual_hint);
        mContextMenuHint = findViewById(R.id.channel_management_context_menu_hint);

        // parseIntent runs first so mInputId is set before initializeTabs passes it to
        // setupTabIndexList.
        parseIntent(getIntent());
        bindChannelLoader();
    }

    /**
     * When the activity gets a new intent, we need to update the input id that was passed
     * in, broadcast that to the fragment so that it can also update
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because updateCurrentTab reads manager_tab_id through getIntent();
        // without it the old intent's tab would be reopened.
        setIntent(intent);
        parseIntent(intent);
        initializeTabs();
        EventBus.getDefault().post(new ChannelManagerInputUpdateEvent(mInputId));
    }

    /**
     * Update the current inputId in ChannelManagementActivity.
     *
     * @param intent
     */
    void parseIntent(Intent intent) {
        String inputId = intent.getStringExtra("tv_input_id");
        String ingressSource = intent.getStringExtra("source");

        new StringBuilder().append("Updated input id : ").append(mInputId);

        // A missing or empty tv_input_id leaves the previous mInputId and title unchanged.
        // Otherwise two launch metrics are reported: one keyed by the input's metric name and one
        // keyed by the "source" extra, or UNKNOWN when that extra is absent.
        if (!StringUtils.isEmpty(inputId)) {
            mInputId = inputId;
            String providerName = mSettingsChannelCache.getStationGroupName(inputId);

            // For Metrics
            Metrics.getChannelManagerLaunchEvent(mLiveInputMetricSource.getMetricName(inputId)).report();

            Metrics.getChannelManagerLaunchEvent(
                    ingressSource == null ? MetricConstants$Ingress.UNKNOWN.getName() : ingressSource).report();

            mTitleView.setText(providerName);
        }
    }

    /**
     * We need to set up the listener so that the fragments can properly react to
     * events about channels changing for instance
     */
    private void bindChannelLoader() {
        // The listener is registered before loadStations so that the completion callback of an
        // asynchronous load reaches onChannelListUpdated.
        mSettingsChannelCache.registerListener(this);

        if (mSettingsChannelCache.loadStations()) {
            shouldWaitForAsyncLoading = true;
        } else {
            initializeTabs();
        }
    }

    private void initializeTabs() {
        // The tab index list is set up for the current input before the adapter fragments, tab
        // views and tab titles are read from the use case.
        mChannelManagerTabUseCase.setupTabIndexList(mInputId);

        setupPagerAdapter(mViewPager);
        mViewPager.addOnPageChangeListener(new TabChangeListener(new WeakReference<>(this)));
        // With a limit of 2, the pager keeps up to two pages on each side of the current one
        // alive, so nearby tab fragments are not destroyed when the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);

        // The tab bar is cleared before adding tabs so that rebuilding after a new intent does not
        // duplicate them.
        mTabBar.clearTabs();
        List<TvTabBar.TvTab> tabs = mChannelManagerTabUseCase.getTvTabs(mTabBar, getResources());
        for (TvTabBar.TvTab tab : tabs) {
            mTabBar.addTab(tab);
        }

        updateCurrentTab();
    }

    private void setupPagerAdapter(ViewPager viewPager) {
        TvFragmentPagerAdapter adapter = new TvFragmentPagerAdapter(getSupportFragmentManager());

        adapter.removeAllFragments();
        for (Fragment tabFragment : mChannelManagerTabUseCase.getTabFragments()) {
            adapter.addFragment(tabFragment);
        }

        viewPager.setAdapter(adapter);
    }

    private void updateCurrentTab() {
        TvTabBar tabBar = findViewById(R.id.channel_management_tabbar);
        ViewPager pager = findViewById(R.id.channel_management_pager);

        if (pager.getCurrentItem() == 0) {
            tabBar.selectTab(0);
        }

        // The extra defaults to tab 0. For example, a value of 2 selects the third tab and
        // smoothly scrolls the pager to page 2; if the page actually changes, this also fires
        // onPageSelected.
        int tabToOpen = getIntent().getIntExtra("manager_tab_id", 0);
        tabBar.selectTab(tabToOpen);
        pager.setCurrentItem(tabToOpen, true);

        // Update the accessibility text description for the new tab
        setContentDescriptionForTab(tabToOpen);
    }

    /**
     * Get called back from TabChangeListener when a tab change event occurs.
     * Update the content description of the {@link #mTabAccessibilityView} based on the current tab.
     * @param currentTabId
     */
    void setContentDescriptionForTab(int currentTabId) {
        String descriptionTemplate = getString(R.string.tab_accessibility);
        int titleStringId = mChannelManagerTabUseCase.getTab(currentTabId).getTitleStringId();
        // The tab's title string is inserted into the accessibility template, so the hidden view
        // announces which tab is current.
        String description = String.format(descriptionTemplate, getString(titleStringId));
        mTabAccessibilityView.setText(description);
    }

    /**
     * manages the eventbus
     */
    @Override
    protected void onStart() {
        super.onStart();
        mDetailLayout.onActivityStart();

        // Events are received only between onStart and onStop; hint events posted while the
        // activity is stopped are missed.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(ChannelFrequencyManualInfoAvailableEvent event) {
        // The context menu hint is only ever shown here. When manual tune is unavailable, only the
        // frequency hint is hidden, and the context menu hint is left to
        // ContextMenuHintVisibilityEvent.
        int visibility = View.GONE;

        if (event.isFrequencyManualTuneAvailable()) {
            visibility = View.VISIBLE;
            mContextMenuHint.setVisibility(visibility);
        }

        mFrequencyManualTuneHint.setVisibility(visibility);
    }

    @Subscribe
    public void onEvent(ContextMenuHintVisibilityEvent contextMenuHintVisibilityEvent) {
        int visibility = View.GONE;

        if (contextMenuHintVisibilityEvent.shouldDisplayHint()) {
            visibility = View.VISIBLE;
        }

        mContextMenuHint.setVisibility(visibility);
    }

    @Override
    public void onResume() {
        super.onResume();
        mDetailLayout.onActivityResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDetailLayout.onActivityPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mDetailLayout.onActivityStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deregisters the listener and the component set up in onCreate, so the cache no longer
        // calls back into a destroyed activity.
        mSettingsChannelCache.deregisterListener(this);
        FTVLiveTvSettingsComponent.deregister();
    }

    @Override
    public void onChannelListUpdated() {
        // The first list update after an asynchronous load builds the tabs that bindChannelLoader
        // deferred.
        if (shouldWaitForAsyncLoading) {
            initializeTabs();
            shouldWaitForAsyncLoading = false;
        }

        // The group name is read again for mInputId on every list update, so the title follows the
        // cache's latest data.
        String providerName = mSettingsChannelCache.getStationGroupName(mInputId);
        mTitleView.setText(providerName);
    }

    @Override
    public void onChannelUpdated(Station station) {

    }

    private ChannelManagerFilter getTabFromIndex(int index) {
        return mChannelManagerTabUseCase.getTab(index);
    }
}
