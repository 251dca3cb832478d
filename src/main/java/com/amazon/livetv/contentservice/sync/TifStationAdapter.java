/*
 * Turns a TifStation into StationMetadata for storage. getPrepopulatedStationBuilder copies the
 * TIF fields and some derived values into a builder. Each public method then adds data from one
 * source: a match result (convertStation), a stored record's uid (convertUpdatedStation), stored
 * match data (convertLocalUpdatedStation), or only a current-time metadata expiry (adaptPrematch).
 * When the DeviceInfoUtils build check and the ProviderManager input check both hold, the TIF name
 * is kept and most match fields are not applied.
 */
package com.amazon.livetv.contentservice.sync;

import android.media.tv.TvContract;
import android.net.Uri;

import com.amazon.livetv.contentservice.db.StationContract;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.station.StationMetadata;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;
import com.amazon.livetv.contentservice.utils.Result;
import com.amazon.livetv.contentservice.utils.StationNumberUtil;
import com.amazon.livetv.contentservice.utils.TIFUtils;
import com.amazon.tv.livetv.device.datasource.BuiltInInfoDataSource;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.utils.DeviceInfoUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class TifStationAdapter {
    private final BuiltInInfoDataSource mBuiltInInfoDataSource;
    private final SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository;

    public TifStationAdapter(SmartTvDeviceInfoRepository smartTvDeviceInfoRepository, BuiltInInfoDataSource builtInInfoDataSource) {
        this.mSmartTvDeviceInfoRepository = smartTvDeviceInfoRepository;
        this.mBuiltInInfoDataSource = builtInInfoDataSource;
    }

    /**
     * Builds metadata from TIF data alone, before any match exists, and stamps the current time as
     * the metadata expiration time.
     */
    public StationMetadata adaptPrematch(TifStation tifStation) {
        return getPrepopulatedStationBuilder(tifStation, tifStation.getName()).metadataExpirationTime(System.currentTimeMillis()).build();
    }

    public StationMetadata convertUpdatedStation(TifStation tifStation, Result<StationMatch, UnmatchedStation> result, StationMetadata stationMetadata) {
        // Converts the station as a fresh match or non-match, then takes the uid from the stored
        // metadata so the result carries the existing record's identity.
        return convertStation(tifStation, result).toBuilder().uid(stationMetadata.getUid()).build();
    }

    /**
     * Refreshes the TIF-sourced fields without a new match result, reusing the match-derived
     * values already stored in stationMetadata.
     */
    public StationMetadata convertLocalUpdatedStation(TifStation tifStation, StationMetadata stationMetadata) {
        StationMetadata.StationMetadataBuilder uid;
        // Uses the same condition as keepTifNames in adaptMatched. When it holds, only the logo,
        // expiry and uid are carried over; the stored attributes, ids, affiliate data, genres and
        // ranking options are not.
        if (DeviceInfoUtils.INSTANCE.isGBFTVEBuildType() && ProviderManager.isVewdInputId(tifStation.getTifInput())) {

            uid = getPrepopulatedStationBuilder(tifStation, tifStation.getName()).enhancedLogoUrl(stationMetadata.getEnhancedLogoUrl()).metadataExpirationTime(stationMetadata.getMetadataExpirationTime()).uid(stationMetadata.getUid());
        } else {
            // This second attrs call replaces the provider attributes set by the prepopulated
            // builder with the stored ones.
            uid = getPrepopulatedStationBuilder(tifStation, tifStation.getName()).attrs(stationMetadata.getAttributes()).enhancedLogoUrl(stationMetadata.getEnhancedLogoUrl()).amazonId(stationMetadata.getAmazonId()).affiliateCallsign(stationMetadata.getAffiliateCallsign()).affiliateName(stationMetadata.getAffiliateName()).metadataExpirationTime(stationMetadata.getMetadataExpirationTime()).genres(stationMetadata.getGenres()).rankingOptions(stationMetadata.getRankingOptions()).uid(stationMetadata.getUid());
        }
        return uid.build();
    }

    /**
     * A successful result is built from the match's values. A failed one takes only the expiry
     * time carried by the UnmatchedStation.
     */
    public StationMetadata convertStation(TifStation tifStation, Result<StationMatch, UnmatchedStation> result) {
        if (result.isSuccessful()) {
            return adaptMatched(tifStation, result.getValue());
        }
        return adaptUnmatched(tifStation, result.getError());
    }

    private StationMetadata adaptUnmatched(TifStation toAdapt, UnmatchedStation failure) {
        return getPrepopulatedStationBuilder(toAdapt, toAdapt.getName()).metadataExpirationTime(failure.getMetadataExpirationTime()).build();
    }

    private StationMetadata adaptMatched(TifStation toAdapt, StationMatch metadata) {
        StationMetadata.StationMetadataBuilder metadataBuilder;
        // When true, the station keeps its TIF name and provider attributes, and only the logo and
        // expiry come from the match.
        boolean keepTifNames = DeviceInfoUtils.INSTANCE.isGBFTVEBuildType() && ProviderManager.isVewdInputId(toAdapt.getTifInput());
        // A null preferred name falls back to the TIF name. An empty one is kept and becomes a
        // single space in getPrepopulatedStationBuilder.
        String displayName = metadata.getPreferredDisplayName() != null ? metadata.getPreferredDisplayName() : toAdapt.getName();

        if (keepTifNames) {
            metadataBuilder = getPrepopulatedStationBuilder(toAdapt, toAdapt.getName()).enhancedLogoUrl(metadata.getLogoUrl()).metadataExpirationTime(metadata.getMetadataExpirationTime());
        } else {
            // Copies the provider's set so the merge below does not modify the set held by the
            // TifStation.
            Set<EpgStationAttribute> newAttrs = new HashSet<>(toAdapt.getProviderAttributes());
            if (metadata.getAttributes() != null) {
                // Resolution attributes from the match replace the provider's ones
                List<EpgStationAttribute> toFilter = Arrays.asList(EpgStationAttribute.SDTV, EpgStationAttribute.HDTV, EpgStationAttribute.UHDTV);
                // Example: provider {HDTV, A} and match {UHDTV} give {A} after the removal, then
                // {A, UHDTV}. A match of {B}, with no resolution attribute, leaves HDTV in place
                // and gives {HDTV, A, B}.
                if (metadata.getAttributes().stream().anyMatch(toFilter::contains)) {
                    newAttrs.removeAll(toFilter);
                }

                newAttrs.addAll(metadata.getAttributes());
            }

            // affiliateName comes from the match's name, while the display name is the match's
            // preferred name or the TIF name.
            metadataBuilder = getPrepopulatedStationBuilder(toAdapt, displayName).attrs(newAttrs).enhancedLogoUrl(metadata.getLogoUrl()).amazonId(metadata.getAmazonId()).affiliateCallsign(metadata.getAffiliateCallsign()).affiliateName(metadata.getName()).metadataExpirationTime(metadata.getMetadataExpirationTime()).genres(metadata.getGenres()).rankingOptions(metadata.getRankingOptions());
        }
        return metadataBuilder.build();
    }

    /**
     * Copies every TIF field into a new builder and derives the station key, numeric channel
     * number and channel URI. expirationTime is fixed at -1, and metadataExpirationTime is left
     * for callers to set.
     */
    public StationMetadata.StationMetadataBuilder getPrepopulatedStationBuilder(TifStation tifStation, String ctsName) {
        // A null or empty name becomes a single space, so displayName is never empty.
        String displayName = StringUtils.defaultIfEmpty(ctsName, " ");
        String buildStationKey = StationContract.buildStationKey(tifStation, this.mBuiltInInfoDataSource, this.mSmartTvDeviceInfoRepository);
        // Computed from the raw number even when the display number below is blanked.
        double internalChannelNumber = StationNumberUtil.getNormalizedDisplayNumber(tifStation.getNumber());
        // Built from the TIF id; if the URI is null, an empty string goes into the builder
        // instead.
        Uri buildChannelUri = TvContract.buildChannelUri(tifStation.getTifId());

        // When shouldDisplayChannelNumber is false, the display number is an empty string. The
        // custom playback input is always null here.
        return StationMetadata.builder().displayName(displayName).packageName(TIFUtils.getPackageName(tifStation.getTifInput())).stationKey(buildStationKey).expirationTime(-1L).tifDisplayName(tifStation.getName()).displayNumber(tifStation.shouldDisplayChannelNumber() ? tifStation.getNumber() : "").internalChannelNumber(internalChannelNumber).localLogoPath(tifStation.getLogoPath()).tifChannelId(tifStation.getTifId()).tifTsid(tifStation.getTsid()).originalNetworkId(tifStation.getOriginalNetworkId()).serviceId(tifStation.getServiceId()).playbackInputId(tifStation.getTifInput()).customPlaybackInputId((String) null).playbackChannelUri(buildChannelUri != null ? buildChannelUri.toString() : "").channelType(tifStation.getChannelType()).serviceType(tifStation.getServiceType()).externalIdType(tifStation.getExternalIdType()).externalIdValue(tifStation.getExternalIdValue()).playbackDeepLinkUri(tifStation.getPlaybackDeepLinkUri()).browsable(tifStation.isBrowsable()).searchable(tifStation.isSearchable()).shortName(tifStation.getShortServiceName()).barkerChannelId(tifStation.getBarkerChannelId()).providerGenres(tifStation.getProviderGenres()).attrs(tifStation.getProviderAttributes()).svlId(tifStation.getSvlId());
    }
}
