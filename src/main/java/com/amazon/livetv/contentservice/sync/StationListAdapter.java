/*
 * Translates the app's own station objects into the builder-based request models sent to the
 * StationList Odot service. convert maps one station field by field, and collectNames adds its
 * name table. The three public request builders stamp metadata from the sync request and an
 * operation of DELETE, UPDATE or OVERWRITE. Each builder routes its payload through one of two
 * toProviderStationList overloads. The class keeps no state, so its methods can be called in any
 * order.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.digpe.stationlist.contentmodel.DataOperation;
import com.amazon.digpe.stationlist.contentmodel.Id;
import com.amazon.digpe.stationlist.contentmodel.NameCategory;
import com.amazon.digpe.stationlist.contentmodel.ProviderStationList;
import com.amazon.digpe.stationlist.contentmodel.Station;
import com.amazon.digpe.stationlist.contentmodel.StationListUploadRequest;
import com.amazon.livetv.contentservice.utils.StationNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * StationListAdapter converts data models into model needed by StationList Odot service.
 */
public class StationListAdapter {

    /**
     * Builds one service-side Station and sets optional fields only when the local value is
     * present. For example, a station that is not Amazon enhanced, with TIF channel id 17 and tsid
     * -1, gets provider "local.tifid", providerId "17", localUniqueId "17" and no transmissionId.
     */
    public Station convert(com.amazon.livetv.contentservice.station.Station livetvStation) {
        final Station.StationBuilder builder = Station.builder();

        // Enhanced stations are identified to the service by their Amazon id under provider
        // "p11cat". All other stations fall back to the local TIF channel id.
        if (livetvStation.isAmazonEnhanced()) {
            builder.provider("p11cat");
            builder.providerId(livetvStation.getAmazonId());

        } else {
            builder.provider("local.tifid");
            builder.providerId(Long.toString(livetvStation.getTifChannelId()));
        }

        // The display number takes priority. Double.MAX_VALUE marks an unset internal number, so
        // when both are missing the station is sent with no station number at all.
        if (StringUtils.isNotEmpty(livetvStation.getDisplayNumber())) {
            builder.stationNumber(livetvStation.getDisplayNumber());
        } else if (livetvStation.getInternalOriginalStationNumber() != Double.MAX_VALUE) {
            builder.stationNumber(StationNumberUtil.getDisplayNumberFromInternalChannelNumber(
                    livetvStation.getInternalOriginalStationNumber()));
        }

        // -1 is the marker for an absent tsid and leaves transmissionId unset.
        if (livetvStation.getTsid() != -1) {
            builder.transmissionId(Long.toString(livetvStation.getTsid()));
        }

        // StringUtils.isNotEmpty rejects both null and the empty string, so these optional
        // identifiers are omitted rather than sent blank.
        if (StringUtils.isNotEmpty(livetvStation.getServiceId())) {
            builder.serviceId(livetvStation.getServiceId());
        }

        if (StringUtils.isNotEmpty(livetvStation.getOriginalNetworkId())) {
            builder.originalNetworkId(livetvStation.getOriginalNetworkId());
        }

        if (StringUtils.isNotEmpty(livetvStation.getOriginalStationNumber())) {
            builder.originalStationNumber(livetvStation.getOriginalStationNumber());
        }

        if (StringUtils.isNotEmpty(livetvStation.getHashedKey())) {
            builder.stationKey(livetvStation.getHashedKey());
        }

        // The external id is added only when both type and value are non-null, and is sent as a
        // one-element list.
        if (livetvStation.getExternalIdType() != null && livetvStation.getExternalIdValue() != null) {
            final Id id = Id.builder()
                            .idType(livetvStation.getExternalIdType())
                            .id(livetvStation.getExternalIdValue())
                            .build();
            builder.externalIds(Collections.singletonList(id));
        }

        // These four fields are set unconditionally, so even an enhanced station carries its TIF
        // channel id as the local unique id.
        builder.localUniqueId(Long.toString(livetvStation.getTifChannelId()));
        builder.localUniqueIdType("local.tifid");
        builder.stationType(livetvStation.getChannelType());
        builder.dataSourceId(livetvStation.getPlaybackInputId());

        builder.names(collectNames(livetvStation));

        return builder.build();
    }

