/*
 * Builds the Live TV settings screen as a tree of layout getters and handles the switch, selection
 * and action clicks that come back from it. onCreate injects the collaborator fields. createLayout
 * then creates the source list, source preference and channel management pieces and returns a root
 * header whose children come from mLiveSettingsLayoutGetter, which decides on each build which
 * nodes this device supports. Source data is loaded on a two-thread executor, and the two source
 * getters show a disabled "no sources" entry until their background task has finished. Clicking a
 * preferred source sends an update request to the content service and reloads that list, while
 * other actions simply start their intent. A flag set by the OpApp callback makes the next
 * onResume return to the Live TV root, and onDestroy releases the factory and component and shuts
 * the executor down.
 */
package com.amazon.tv.livetv.settings;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.os.Bundle;
import android.util.Log;

import com.amazon.livetv.contentservice.Response;
import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.InstalledProviderList;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentservice.utils.TIFUtils;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.feature_manage_channels.settings.ChannelManagementFactory;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.opapp.OpAppManagerAdapter;
import com.amazon.tv.livetv.settings.broadcastreceptionsettings.BroadcastReceptionSettingLayout;
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource;
import com.amazon.tv.livetv.settings.channelmanagement.TvTrackCacheEnablementDataSource;
import com.amazon.tv.livetv.settings.channelscan.ChannelScanWrapper;
import com.amazon.tv.livetv.settings.dependencies.FTVLiveTvSettingsComponent;
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferencesEnablementRepository;
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferencesLayout;
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferencesLayout.LanguageSettingNode;
import com.amazon.tv.livetv.settings.liveplayer.ui.LivePlayerTwoSettingsLayout;
import com.amazon.tv.livetv.settings.opappsettings.DoNotTrackSettingsLayout;
import com.amazon.tv.livetv.settings.opappsettings.HbbTvSettingsLayout;
import com.amazon.tv.livetv.settings.opappsettings.OpAppAction;
import com.amazon.tv.livetv.settings.opappsettings.OpAppSettingsLayout;
import com.amazon.tv.livetv.utils.Debug;
import com.amazon.tv.livetv.utils.LogUtilsKt;
import com.amazon.tv.livetv.utils.PackageManagerUtils;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.settingslib.Layout;
import com.amazon.tv.settingslib.Layout.Action;
import com.amazon.tv.settingslib.Layout.BooleanGetter;
import com.amazon.tv.settingslib.Layout.DetailsProvider;
import com.amazon.tv.settingslib.Layout.Header;
import com.amazon.tv.settingslib.Layout.LayoutGetter;
import com.amazon.tv.settingslib.Layout.LayoutTreeNode;
import com.amazon.tv.settingslib.SettingsLayoutActivity;
import com.amazon.tv.settingslib.details.TextDetailsFragment;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import dagger.Lazy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Settings activity whose menu is described by Layout objects rather than views, so most members
 * are getters that rebuild their part of the tree whenever the settings library asks for it.
 */
public class LiveTvSettings extends SettingsLayoutActivity {
    private static final String TAG = "LiveTvSettings";

    public static final Intent CHANNEL_SCAN_INTENT = new Intent()
            .setComponent(new ComponentName(
                    "com.amazon.tv.livetv",
                    "com.amazon.tv.livetv.settings.channelscan.ChannelScanActivity"));

    public static final Intent NEW_CHANNEL_SCAN_INTENT = new Intent()
            .setComponent(new ComponentName(
                    "com.amazon.tv.channelscan",
                    "com.amazon.tv.channelscan.ChannelScanActivity"));

    /**
     * Resolved by action string rather than an explicit component, so whichever activity handles
     * this action opens when the Parental Controls entry is clicked.
     */
    private static final Intent PARENTAL_CONTROLS_INTENT = new Intent("com.amazon.settings.PARENTAL_SETTINGS");

    /**
     * Used twice: as an availability check before the CI card entry is added, and as the intent
     * that entry launches.
     */
    private static final Intent CONDITIONAL_ACCESS_INTENT = new Intent()
            .setComponent(new ComponentName(
                    "com.amazon.tv.conditionalaccess",
                    "com.amazon.tv.conditionalaccess.ConditionalAccessActivity"));

