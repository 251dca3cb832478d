/*
 * Writes dependencies directly into package-private fields of LiveTvSettings, with one static
 * method per field. Each method is a plain assignment with no null check, so a null argument
 * leaves its field null and a repeat call overwrites the earlier value. Two fields take
 * dagger.Lazy wrappers, so their objects are created on the first get() call and reused afterward.
 * Two setters take the same EnablementRepository type, so the compiler cannot catch a repository
 * passed to the wrong one.
 */
package com.amazon.tv.livetv.settings;

import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.opapp.OpAppManagerAdapter;
import com.amazon.tv.livetv.settings.broadcastreceptionsettings.BroadcastReceptionSettingLayout;
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource;
import com.amazon.tv.livetv.settings.channelmanagement.TvTrackCacheEnablementDataSource;
import com.amazon.tv.livetv.settings.channelscan.ChannelScanWrapper;
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferencesEnablementRepository;
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferencesLayout;
import com.amazon.tv.livetv.settings.liveplayer.ui.LivePlayerTwoSettingsLayout;
import com.amazon.tv.livetv.settings.opappsettings.DoNotTrackSettingsLayout;
import com.amazon.tv.livetv.settings.opappsettings.HbbTvSettingsLayout;
import com.amazon.tv.livetv.settings.opappsettings.OpAppSettingsLayout;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import dagger.Lazy;

public final class LiveTvSettings_MembersInjector {
    public static void injectMSettingsChannelCache(LiveTvSettings instance, SettingsChannelCache mSettingsChannelCache) {
        instance.mSettingsChannelCache = mSettingsChannelCache;
    }

    /**
     * Stores the Lazy wrapper rather than the client, so injecting does not create a content
     * service client.
     */
    public static void injectMContentServiceClient(LiveTvSettings instance, Lazy<LiveTvContentServiceClient> mContentServiceClient) {
        instance.mContentServiceClient = mContentServiceClient;
    }

    /**
     * As with the client, only the wrapper is kept here; the metric source is built on its first
     * get().
     */
    public static void injectMInputMetricSource(LiveTvSettings instance, Lazy<LiveInputMetricSource> mInputMetricSource) {
        instance.mInputMetricSource = mInputMetricSource;
    }

    public static void injectMBroadcastReceptionSettingLayout(LiveTvSettings instance, BroadcastReceptionSettingLayout mBroadcastReceptionSettingLayout) {
        instance.mBroadcastReceptionSettingLayout = mBroadcastReceptionSettingLayout;
    }

    public static void injectSmartTvDeviceInfoRepository(LiveTvSettings instance, SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
        instance.smartTvDeviceInfoRepository = smartTvDeviceInfoRepository;
    }

    public static void injectMSecureSettingsDataSource(LiveTvSettings instance, SecureSettingsDataSource mSecureSettingsDataSource) {
        instance.mSecureSettingsDataSource = mSecureSettingsDataSource;
    }

    /**
     * SyncSourcesTvInputsDataSource lives in this package; its factory, further down, builds each
     * instance from a Context.
     */
    public static void injectMSyncSourcesTvInputsDataSource(LiveTvSettings instance, SyncSourcesTvInputsDataSource mSyncSourcesTvInputsDataSource) {
        instance.mSyncSourcesTvInputsDataSource = mSyncSourcesTvInputsDataSource;
    }

    public static void injectMTvTrackCacheEnablementDataSource(LiveTvSettings instance, TvTrackCacheEnablementDataSource mTvTrackCacheEnablementDataSource) {
        instance.mTvTrackCacheEnablementDataSource = mTvTrackCacheEnablementDataSource;
    }

    /**
     * Receives the channel-manager EnablementRepository. mLivePlayerTwoEnablementRepository has
     * the same type, so the two can only be told apart by which setter is called.
     */
    public static void injectMChannelManagerEnablementRepository(LiveTvSettings instance, EnablementRepository mChannelManagerEnablementRepository) {
        instance.mChannelManagerEnablementRepository = mChannelManagerEnablementRepository;
    }

    public static void injectMLanguagePreferencesEnablementRepository(LiveTvSettings instance, LanguagePreferencesEnablementRepository mLanguagePreferencesEnablementRepository) {
        instance.mLanguagePreferencesEnablementRepository = mLanguagePreferencesEnablementRepository;
    }

    /**
     * The HbbTV, do-not-track and op-app layouts are set by independent calls with no required
     * order between them.
     */
    public static void injectMHbbTvSettingsLayout(LiveTvSettings instance, HbbTvSettingsLayout mHbbTvSettingsLayout) {
        instance.mHbbTvSettingsLayout = mHbbTvSettingsLayout;
    }

    public static void injectMDoNotTrackSettingsLayout(LiveTvSettings instance, DoNotTrackSettingsLayout mDoNotTrackSettingsLayout) {
        instance.mDoNotTrackSettingsLayout = mDoNotTrackSettingsLayout;
    }

    public static void injectMOpAppSettingsLayout(LiveTvSettings instance, OpAppSettingsLayout mOpAppSettingsLayout) {
        instance.mOpAppSettingsLayout = mOpAppSettingsLayout;
    }

    /**
     * The op-app manager adapter is a separate dependency from the op-app settings layout set just
     * above; each has its own field.
     */
    public static void injectMOpAppManagerAdapter(LiveTvSettings instance, OpAppManagerAdapter mOpAppManagerAdapter) {
        instance.mOpAppManagerAdapter = mOpAppManagerAdapter;
    }

    /**
     * Second EnablementRepository setter. Passing the channel-manager repository here would still
     * compile, since both setters take the same type.
     */
    public static void injectMLivePlayerTwoEnablementRepository(LiveTvSettings instance, EnablementRepository mLivePlayerTwoEnablementRepository) {
        instance.mLivePlayerTwoEnablementRepository = mLivePlayerTwoEnablementRepository;
    }

    public static void injectMLivePlayerTwoSettingsLayout(LiveTvSettings instance, LivePlayerTwoSettingsLayout mLivePlayerTwoSettingsLayout) {
        instance.mLivePlayerTwoSettingsLayout = mLivePlayerTwoSettingsLayout;
    }

    public static void injectMLanguagePreferencesLayout(LiveTvSettings instance, LanguagePreferencesLayout mLanguagePreferencesLayout) {
        instance.mLanguagePreferencesLayout = mLanguagePreferencesLayout;
    }

    /**
     * Like the smart-TV device info setter, this field has no m prefix, and the method name
     * follows the field name as written.
     */
    public static void injectChannelScanWrapper(LiveTvSettings instance, ChannelScanWrapper channelScanWrapper) {
        instance.channelScanWrapper = channelScanWrapper;
    }
}
