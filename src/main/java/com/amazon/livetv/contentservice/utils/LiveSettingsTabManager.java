/*
 * Keeps three Settings.Secure flags in line with the device: the live card, the antenna card and
 * broadcast ratings. Each public update works out a wanted state from stations, TV inputs,
 * providers or provider configurations, compares it with the stored flag and writes only on a
 * mismatch. The live and antenna updates also broadcast refresh intents. They run from the sync
 * job and again from the station listener registered in the constructor, while the ratings update
 * runs only from the sync job.
 */
package com.amazon.livetv.contentservice.utils;

import android.content.Context;
import android.content.Intent;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.provider.Settings;
import android.util.Log;

import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationRegistry;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.adapter.TvInputDataSource;
import com.amazon.tv.livetv.utils.DeviceInfoUtils;

import java.util.List;
import java.util.Map;

/*
 * This class handles the manage the visibility of Live Settings and broadcast channel availability menu in the Settings app
 */
public class LiveSettingsTabManager {
    private static final String TAG = "LiveSettingsTabManager";
    /**
     * No package is set, so this refresh is delivered to any matching receiver.
     */
    private static final Intent REFRESH_SETTINGS_INTENT = new Intent("com.amazon.tv.settings.REFRESH_SETTINGS_CARD");
    /**
     * Targeted at a single package, so only that package receives the antenna refresh.
     */
    private static final Intent REFRESH_ANTENNA_CARD_INTENT =
            new Intent("com.amazon.tv.inputpreference.REFRESH_ANTENNA_CARD").setPackage("com.amazon.tv.inputpreference.service");
    private final Context mContext;
    private final IStationRegistry mStationRegistry;
    private final ProviderConfigurationDao mProviderConfigurationDao;
    private final IProviderRegistry mProviderRegistry;
    private final TvInputDataSource mTvInputDataSource;

    public LiveSettingsTabManager(Context context,
                                  IStationRegistry stationRegistry,
                                  ProviderConfigurationDao providerConfigurationDao,
                                  IProviderRegistry providerRegistry,
                                  TvInputDataSource tvInputDataSource) {
        this.mContext = context;
        this.mStationRegistry = stationRegistry;
        this.mProviderConfigurationDao = providerConfigurationDao;
        this.mProviderRegistry = providerRegistry;
        this.mTvInputDataSource = tvInputDataSource;

        // From here on, every station add or remove re-runs the live tab and antenna updates.
        stationRegistry.registerListener(new StationChangeListener());
    }

    private boolean shouldEnableLiveCard() {
        // Wanted when at least one station exists or some input offers a setup activity. For
        // example, zero stations and one input with setup gives true.
        return mStationRegistry.size() > 0 || !TIFUtils.getTvInputsWithSetupActivity(mContext).isEmpty();
    }

    public static boolean hasEnabledLiveCard(final Context context) {
        // On a smart TV this returns true without reading the stored setting.
        if(DeviceInfoUtils.INSTANCE.isSmartTv()){
            return true;
        }
        int value = 0;
        try {
            value = Settings.Secure.getInt(context.getContentResolver(), "st_show_live_card");
        } catch (Settings.SettingNotFoundException ex) {
            // defaults to 0, Live Tab is treated as disabled until the setting is written
            Log.w(TAG, "Live Settings property is not yet set.");
        }

        // Only an exact 1 counts as enabled. A missing setting or any other value, such as 2,
        // counts as disabled.
        return value == 1;
    }

    private boolean hasEnabledAntennaCard(final Context context) {
        int value = 0;
        try {
            value = Settings.Secure.getInt(context.getContentResolver(), "show_antenna_card");
        } catch (Settings.SettingNotFoundException ex) {
            // defaults to 0, hide antenna card
        }

        // A missing setting or any value other than 1 counts as hidden.
        return value == 1;
    }

    private boolean shouldEnableBroadcastRatings() {
        TvInputManager tvInputManager = ((TvInputManager) mContext.getSystemService(Context.TV_INPUT_SERVICE));
        List<TvInputInfo> inputList = tvInputManager.getTvInputList();

        boolean enabledBroadcastRatingsProvider = false;
        Map<String, ProviderConfiguration> providerConfigurations = mProviderConfigurationDao.getProviderConfigurations();

        // Stops at the first installed input whose ID maps to a configuration with the broadcast
        // ratings flag. Inputs without a configuration are skipped, and an empty input list gives
        // false.
        for (TvInputInfo inputInfo : inputList) {
            ProviderConfiguration providerConfig = providerConfigurations.get(inputInfo.getId());
            if (providerConfig != null && providerConfig.isShowBroadcastRatingsFlag()) {
                enabledBroadcastRatingsProvider = true;
                break;
            }
        }
        return enabledBroadcastRatingsProvider;
    }

