/*
 * Shows the channel manager for one TV input as a tab bar over a view pager, or forwards to the
 * station groups screen and closes when the enablement repository is enabled. Creation registers
 * the settings component and reads the input id from the intent. It then builds the tabs either at
 * once or after the channel cache reports that an asynchronous load is done. Tabs and pages are
 * kept in step both ways: a page change posts a filter event and selects its tab, while the
 * intent's tab index picks the starting page. Event bus subscriptions for hint visibility are
 * active only between onStart and onStop.
 */
package com.amazon.tv.livetv.feature_manage_channels;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.adapter.TvFragmentPagerAdapter;
import com.amazon.tv.livetv.feature_manage_channels.datamodel.ChannelManagerFilter;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.ChannelFrequencyManualInfoAvailableEvent;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.ChannelManagerInputUpdateEvent;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.ContextMenuHintVisibilityEvent;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.FilterUpdateEvent;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.feature_manage_channels.ui.ChannelManagementDetailLayout;
import com.amazon.tv.livetv.feature_manage_channels.usecase.ChannelManagerTabUseCase;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.settings.dependencies.FTVLiveTvSettingsComponent;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.amazon.tv.livetv.view.TvTabBar;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChannelManagementActivity extends FragmentActivity implements SettingsChannelCache.LoaderListener {
    ChannelManagerTabUseCase mChannelManagerTabUseCase;
    SettingsChannelCache mSettingsChannelCache;
    LiveInputMetricSource mLiveInputMetricSource;
    OperatorNameDataSource mOperatorNameDataSource;
    /**
     * Checked first in onCreate; when it is enabled, none of the layout below is set up.
     */
    EnablementRepository mChannelManagerEnablementRepository;

    private ChannelManagementDetailLayout mDetailLayout;
    private TextView mTitleView;
    /**
     * Kept across intents that carry no input id; stays null if no intent ever supplied one.
     */
    private String mInputId;
    private Context mContext;
    private TextView mContextMenuHint;
    private TextView mFrequencyManualTuneHint;
    private TextView mTabAccessibilityView;
    private TvTabBar mTabBar;
    private ViewPager mViewPager;
    /**
     * Set when the cache load is asynchronous, so the first onChannelListUpdated builds the tabs
     * once and then clears it.
     */
    private boolean shouldWaitForAsyncLoading = false;
    /**
     * A single instance, so the remove-then-add in initializeTabs always matches the listener
     * added earlier.
     */
    private final TabChangeListener mTabChangeListener =
            new TabChangeListener(new WeakReference<>(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // register must run before get(); onDestroy pairs it with deregister.
        FTVLiveTvSettingsComponent.register();
        FTVLiveTvSettingsComponent.get().inject(this);
        Log.i("ChannelMgtActivity", "isCM2Enabled: " + mChannelManagerEnablementRepository.isEnabled());
        // finish() only schedules the close, so onCreate returns right after it.
        if (mChannelManagerEnablementRepository.isEnabled()) {
            ActivityStarter.startToManageStationGroupsV2(this, MetricConstants$Ingress.CHANNEL_SCAN_SUMMARY.getName(), false);
            finish();
            return;
        }

        setContentView(R.layout.channel_management_activity);
        mTitleView = findViewById(R.id.channel_management_provider);
        mDetailLayout = findViewById(R.id.channel_manager_detail);
        mDetailLayout.initScope(this, FTVLiveTvSettingsComponent.get().getProviderManagerLazy());
        mTabAccessibilityView = findViewById(R.id.tab_accessibility_view);
        mTabBar = findViewById(R.id.channel_management_tabbar);
        mViewPager = findViewById(R.id.channel_management_pager);
        mFrequencyManualTuneHint  = findViewById(R.id.channel_management_frequency_manual_hint);
        mContextMenuHint = findViewById(R.id.channel_management_context_menu_hint);
        // The input id must be parsed before bindChannelLoader, because building the tabs reads
        // mInputId.
        parseIntent(getIntent());
        bindChannelLoader();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets updateCurrentTab read the new manager_tab_id through
        // getIntent().
        setIntent(intent);
        parseIntent(intent);
        // Rebuilds the tabs for the id now in mInputId, which is still the old one when the new
        // intent had none.
        initializeTabs();
        // Posted even when the input id did not change.
        EventBus.getDefault().post(new ChannelManagerInputUpdateEvent(mInputId));
    }

    /**
     * Only a non-empty tv_input_id replaces mInputId and triggers the two launch metrics and a
     * title lookup; a missing or empty one leaves all state as it was.
     */
    void parseIntent(Intent intent) {
        String inputId = intent.getStringExtra("tv_input_id");
        String ingress = intent.getStringExtra("source");

        if (!StringUtils.isEmpty(inputId)) {
            Log.i("ChannelMgtActivity", "Updated input id: " + inputId);
            mInputId = inputId;
            // Read before the asynchronous operator name request, so the callback can fall back to
            // it.
            String stationGroupName = mSettingsChannelCache.getStationGroupName(inputId);
            Metrics.getChannelManagerLaunchEvent(mLiveInputMetricSource.getMetricName(inputId))
                    .report();
            // Second launch metric, keyed by the source extra, or by the unknown ingress name when
            // that extra is absent.
            Metrics.getChannelManagerLaunchEvent(
                    ingress == null ? MetricConstants$Ingress.UNKNOWN.getName() : ingress).report();
            mOperatorNameDataSource.requestOperatorName(inputId, operatorName -> {
                // A null or empty operator name shows the station group name instead.
                if (operatorName != null && !operatorName.isEmpty()) {
                    mTitleView.setText(operatorName);
                } else {
                    mTitleView.setText(stationGroupName);
                }
                return null;
            });
        } else {
            Log.i("ChannelMgtActivity", "Intent has no input id, keeping existing input id: "
                    + mInputId);
        }
    }

    /**
     * The listener is registered before loading so that an asynchronous completion cannot be
     * missed. If loadStations returns true, the results arrive later through onChannelListUpdated;
     * if it returns false, the tabs are built now.
     */
    private void bindChannelLoader() {
        mSettingsChannelCache.registerListener(this);
        if (mSettingsChannelCache.loadStations()) {
            shouldWaitForAsyncLoading = true;
        } else {
            initializeTabs();
        }
    }

    /**
     * Can run several times (at creation, on a new intent, after an async load), so it clears the
     * tab bar and replaces the pager adapter each time rather than appending.
     */
    private void initializeTabs() {
        mChannelManagerTabUseCase.setupTabIndexList(mInputId);
        List<TvTabBar.TvTab> tabs = mChannelManagerTabUseCase.getTvTabs(mTabBar, getResources());
        setupPagerAdapter(mViewPager);
        // Removing first keeps the listener from being added twice across repeated calls.
        mViewPager.removeOnPageChangeListener(mTabChangeListener);
        mViewPager.addOnPageChangeListener(mTabChangeListener);
        // Keeps every page alive: for example, 3 tabs give a limit of 2, and with one tab the
        // value is 0, which ViewPager raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(tabs.size() - 1);
        mTabBar.clearTabs();
        for (TvTabBar.TvTab tab: tabs) {
            mTabBar.addTab(tab);
        }
        updateCurrentTab();
    }

    /**
     * The pager gets a fresh adapter on each call, filled with the tab use case's fragments, so
     * page positions follow that list's order.
     */
    private void setupPagerAdapter(ViewPager viewPager) {
        TvFragmentPagerAdapter pagerAdapter = new TvFragmentPagerAdapter(
                getSupportFragmentManager());
        pagerAdapter.removeAllFragments();
        for (Fragment fragment : mChannelManagerTabUseCase.getTabFragments()) {
            pagerAdapter.addFragment(fragment);
        }
        viewPager.setAdapter(pagerAdapter);
    }

    private void updateCurrentTab() {
        TvTabBar tabBar = findViewById(R.id.channel_management_tabbar);
        ViewPager pager = findViewById(R.id.channel_management_pager);

        // Selects the first tab while the pager is still on page 0, before the requested tab is
        // applied below.
        if (pager.getCurrentItem() == 0) {
            tabBar.selectTab(0);
        }

        // manager_tab_id defaults to 0. For example, a value of 2 selects tab 2, smooth-scrolls
        // the pager to page 2 and sets the accessibility text for tab 2; when the page actually
        // changes, TabChangeListener also fires.
        int initializedTab = getIntent().getIntExtra("manager_tab_id", 0);
        tabBar.selectTab(initializedTab);
        pager.setCurrentItem(initializedTab, true);
        setContentDescriptionForTab(initializedTab);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDetailLayout.onActivityStart();
        // Subscribed only while started; because onStop unregisters, hint events posted while the
        // activity is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(ChannelFrequencyManualInfoAvailableEvent event) {
        // When manual tuning is available both hints are shown; otherwise only the frequency hint
        // is hidden, and the context menu hint keeps its state.
        int visibility = View.GONE;
        if (event.isFrequencyManualTuneAvailable()) {
            mContextMenuHint.setVisibility(View.VISIBLE);
            visibility = View.VISIBLE;
        }
        mFrequencyManualTuneHint.setVisibility(visibility);
    }

    @Subscribe
    public void onEvent(ContextMenuHintVisibilityEvent event) {
        int visibility = event.shouldDisplayHint() ? View.VISIBLE : View.GONE;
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
        // Stops cache callbacks after destruction, then releases the component registered in
        // onCreate.
        mSettingsChannelCache.deregisterListener(this);
        FTVLiveTvSettingsComponent.deregister();
    }

    /**
     * Fills the tab_accessibility format with the title of the tab at tabId and shows it in the
     * dedicated accessibility view.
     */
    void setContentDescriptionForTab(int tabId) {
        String accessibilityString = String.format(
                getString(R.string.tab_accessibility),
                getString(mChannelManagerTabUseCase.getTab(tabId).getTitleStringId()));
        mTabAccessibilityView.setText(accessibilityString);
    }

    @Override
    public void onChannelListUpdated() {
        if (shouldWaitForAsyncLoading) {
            initializeTabs();
            shouldWaitForAsyncLoading = false;
        }
        // Runs on every update, so the title becomes the station group name even if an operator
        // name was shown earlier.
        String stationGroupName = mSettingsChannelCache.getStationGroupName(mInputId);
        mTitleView.setText(stationGroupName);
    }

    @Override
    public void onChannelUpdated(Station station) {}

    private ChannelManagerFilter getTabFromIndex(int tabIndex) {
        return mChannelManagerTabUseCase.getTab(tabIndex);
    }

    /**
     * Keeps the tab bar, the posted filter and the accessibility text in line with the selected
     * page; it holds the activity weakly and does nothing once the activity is gone.
     */
    static class TabChangeListener implements ViewPager.OnPageChangeListener {
        private final WeakReference<ChannelManagementActivity> mActivityRef;

        public TabChangeListener(WeakReference<ChannelManagementActivity> activityRef) {
            mActivityRef = activityRef;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            final ChannelManagementActivity activity = mActivityRef.get();
            if (activity != null) {
                final ChannelManagerFilter filter = activity.getTabFromIndex(position);
                // Other components learn the filter for the new page through the event bus.
                EventBus.getDefault().post(new FilterUpdateEvent(filter));
                activity.mTabBar.selectTab(position);
                activity.setContentDescriptionForTab(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