    /**
     * Runs the source list and source preference loads off the main thread. Two threads let both
     * initial loads run at once, and the listening decorator gives futures that the async getters
     * can track.
     */
    private final ListeningExecutorService mExecutor =
            MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(2));
    // Inject dependencies
    ChannelScanWrapper channelScanWrapper;
    /**
     * These fields are filled by the component injection in onCreate; none of them is assigned in
     * this class, so they are null until injection has run.
     */
    BroadcastReceptionSettingLayout mBroadcastReceptionSettingLayout;
    LanguagePreferencesLayout mLanguagePreferencesLayout;
    OpAppManagerAdapter mOpAppManagerAdapter;
    OpAppSettingsLayout mOpAppSettingsLayout;
    HbbTvSettingsLayout mHbbTvSettingsLayout;
    DoNotTrackSettingsLayout mDoNotTrackSettingsLayout;
    LivePlayerTwoSettingsLayout mLivePlayerTwoSettingsLayout;
    EnablementRepository mLivePlayerTwoEnablementRepository;
    EnablementRepository mChannelManagerEnablementRepository;
    LanguagePreferencesEnablementRepository mLanguagePreferencesEnablementRepository;
    SecureSettingsDataSource mSecureSettingsDataSource;
    TvTrackCacheEnablementDataSource mTvTrackCacheEnablementDataSource;
    /**
     * Lazy wrappers: the content service client and metric source are only obtained on the first
     * get(), which here happens on executor threads or in a response callback.
     */
    Lazy<LiveTvContentServiceClient> mContentServiceClient;
    Lazy<LiveInputMetricSource> mInputMetricSource;
    SyncSourcesTvInputsDataSource mSyncSourcesTvInputsDataSource;
    SettingsChannelCache mSettingsChannelCache;
    SmartTvDeviceInfoRepository smartTvDeviceInfoRepository;
    /**
     * Cache of provider source id to installed provider, filled once by buildIdToProviderMap and
     * shared by both background loads; the same instance is handed out, not a copy.
     */
    private final Map<String, IInstalledProvider> providerMap = new HashMap<>();
    private SourceListLayout mSourceListLayout;
    private SourcePreferenceLayout mSourcePreferenceLayout;
    private ChannelManagementFactory mChannelManagementFactory;
    /**
     * Set to TRUE only by the OpApp action callback and consumed in onResume, which navigates back
     * to the Live TV root and then clears it.
     */
    private Boolean shouldOpenRootLayout = Boolean.FALSE;
    /**
     * Builds the Live TV submenu on every call. It reads getter fields declared further down,
     * which is fine because get() only runs after construction has finished. It also needs
     * mChannelManagementFactory, mSourceListLayout and mSourcePreferenceLayout, so createLayout
     * must have run first.
     */
    private final LayoutGetter mLiveSettingsLayoutGetter = new LayoutGetter() {
        @Override
        public Layout get() {
            Layout layout = new Layout();
            // Exactly one of broadcast reception or channel scan, or neither when scan is
            // unavailable, comes first in the menu.
            addBroadcastReceptionOrChannelScanNode(layout);
            layout.add(mChannelManagementFactory.getAllFavoritesLayout());// All Favorites
            layout.add(mChannelManagementFactory.getRootLayout());  // Channel Manage
            // The CI card entry needs all three checks to pass: the conditional access activity
            // resolves, the ci_setting system feature is present, and the device is not a GB smart
            // TV.
            if (PackageManagerUtils.isActivityAvailable(CONDITIONAL_ACCESS_INTENT, getApplicationContext())
                    && getApplicationContext().getPackageManager().hasSystemFeature(
                    "com.amazon.ci_setting")
                    && !smartTvDeviceInfoRepository.isGBSmartTv()) {
                layout.add(mCiCardLayoutGetter);
            }
            layout.add(mParentalControlsLayoutGetter);
            layout.add(mLiveSourcesDVRLayoutGetter);

            // Every entry from here down is optional and is re-evaluated on each build, so a
            // change in capability or enablement shows up the next time the list is built.
            if (mOpAppManagerAdapter.isOpAppCapable()) {
                Log.i(TAG, "Included OpApp settings");
                layout.add(mOpAppSettingsLayout.getLayoutGetter());
            }

            if (smartTvDeviceInfoRepository.isHbbTvFeatureSupported()) {
                Log.i(TAG, "Included HbbTV settings layout based on the system feature");
                layout.add(mHbbTvSettingsLayout.getLayoutGetter());
                layout.add(mDoNotTrackSettingsLayout.getLayoutGetter());
            }

            if (mLivePlayerTwoEnablementRepository.isEnabled()) {
                Log.i(TAG, "Included Live Player 2.0 extended info setting");
                layout.add(mLivePlayerTwoSettingsLayout.getLayoutGetter());
            }

            // TODO: make a LanguageSettingsLayout? A LanguageSettingsLayoutFactory?
            if (mLanguagePreferencesEnablementRepository.isEnabled()) {
                Log.i(TAG, "Adding Live TV Language Preference to settings.");
                addLiveTvLanguagePreferencesNode(layout);
            }

            // Debug settings are not shown on user builds
            if (!Debug.isUserBuild()) {
                layout.add(mDebugSettingsLayoutGetter);
            }
            // Resubmits the preferred-source load each time this list is built, so the preference
            // screen reflects the current preferred provider and input list.
            mSourcePreferenceLayout.updateLayout();
            return layout;
        }
    };

    /**
     * Groups the four language settings under one header. The header title string is also the
     * title that onSelectionItemClicked navigates back to, so changing it affects that navigation.
     */
    private void addLiveTvLanguagePreferencesNode(Layout layout) {
        final Context applicationContext = getApplicationContext();
        final Layout.Header languagePreferenceHeader = new Layout.Header.Builder(getResources(), "livetv_language_preference_settings")
                .title(
                        applicationContext.getString(R.string.settings_livetv_preferences_header)
                ).detailsPane(
                        applicationContext.getString(R.string.settings_livetv_preferences_detail)
                ).build();
        // Children are added in this order and appear in the same order: primary and secondary
        // audio, then primary and secondary subtitle.
        addLanguagePreferenceChild(languagePreferenceHeader, LanguageSettingNode.AUDIO_LANGUAGE_PRIMARY);
        addLanguagePreferenceChild(languagePreferenceHeader, LanguageSettingNode.AUDIO_LANGUAGE_SECONDARY);
        addLanguagePreferenceChild(languagePreferenceHeader, LanguageSettingNode.SUBTITLE_LANGUAGE_PRIMARY);
        addLanguagePreferenceChild(languagePreferenceHeader, LanguageSettingNode.SUBTITLE_LANGUAGE_SECONDARY);
        layout.add(languagePreferenceHeader);
    }

    /**
     * Each child gets its own getter from the language preferences layout, keyed by the setting
     * node, so each node shows and edits only its own preference.
     */
    private void addLanguagePreferenceChild(Header languagePreferenceHeader, LanguageSettingNode settingNode) {
        languagePreferenceHeader.add(
                mLanguagePreferencesLayout.getSpecificLayoutGetter(
                        getApplicationContext(),
                        settingNode
                )
        );
    }

    /**
     * Wraps the shared SourceListLayout instance under the "Live Sources & DVR" header. The source
     * data comes from the task that SourceListLayout started when createLayout created it.
     */
    private final LayoutGetter mLiveSourcesDVRLayoutGetter = new LayoutGetter() {
        @Override
        public Layout get() {
            Resources resources = getResources();
            return new Layout()
                    .add(new Layout.Header.Builder(resources, "live_source_dvr_key")
                            .title(R.string.live_sources_dvr_title)
                            .detailsPane(R.string.live_sources_description)
                            .build() // Live Sources & DVR
                            .add(mSourceListLayout));

        }
    };

    private final LayoutGetter mSourcePreferenceLayoutGetter = new LayoutGetter() {
        @Override
        public Layout get() {
            Resources resources = getResources();
            return new Layout()
                    .add(new Layout.Header.Builder(resources, "source_preference")
                            .title(resources.getString(R.string.source_preference_title))
                            .detailsPane(resources.getString(R.string.source_preference_detail))
                            .build()
                            .add(mSourcePreferenceLayout));
        }
    };

    /**
     * The detail text depends on the tv_screen hardware feature: devices with a built-in screen
     * get the ftve description, all others the smp one.
     */
    private final LayoutGetter mParentalControlsLayoutGetter = new LayoutGetter() {
        @Override
        public Layout get() {
            Resources resources = getResources();
            return new Layout()
                    // Parental Controls
                    .add(new Action.Builder(resources, PARENTAL_CONTROLS_INTENT, "parental_controls_key")
                            .title(R.string.parental_controls_title)
                            .detailsPane(
                                    getPackageManager().hasSystemFeature(
                                            "com.amazon.hardware.tv_screen")
                                            ? R.string.ftve_parental_controls_description
                                            : R.string.smp_parental_controls_description)
                            .build());
        }
    };

    /**
     * Added by mLiveSettingsLayoutGetter only when the conditional access checks pass; clicking it
     * launches CONDITIONAL_ACCESS_INTENT.
     */
    private final LayoutGetter mCiCardLayoutGetter = new LayoutGetter() {
        @Override
        public Layout get() {
            Resources resources = getResources();
            return new Layout()
                    // CI Card
                    .add(new Action.Builder(resources, CONDITIONAL_ACCESS_INTENT, "ci_card_key")
                            .title(R.string.ci_card_title)
                            .detailsPane(R.string.ci_card_details)
                            .build());
        }
    };

    /**
     * Added only on non-user builds. The intent is rebuilt on every call with an explicit
     * component in this package.
     */
    private final LayoutGetter mDebugSettingsLayoutGetter = new LayoutGetter() {
        @Override
        public Layout get() {
            Resources resources = getResources();
            // Debug settings
            Intent debugSettingsIntent = new Intent();
            debugSettingsIntent.setComponent(
                    new ComponentName(
                            "com.amazon.tv.livetv",
                            "com.amazon.tv.livetv.settings.debug.DebugActivity"));

            return new Layout()
                    .add(new Action.Builder(resources, debugSettingsIntent, "debug_settings_key")
                            .title(R.string.live_settings_debug)
                            .detailsPane(R.string.live_debug_description)
                            .build());
        }
    };

    /**
     * Channel scan entry for one TV input. The input id is fixed at construction, but the scan
     * intent is resolved on every get(), so it follows whatever the wrapper returns at display
     * time.
     */
    private class ChannelScanLayout extends LayoutGetter {
        private final String mInputId;

        public ChannelScanLayout(String inputId) {
            mInputId = inputId;
        }

        @Override
        public Layout get() {
            Resources resources = getResources();
            // The intent is logged in intent URI form so the exact target and extras used for this
            // input appear in the log.
            Intent channelScanIntent = channelScanWrapper.getChannelScanIntent(mInputId);
            Log.i(TAG, "ChannelScan uri: " + channelScanIntent.toUri(Intent.URI_INTENT_SCHEME));
            return new Layout()
                    .add(new Action.Builder(resources, channelScanIntent, "channel_scan_key")
                            .title(R.string.channel_scan_title)
                            .detailsPane(R.string.channel_scan_description)
                            .build());
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in this order: the channel management factory, then the injected
        // component, then the executor.
        mChannelManagementFactory.destroy();
        FTVLiveTvSettingsComponent.deregister();
        // shutdown() stops new submissions but lets running loads finish; updateLayout checks
        // isShutdown so late callbacks do not submit to the closed pool.
        mExecutor.shutdown();
        super.onDestroy();
        // TODO: Have a better/more accurate place to call to logPerformance?
        LogUtilsKt.logPerformance(() -> "Activity Destroyed");
    }
    /*
     * Manually inject our dependencies here, before super.onCreate().
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The component must be registered before get() is called on it. Injection happens before
        // super.onCreate so the injected fields are set before any code that reads them runs.
        FTVLiveTvSettingsComponent.register();
        FTVLiveTvSettingsComponent.get().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Layout createLayout() {
        // initialize the Source List Layout
        mSourceListLayout = new SourceListLayout();
        // initialize the Source Preference Layout
        mSourcePreferenceLayout = new SourcePreferenceLayout();

        // Built here rather than in a field initializer because it needs resources and the
        // injected cache, device info and enablement repository, none of which exist before
        // onCreate.
        mChannelManagementFactory = new ChannelManagementFactory(
                getResources(),
                mSettingsChannelCache,
                smartTvDeviceInfoRepository,
                this.mChannelManagerEnablementRepository
        );
        // The factory is handed the Live TV getter itself, so the factory can refer back to the
        // same node this activity puts under the root header.
        mChannelManagementFactory.init(mLiveSettingsLayoutGetter);
        Resources resources = getResources();
        // The root holds a single Live TV header; its children are produced lazily by
        // mLiveSettingsLayoutGetter.
        return new Layout()
                .add(new Header.Builder(resources, "live_tv_key")
                        .icon(R.drawable.icon_live_tv)
                        .title(R.string.live_node_title)
                        .build() // Live TV
                        .add(mLiveSettingsLayoutGetter));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is only set when the OpApp callback reports true; the title passed here must
        // match the Live TV header title used in createLayout.
        if (shouldOpenRootLayout) {
            goBackToTitle(getBaseContext().getString(R.string.live_node_title));
            shouldOpenRootLayout = Boolean.FALSE;
        }
        // always refresh Live TV layout so the Background Scan state is up to date.
        mLiveSettingsLayoutGetter.refreshView();
    }

    /**
     * Broadcast reception takes priority. Channel scan is only considered when that layout is
     * hidden, and background scan only appears alongside channel scan.
     */
    private void addBroadcastReceptionOrChannelScanNode(Layout layout) {
        if (mBroadcastReceptionSettingLayout.getShouldShowLayout()) {
            layout.add(mBroadcastReceptionSettingLayout.getLayoutGetter());   // Live TV Broadcast Reception
        } else {
            // When neither broadcast reception nor channel scan applies, nothing is added and only
            // a warning is logged.
            if (!channelScanWrapper.isChannelScanAvailable()) {
                Log.w(TAG, "Live TV Settings exists on a device that doesn't support channel scan");
            } else {
                Log.i(TAG, "Channel scan is available");
                String defaultInputId = channelScanWrapper.getChannelScanDefaultInputId();
                layout.add(new ChannelScanLayout(defaultInputId)); // Channel Scan
                // The supported flag defaults to 0, so a device without this secure setting gets
                // no background scan switch; only a stored value of exactly 1 shows it.
                boolean backgroundScanSupported =
                        mSecureSettingsDataSource.getIntOrDefault("com.amazon.tv.background_scan.supported", 0) == 1;
                if (backgroundScanSupported) {
                    layout.add(getBackgroundScanNode(getResources()));
                }
            }
        }
    }

    //BackgroundScanBooleanGetter
    private final BooleanGetter mBackgroundScanBooleanGetter = new BooleanGetter() {
        @Override
        public boolean get() {
            // The enabled flag defaults to 1, so an absent setting reads as on; any stored value
            // other than 1 reads as off.
            return mSecureSettingsDataSource.getIntOrDefault(
                    "com.amazon.tv.channelscan.backgroundScanEnabled", 1) == 1;
        }
    };

    //Background Scan DetailsProvider
    private final DetailsProvider mBackgroundScanDetailsProvider = new DetailsProvider() {

        // A new text fragment is built on each call, and its on/off text comes from the current
        // getter value. That is why toggling the switch also refreshes the details pane.
        @Override
        public Fragment createFragment(LayoutTreeNode layoutTreeNode, int status) {
            return TextDetailsFragment.newInstance(getResources().getString(getBackgroundScanDetailResId()));
        }
    };

    // Audio Language Preference Boolean Getter
    private final BooleanGetter mRetainAudioLanguagePreferencePerChannelBooleanGetter = new BooleanGetter() {
        @Override
        public boolean get() {
            // Reads the current audio track caching state from the data source every time, so
            // refreshView after a write shows the stored value.
            return mTvTrackCacheEnablementDataSource.isAudioTrackCachingEnabled();
        }
    };

    // Audio Language Preference DetailsProvider
    private final DetailsProvider mRetainAudioLanguageDetailsProvider = (layoutTreeNode, status) -> TextDetailsFragment.newInstance(getResources().getString(R.string.channel_mng_retain_audio_and_language_preferences_description));

    private final BooleanGetter mRetainSubtitlePreferencePerChannelBooleanGetter = new BooleanGetter() {
        @Override
        public boolean get() {
            return mTvTrackCacheEnablementDataSource.isSubtitleTrackCachingEnabled();
        }
    };

    // Subtitle Preference DetailsProvider
    private final DetailsProvider mRetainSubtitleDetailsProvider = (layoutTreeNode, status) ->
            TextDetailsFragment.newInstance(
                    getResources().getString(R.string.channel_mng_retain_subtitle_preferences_description));

    /**
     * On Switch Clicked handler
     */
    @Override
    public void onSwitchClicked(final Layout.Switch switchAction) {
        // The base handler runs first, then dispatch is by switch id. Each id must match the one
        // its layout used when building the switch; for example 100 is the background scan switch
        // from getBackgroundScanNode. Unknown ids are ignored.
        super.onSwitchClicked(switchAction);
        final int id = switchAction.getId();
        switch (id) {
            case 100:
                handleBackgroundScanAction(switchAction);
                break;
            case 200:
                handleRetainAudioLanguageAction(switchAction);
                break;
            case 201:
                handleRetainSubtitleAction(switchAction);
                break;
            case 300:
                mHbbTvSettingsLayout.handleSwitchAction(switchAction);
                break;
            case 400:
                mDoNotTrackSettingsLayout.handleSwitchAction(switchAction);
                break;
            case 600:
                mLivePlayerTwoSettingsLayout.handleSwitchAction(switchAction);
                break;
        }
    }

    /**
     * Writes the background scan setting from the switch state, then refreshes both the switch and
     * its details pane, whose text is derived from the same setting.
     */
    private void handleBackgroundScanAction(final Layout.Switch switchAction) {
        if (switchAction.getSwitchState()) {
            mSecureSettingsDataSource.putInt("com.amazon.tv.channelscan.backgroundScanEnabled", 0);
        } else {
            mSecureSettingsDataSource.putInt("com.amazon.tv.channelscan.backgroundScanEnabled", 1);
        }
        mBackgroundScanBooleanGetter.refreshView();
        refreshDetailsPane();
    }

    private void handleRetainAudioLanguageAction(final Layout.Switch switchAction) {
        final boolean isEnabled = switchAction.getSwitchState();
        // The switch state is written straight to the caching data source, and the getter is
        // refreshed so the switch shows what was stored.
        mTvTrackCacheEnablementDataSource.setAudioTrackCachingEnabled(isEnabled);
        mRetainAudioLanguagePreferencePerChannelBooleanGetter.refreshView();
    }

    private void handleRetainSubtitleAction(final Layout.Switch switchAction) {
        final boolean isEnabled = switchAction.getSwitchState();
        // Same pattern as the audio handler, but for subtitle track caching.
        mTvTrackCacheEnablementDataSource.setSubtitleTrackCachingEnabled(isEnabled);
        mRetainSubtitlePreferencePerChannelBooleanGetter.refreshView();
    }

    private Layout.LayoutTreeNode getBackgroundScanNode(Resources resources) {
        // Switch id 100 ties this node to the background scan case in onSwitchClicked. The switch
        // state and detail text both come from the same secure setting.
        return new Layout.Switch.Builder(resources, 100, "background_scan_key")
                .title(R.string.background_scan_title)
                .switchState(mBackgroundScanBooleanGetter)
                .detailsPane(mBackgroundScanDetailsProvider)
                .build();
    }

    /**
     * Chooses the detail text from the live setting: when the enabled flag reads 1 (or is absent)
     * the "on" string is used, otherwise the "off" string.
     */
    private int getBackgroundScanDetailResId() {
        return mBackgroundScanBooleanGetter.get() ? R.string.background_scan_on : R.string.background_scan_off;
    }

    @Override
    public void onSelectionItemClicked(final Layout.SelectionGroup selectionGroup, final int selectedIndex) {
        super.onSelectionItemClicked(selectionGroup, selectedIndex);
        // Only selections that the language preferences layout claims by index are handled here;
        // every other selection is left to the base class.
        if (mLanguagePreferencesLayout.isItemFromLanguagePreferencesLayout(selectedIndex)) {
            // The language layout returns true to stay on the current screen; on false this
            // activity navigates back to the language preferences header.
            final boolean shouldBack = !mLanguagePreferencesLayout.onSelectionItemClicked(getApplicationContext(), selectionGroup, selectedIndex);
            if (shouldBack) {
                goBackToTitle(getBaseContext().getString(R.string.settings_livetv_preferences_header));
            }
        }
    }

    @Override
    public void onActionClicked(Layout.Action action) {
        super.onActionClicked(action);
        // OpApp actions are recognised by id, and actions with id -2 by their intent, so the two
        // checks below are independent.
        int actionId = action.getActionId();
        // OpApp action ids are the OpAppAction ordinal plus OPAPP_ACTION_ID_OFFSET, so INSTALL,
        // UNINSTALL and SETTINGS each map to their own id.
        if (actionId == OpAppAction.INSTALL.ordinal() + OpAppSettingsLayout.OPAPP_ACTION_ID_OFFSET
                || actionId == OpAppAction.UNINSTALL.ordinal() + OpAppSettingsLayout.OPAPP_ACTION_ID_OFFSET
                || actionId == OpAppAction.SETTINGS.ordinal() + OpAppSettingsLayout.OPAPP_ACTION_ID_OFFSET) {
            // The callback only sets the flag, on true; the navigation itself is deferred to
            // onResume.
            mOpAppSettingsLayout.onActionClicked(action, this, b -> {
                if (b) {
                    shouldOpenRootLayout = Boolean.TRUE;
                }
            });
        }

        // ToDo add IDs to strings so Actions are identified by ID, and not Title or Intent
        if (actionId == -2) {
            // For id -2 the intent decides the handling: the change-preference action updates the
            // preferred provider, and any other intent is launched as an activity.
            Intent intent = action.getIntent();
            if (intent != null) {
                // These intents are created by SourcePreferenceLayout.get, which puts the chosen
                // input id in the "inputId" extra.
                if ("com.amazon.tv.livetv.intent.action.change.preference".equals(intent.getAction())) {
                    final String inputId = intent.getStringExtra("inputId");
                    // The callback is invoked only on a response. A successful one reports the
                    // rank-change metric under the input's metric name; either way the preference
                    // list is reloaded.
                    mContentServiceClient.get().makeRequest(UriContract.buildUserProviderUpdateUri(inputId, 0), new BaseCallback() {
                        @Override
                        public void onResponse(BaseModel items) {
                            // On error only a log is written and no metric is reported; the layout
                            // refresh below runs in both cases.
                            if (items.isError()) {
                                Log.e(TAG, "Failed to update preferred tv input source to " + inputId);
                            } else {
                                Log.i(TAG, "Update preferred tv input source to be " + inputId);
                                Metrics.getUserProviderRankChangeEvent(mInputMetricSource.get().getMetricName(inputId)).report();
                            }
                            // Reloads the preference list so the check mark moves to the new
                            // preferred source.
                            mSourcePreferenceLayout.updateLayout();
                        }
                    });
                } else {
                    // Send the action to separate Activity
                    try {
                        // A missing target is caught and logged with the action title instead of
                        // crashing the settings screen.
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "intent for (" + action.getTitle() + ") not found:", e);
                    }
                }
            } else {
                Log.e(TAG, "null intent for: " + action.getTitle());
            }
        }
    }

    /**
     * Synchronized because both background loads call this method from the two executor threads.
     * Only the first caller makes the content service request; later callers get the cached map.
     */
    private synchronized Map<String, IInstalledProvider> buildIdToProviderMap() {
        // Only a non-empty map counts as cached. If the first request returned nothing usable, the
        // next call makes the request again.
        if (!providerMap.isEmpty()) {
            return providerMap;
        }
        Response response = mContentServiceClient.get().makeSyncRequest(UriBuilder.buildProviderListUri());
        // The map is only filled when the first result is an InstalledProviderList. Any other or
        // empty response leaves it empty, and source names then fall back to TIF input names.
        if (response.getResults() != null && !response.getResults().isEmpty()
                && response.getResults().get(0) instanceof InstalledProviderList) {
            InstalledProviderList getResponse = (InstalledProviderList) response.getResults().get(0);
            // Keys are provider source ids. If two providers share an id, the later one replaces
            // the earlier one.
            for (IInstalledProvider provider : getResponse.getProviders()) {
                providerMap.put(provider.getSourceId(), provider);
            }
        }
        return providerMap;
    }

    /**
     * Lists every TIF input as a source entry. The data is loaded once, by the task submitted when
     * createLayout creates this object.
     */
    private class SourceListLayout extends AsyncLayoutGetter<SourceProviderListDataModel> {

        private SourceListLayout() {
            // The task starts as soon as this object is constructed, which is inside createLayout,
            // so mExecutor and the injected data sources must already be available then.
            super(mExecutor.submit(new Callable<SourceProviderListDataModel>() {
                @Override
                public SourceProviderListDataModel call() {
                    return new SourceProviderListDataModel(mSyncSourcesTvInputsDataSource.getTvInputs(),
                            buildIdToProviderMap());  // All tv inputs from TIF
                }
            }));
        }

        @Override
        public Layout get() {
            Resources resources = getResources();
            Layout layout = new Layout();
            Future<SourceProviderListDataModel> future = getResult();
            // While the load is still running this shows the same disabled "no sources" entry as
            // an empty result. Futures.getUnchecked is only reached once isDone is true, so it
            // does not block.
            if (!future.isDone() ||
                    Futures.getUnchecked(future).getTvInputInfoList().isEmpty()) {
                Log.i(TAG, "No inputs to display");
                layout.add(new Action.Builder(resources, null, null)
                        .title(R.string.no_sources)
                        .enabled(false)
                        .build());
            } else {
                List<TvInputInfo> tvInputInfoList = Futures.getUnchecked(future).getTvInputInfoList();
                if (tvInputInfoList.isEmpty()) {
                    Log.i(TAG, "No inputs to display");
                    layout.add(new Action.Builder(resources, null, null)
                            .title(R.string.no_sources)
                            .enabled(false)
                            .build());
                } else {
                    // The provider map is used only to choose each input's display name.
                    Map<String, IInstalledProvider> inputIdProviderMap = Futures.getUnchecked(future).getInputIdToProviderMap();
                    for (TvInputInfo tvInputInfo : tvInputInfoList) {
                        Log.i(TAG, "TvInput found: " + tvInputInfo.getId());
                        String inputId = tvInputInfo.getId();
                        String providerName = getInputDisplayName(tvInputInfo, inputId, inputIdProviderMap, true);
                        // Built-in inputs open a sub-header holding the broadcast reception layout
                        // or a channel scan entry for that specific input; other inputs launch
                        // their own TIF setup intent.
                        if (TIFUtils.isBuiltinProvider(inputId)) {
                            // built-in input source: shows the broadcast reception or channel scan layout
                            layout.add(new Header.Builder(resources, null)
                                    .title(providerName)
                                    .detailsPane(resources.getString(R.string.source_details, providerName))
                                    .build()
                                    .add(mBroadcastReceptionSettingLayout.getShouldShowLayout() ?
                                            mBroadcastReceptionSettingLayout.getLayoutGetter() : new ChannelScanLayout(tvInputInfo.getId())));
                        } else {
                            //    the related Channel Source, when selected, goes to the Input-specific screen
                            layout.add(new Action.Builder(resources, tvInputInfo.createSetupIntent(), null)
                                    .title(providerName)
                                    .detailsPane(resources.getString(R.string.source_details, providerName))
                                    .build());
                        }
                    }
                }
            }
            return layout;
        }
    }

    /**
     * Picks a label in this order: the broadcast name for Vewd inputs when filterVewd is true,
     * then the installed provider's name, then the TIF input name. For example, a Vewd input shows
     * as "broadcast" in the source list (true) but under its provider name in the preference list
     * (false).
     */
    private String getInputDisplayName(TvInputInfo tvInputInfo, String inputId,
                                       Map<String, IInstalledProvider> inputIdProviderMap, boolean filterVewd) {
        IInstalledProvider provider = inputIdProviderMap.get(inputId);
        String providerName;
        if (filterVewd && ProviderManager.isVewdInputId(inputId)) {
            providerName = getString(R.string.provider_name_broadcast);
        } else if (provider != null) {
            providerName = provider.getProviderName();
        } else {
            // fall back to the input name from TIF
            providerName = TIFUtils.getInputName(this, tvInputInfo);
        }
        return providerName;
    }

    //TODO: move this to ContentService/ContentProvider
    Callable<SourceLayoutInfo> sourceLayoutCallable() {
        // Runs on an executor thread. It makes blocking calls to the content service and
        // TvInputManager, and it reuses the shared provider map.
        return new Callable<SourceLayoutInfo>() {
            @Override
            public SourceLayoutInfo call() {
                // get the UserPreferred Provider Source from the content service
                IInstalledProvider userPreferredProvider = (IInstalledProvider)
                        mContentServiceClient.get().makeSyncRequest(UriContract.buildUserPreferredProviderUri()).getResults().get(0);
                // The preferred provider's id is compared against TIF input ids in
                // SourcePreferenceLayout.get to place the check mark.
                String userPreferredSource = userPreferredProvider.getProviderId();
                // Get the TvInputs from TIF
                TvInputManager tvInputManager = (TvInputManager) getApplicationContext().getSystemService(TV_INPUT_SERVICE);
                // The input list is read directly from TvInputManager here, whereas the source
                // list gets its inputs from the sync sources data source.
                List<TvInputInfo> tvInfoList = tvInputManager.getTvInputList();
                // The provider map passed in here is the shared cached instance, so both layouts
                // see the same provider entries.
                return new SourceLayoutInfo(tvInfoList, userPreferredSource, buildIdToProviderMap());
            }
        };
    }

    /**
     * Immutable result of one sourceLayoutCallable run, holding the TIF inputs, the preferred
     * provider id and the provider map.
     */
    class SourceLayoutInfo {
        final List<TvInputInfo> tvInputList;
        final String preferredSource;
        final Map<String, IInstalledProvider> providerMap;

        public SourceLayoutInfo(List<TvInputInfo> tvInputList, String preferredSource,
                                Map<String, IInstalledProvider> providerMap) {
            this.tvInputList = tvInputList;
            this.preferredSource = preferredSource;
            this.providerMap = providerMap;
        }
    }

    /**
     * Lists the inputs a user can choose as preferred source. Unlike the source list it reloads
     * through updateLayout, which is called after each Live TV build and after each preference
     * change.
     */
    class SourcePreferenceLayout extends AsyncLayoutGetter<SourceLayoutInfo> {

        private SourcePreferenceLayout() {
            // The first load is submitted at construction, like SourceListLayout's.
            super(mExecutor.submit(sourceLayoutCallable()));
        }

        public void updateLayout() {
            // A preference response can arrive after onDestroy has shut the pool down.
            if (mExecutor.isShutdown()) {
                return;
            }
            // Replaces the tracked future with a fresh load, so get() shows "no sources" until the
            // new result is done.
            refreshListener(mExecutor.submit(sourceLayoutCallable()));
        }

        @Override
        public Layout get() {
            Resources resources = getResources();
            final Future<SourceLayoutInfo> future = getResult();
            Layout layout = new Layout();

            // As in SourceListLayout, an unfinished load is treated like an empty one, so get()
            // never blocks waiting on the future.
            if (!future.isDone() ||
                    Futures.getUnchecked(future).tvInputList.isEmpty()) {
                Log.i(TAG, "No inputs to show");
                layout.add(new Action.Builder(resources, null, null)
                        .title(R.string.no_sources)
                        .enabled(false)
                        .build());
            } else {
                List<TvInputInfo> tvInputInfoList = Futures.getUnchecked(future).tvInputList;
                Map<String, IInstalledProvider> inputIdProviderMap = Futures.getUnchecked(future).providerMap;
                for (TvInputInfo tvInputInfo : tvInputInfoList) {
                    String inputId = tvInputInfo.getId();
                    // Only inputs that are both known installed providers and Vewd input ids are
                    // offered. An input missing from the provider map is skipped even if it is a
                    // Vewd input.
                    if (inputIdProviderMap.containsKey(inputId) && ProviderManager.isVewdInputId(inputId)) {
                        // Passing false skips the broadcast relabelling, so these entries show the
                        // provider's own name.
                        String providerName = getInputDisplayName(tvInputInfo, inputId, inputIdProviderMap, false);
                        String preferredSource = Futures.getUnchecked(future).preferredSource;
                        Intent intent = new Intent("com.amazon.tv.livetv.intent.action.change.preference")
                                .putExtra("inputId", inputId);
                        Action.Builder itemBuilder = new Action.Builder(resources, intent, null)
                                .title(providerName).detailsPane(resources.getString(R.string.source_preference_child_source_detail));
                        // Only the entry whose input id equals the preferred provider id gets the
                        // check icon, with an accessibility label naming that provider.
                        if (inputId.equals(preferredSource)) {
                            itemBuilder.rightIcon(R.drawable.ic_list_check_selected,
                                    String.format(resources.getString(R.string.source_preference_child_source_selected_accessibility),
                                            providerName));
                        }
                        layout.add(itemBuilder.build());
                    }
                }
            }
            return layout;
        }
    }
}