    private boolean hasEnabledBroadcastRatings(final Context context) {
        int value = 0;
        try {
            value = Settings.Secure.getInt(context.getContentResolver(), "st_show_broadcast_ratings");
        } catch (Settings.SettingNotFoundException ex) {
            Log.w(TAG, "Broadcast ratings property is not yet set.");
        }

        // A missing setting reads as 0 and therefore as disabled.
        return value == 1;
    }

    /**
     * Update the value of Live Settings menu on Settings
     */
    public void updateLiveTabSettingValue() {
        boolean shouldEnable = shouldEnableLiveCard();
        boolean enabled = hasEnabledLiveCard(mContext);

        // Matching states only log, so the setting is written and the refresh is sent only when
        // the stored value must change.
        if ((enabled && shouldEnable) || (!enabled && !shouldEnable)) {
            Log.i(TAG, "Live Settings is already set to be " + (enabled ? "Enabled" : "Disabled"));
        } else if (enabled) {
            Log.i(TAG, "Disabling Live Settings menu");
            Settings.Secure.putInt(mContext.getContentResolver()
                    ,"st_show_live_card"
                    ,0);
            mContext.sendBroadcast(REFRESH_SETTINGS_INTENT);
        } else {
            Log.i(TAG, "Enabling Live Settings menu");
            Settings.Secure.putInt(mContext.getContentResolver()
                    ,"st_show_live_card"
                    ,1);
            // Sent with a receiver permission, so only receivers holding it see the enable
            // refresh; the disable refresh above has no such limit.
            mContext.sendBroadcast(REFRESH_SETTINGS_INTENT
                    , "com.amazon.firecard.permission.PRODUCER_CALLBACK_ACCESS");
        }
    }

    /**
     * Broadcast Intent to Update Live Channel Menu and Card visibility in Settings app
     */
    public void updateBroadcastChannelAvailability() {
        // Starts false, so with no providers the antenna card is hidden.
        boolean shouldEnable = false;
        boolean enabled = hasEnabledAntennaCard(mContext);

        for(IInstalledProvider provider: mProviderRegistry.getAllProviders()) {
            // The first provider whose package is a broadcast provider is enough to show the
            // antenna card.
            if(mTvInputDataSource.isBroadcastProviderByPackageName(provider.getPackageName())) {
                shouldEnable = true;
                break;
            }
        }

        // The setting is written only when it differs from the wanted state.
        if (enabled != shouldEnable) {
            Log.i(TAG, "Broadcast channels status changed, updating and sending antenna card intent broadcast");
            Settings.Secure.putInt(mContext.getContentResolver()
                    ,"show_antenna_card"
                    ,shouldEnable ? 1 : 0);
        }
        // Sent on every call, even when nothing changed, unlike the live tab refresh.
        mContext.sendBroadcast(REFRESH_ANTENNA_CARD_INTENT);
    }

    public void updateBroadcastRatingsPermission() {
        boolean shouldEnable = shouldEnableBroadcastRatings();
        boolean enabled = hasEnabledBroadcastRatings(mContext);
        // Only the setting is written; no refresh intent is sent for broadcast ratings.
        if ((enabled && shouldEnable) || (!enabled && !shouldEnable)) {
            Log.i(TAG, "Broadcast ratings permission is already set to be " + (enabled ? "Enabled" : "Disabled"));
        } else if (enabled) {
            Log.i(TAG, "Disabling broadcast ratings in parental control.");
            Settings.Secure.putInt(mContext.getContentResolver()
                    ,"st_show_broadcast_ratings"
                    ,0);

        } else {
            Log.i(TAG, "Enabling broadcast ratings in parental control.");
            Settings.Secure.putInt(mContext.getContentResolver()
                    ,"st_show_broadcast_ratings"
                    ,1);
        }
    }

    /**
     * The added and removed lists are not inspected, so any station change triggers a full
     * recompute of both states.
     */
    private final class StationChangeListener implements StationRegistry.StationCacheChangeListener {
        @Override
        public void onChange(List<Station> added, List<Station> removed) {
            updateLiveTabSettingValue();
            updateBroadcastChannelAvailability();
        }
    }
}