    /**
     * A delete carries only provider ids. Each id becomes a provider list with no items, meaning
     * the whole data source is targeted, not individual stations.
     */
    public StationListUploadRequest toDeleteProviderRequest(ProviderDeleteRequest providerDeleteRequest) {
        final StationListSyncRequestMetadata metadata = providerDeleteRequest.getStationListSyncMetadata();
        return StationListUploadRequest.builder()
                .operation(DataOperation.DELETE)
                .creationTimestampMs(metadata.getCreateTimestamp())
                .marketplaceId(metadata.getMarketplaceId())
                .providerStationLists(toProviderStationList(providerDeleteRequest.getProviderIds()))
                .build();
    }

    /**
     * Differs from the overwrite request only in the DataOperation it sets. Both carry the full
     * converted station lists per data source.
     */
    public StationListUploadRequest toStationListUploadRequest(StationListSyncRequest stationListSyncRequest) {
        final StationListSyncRequestMetadata metadata = stationListSyncRequest.getStationListSyncMetadata();
        return StationListUploadRequest.builder()
                .operation(DataOperation.UPDATE)
                .creationTimestampMs(metadata.getCreateTimestamp())
                .marketplaceId(metadata.getMarketplaceId())
                .providerStationLists(toProviderStationList(stationListSyncRequest.getStationProviderMap()))
                .build();
    }

    /**
     * Uses the same payload as the update request, but with DataOperation.OVERWRITE.
     */
    public StationListUploadRequest toOverwriteStationListUploadRequest(
        StationListSyncRequest stationListSyncRequest) {
        final StationListSyncRequestMetadata metadata = stationListSyncRequest.getStationListSyncMetadata();
        return StationListUploadRequest.builder()
                .operation(DataOperation.OVERWRITE)
                .creationTimestampMs(metadata.getCreateTimestamp())
                .marketplaceId(metadata.getMarketplaceId())
                .providerStationLists(toProviderStationList(stationListSyncRequest.getStationProviderMap()))
                .build();
    }

    /**
     * Output order follows the input list, and duplicate ids produce duplicate entries. An empty
     * list yields an empty result.
     */
    private List<ProviderStationList> toProviderStationList(List<String> providerIdList) {
        List<ProviderStationList> providerStationList = new ArrayList<>();
        for (String dataSourceId : providerIdList) {
            final ProviderStationList item = ProviderStationList.builder()
                    .dataSourceId(dataSourceId)
                    .items(Collections.emptyList())
                    .build();
            providerStationList.add(item);
        }
        return providerStationList;
    }

    /**
     * Produces one provider list per map entry and converts stations in list order. The order of
     * entries follows the map's own iteration order.
     */
    private List<ProviderStationList> toProviderStationList(Map<String, List<com.amazon.livetv.contentservice.station.Station>> stationProviderMap) {
        List<ProviderStationList> providerStationList = new ArrayList<>();
        for (Map.Entry<String, List<com.amazon.livetv.contentservice.station.Station>> entry : stationProviderMap.entrySet()) {
            final String dataSourceId = entry.getKey();
            final List<com.amazon.livetv.contentservice.station.Station> stations = entry.getValue();
            final List<Station> stationProperties = new ArrayList<>();
            for (com.amazon.livetv.contentservice.station.Station station : stations) {
                stationProperties.add(convert(station));
            }
            final ProviderStationList item = ProviderStationList.builder()
                    .dataSourceId(dataSourceId)
                    .items(stationProperties)
                    .build();
            providerStationList.add(item);
        }
        return providerStationList;
    }

    /**
     * BROADCAST_NAME is skipped for null or empty values. The affiliate entries are skipped only
     * for null, so an empty string is still sent. DISPLAY_NAME is always present, even when the
     * display name is null.
     */
    private Map<NameCategory, List<String>> collectNames(com.amazon.livetv.contentservice.station.Station livetvStation) {
        Map<NameCategory, List<String>> map = new HashMap<>();
        if (StringUtils.isNotEmpty(livetvStation.getTifName())) {
            map.put(NameCategory.BROADCAST_NAME, Collections.singletonList(livetvStation.getTifName()));
        }
        if (livetvStation.getAffiliateCallsign() != null) {
            map.put(NameCategory.AFFILIATE_CALL_SIGN, Collections.singletonList(livetvStation.getAffiliateCallsign()));
        }
        if (livetvStation.getAffiliateName() != null) {
            map.put(NameCategory.AFFILIATE_NAME, Collections.singletonList(livetvStation.getAffiliateName()));
        }
        map.put(NameCategory.DISPLAY_NAME, Collections.singletonList(livetvStation.getDisplayName()));
        return map;
    }
}
