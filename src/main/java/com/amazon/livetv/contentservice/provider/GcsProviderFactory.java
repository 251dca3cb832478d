/*
 * Builds the installed-provider objects for one profile by joining its stations with provider
 * configurations, the profile's saved user preferences and the installed TV inputs. Stations are
 * grouped by playback input id, and each group that has a matching configuration becomes one
 * InstalledProvider. A group with no matching configuration is dropped. Names, logos and banner or
 * icon resources come from the installed input when there is one, and from the configuration
 * otherwise.
 */
package com.amazon.livetv.contentservice.provider;

import android.content.Context;
import android.media.tv.TvInputInfo;
import android.util.Log;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature;
import com.amazon.livetv.contentservice.utils.TIFUtils;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class GcsProviderFactory implements ProviderRegistry.ProviderFactory {

    private static final String TAG = GcsProviderFactory.class.getSimpleName();

    private final Context mContext;

    private final ProviderConfigurationDao mProviderConfigurationDao;

    private final ProfileRegistry mProfileRegistry;

    private final IStationRegistry mStationRegistry;

    private final ProviderUserSharedPreferences mProviderUserSharedPreferences;

    private final ProviderNameRetriever mProviderNameRetriever;

    private final EnablementRepository mChannelManagerEnablementRepository;

    public GcsProviderFactory(
            Context context,
            ProviderConfigurationDao providerConfigurationDao,
            ProfileRegistry profileRegistry,
            IStationRegistry stationRegistry,
            ProviderUserSharedPreferences providerUserSharedPreferences,
            ProviderNameRetriever providerNameRetriever,
            EnablementRepository channelManagerEnablementRepository) {
        this.mContext = context;
        this.mProviderConfigurationDao = providerConfigurationDao;
        this.mProfileRegistry = profileRegistry;
        this.mStationRegistry = stationRegistry;
        this.mProviderUserSharedPreferences = providerUserSharedPreferences;
        this.mProviderNameRetriever = providerNameRetriever;
        this.mChannelManagerEnablementRepository = channelManagerEnablementRepository;
    }

    @Override
    public Map<String, InstalledProvider> createProvidersForProfile(
            String profileId, Map<String, TvInputInfo> inputs) {
        // Configurations are keyed either by full input id or by package name, which is why the
        // lookup below tries both.
        Log.i(TAG, "Creating providers for profile");
        Map<String, ProviderConfiguration> providerConfigurationMap =
                mProviderConfigurationDao.getProviderConfigurations();

        Map<String, UserProviderPreference> userPreferenceMap =
                mProfileRegistry.getProviderPreferencesForProfile(profileId);

        // Example: stations S1 and S2 on input A (S2 audio-only) and S3 on input B give multimap
        // keys A and B and an audio-only map {A: true}. Provider A is then flagged audio-only and
        // B is not. HashMultimap keeps one copy of equal stations under a key.
        List<Station> profileStations = mStationRegistry.getStationsForProfile(profileId);
        Multimap<String, Station> stationsMultimap = HashMultimap.create();
        Map<String, Boolean> providerIdToAudioOnlyMap = new HashMap<>();
        for (Station station : profileStations) {
            String inputId = station.getPlaybackInputId();
            stationsMultimap.put(inputId, station);
            if (station.isAudioOnly()) {
                providerIdToAudioOnlyMap.put(inputId, true);
            }
        }

        // Rank display is on for every provider, or for none. Kotlin's all returns true for an
        // empty collection, so with no configurations at all it is enabled.
        boolean isUserRankDisplayEnabled =
                CollectionsKt.all(
                        providerConfigurationMap.values(),
                        providerConfiguration ->
                                providerConfiguration.isFeatureEnabled(CxFeature.USER_PROVIDER_RANK));

        Map<String, InstalledProvider> providerMap = new HashMap<>();

        for (String providerInputId : stationsMultimap.keySet()) {

            // An exact input-id configuration takes precedence over one stored under the input's
            // package name.
            ProviderConfiguration originConfig;
            if (providerConfigurationMap.get(providerInputId) != null) {
                originConfig = providerConfigurationMap.get(providerInputId);
            } else {
                originConfig =
                        providerConfigurationMap.get(TIFUtils.getPackageName(providerInputId));
            }

            if (originConfig == null) {
                continue;
            }
            // The builder copy changes only this provider's configuration: an UNKNOWN display mode
            // is treated as ENABLED.
            if (ProviderDisplayMode.UNKNOWN.equals(originConfig.getDisplayMode())) {
                originConfig = originConfig.toBuilder().displayMode(ProviderDisplayMode.ENABLED).build();
            }

            UserProviderPreference userPreference = userPreferenceMap.get(providerInputId);

            TvInputInfo inputInfo = inputs.get(providerInputId);

            // With no installed input, the name can only come from the configuration and may be
            // null. With an input, the configuration name still wins, and the input's own label is
            // the fallback. Both branches fill providerLogoUrl from retrieveProviderName.
            String providerName;
            String providerLogoUrl;
            if (inputInfo == null) {
                providerName = originConfig.getProviderName();
                providerLogoUrl = mProviderNameRetriever
                        .retrieveProviderName(mContext, originConfig);
            } else {
                providerName =
                        originConfig.getProviderName() != null ? originConfig.getProviderName() :
                                TIFUtils.getInputName(mContext, inputInfo);
                providerLogoUrl = mProviderNameRetriever
                        .retrieveProviderName(mContext, inputInfo, originConfig);
            }

            // The enablement flag is read again for each provider and selects which banner and
            // icon tables are used; -1 marks a provider with no entry.
            final boolean isCMEnabled = mChannelManagerEnablementRepository.isEnabled();
            Map<String, Integer> providerBannerMap =
                    ProviderConstants.getProviderBannerMap(isCMEnabled);
            Map<String, Integer> providerIconMap =
                    ProviderConstants.getProviderIconMap(isCMEnabled);
            int providerBannerResId = providerBannerMap
                    .containsKey(providerInputId) ?
                    providerBannerMap.get(providerInputId) : -1;
            int providerIconResId = providerIconMap
                    .containsKey(providerInputId) ?
                    providerIconMap.get(providerInputId) : -1;
            InstalledProvider provider =
                    new InstalledProvider(
                            providerInputId,
                            providerName,
                            providerBannerResId,
                            providerIconResId,
                            originConfig,
                            userPreference,
                            stationsMultimap.get(providerInputId),
                            mProviderUserSharedPreferences,
                            providerLogoUrl,
                            originConfig.getProviderBanner(),
                            isUserRankDisplayEnabled,
                            providerIdToAudioOnlyMap
                                    .containsKey(providerInputId) ?
                                    providerIdToAudioOnlyMap.get(providerInputId) : false);

            // The map is keyed by getProviderId(), so two groups that report the same id leave
            // only the later one.
            providerMap.put(provider.getProviderId(), provider);
        }
        return providerMap;
    }
}
