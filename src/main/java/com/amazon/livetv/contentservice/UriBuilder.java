package com.amazon.livetv.contentservice;

import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.model.StationGroupRequest;
import com.amazon.livetv.contentservice.resolver.UriContract;

import java.util.Collections;
import java.util.List;

public class UriBuilder {
    /**
     * Passes true as the third UriContract argument; buildEpgScreenStationGroupList makes the same
     * call with false.
     */
    public static String buildChannelManagementStationGroupList() {
        return UriContract.buildStationGroupList(null, null, true);
    }

    public static String buildStationGroup(StationGroup.GroupType groupType, String groupId) {
        return UriContract.buildStationGroup(groupType, groupId);
    }

    public static String buildStationGroup(StationGroup.GroupType groupType, String groupId,
            boolean sortProvider) {
        return UriContract.buildStationGroup(groupType, groupId, sortProvider);
    }

    public static String buildLastTunedStationList(final boolean includeDeepLinkStations) {
        return UriContract.buildLastTunedStationList(includeDeepLinkStations);
    }

    public static String buildPlayerOnNowStationList(final boolean includeDeepLinkStations) {
        return UriContract.buildPlayerOnNowStationList(includeDeepLinkStations);
    }

    public static String getAdRequest() {
        return "livetv://ad/epg";
    }

    /**
     * Same as the list overload with an empty list, so no data source IDs are passed on.
     */
    public static String buildMostRecentStation() {
        return buildMostRecentStation(Collections.emptyList());
    }

    public static String buildMostRecentStation(final List<String> dataSourceIds) {
        return UriContract.buildMostRecentStationLookup(dataSourceIds);
    }

    public static String buildPlaybackIntentUri(long tifChannelId, String sourceName) {
        StringBuilder sb = new StringBuilder();
        sb.append("livetv://tuneByProvider/");
        sb.append("?provider=").append("local.tifid");
        sb.append("&providerId=").append(tifChannelId);
        if (sourceName != null) {
            sb.append("&source=").append(sourceName);
        }
        return sb.toString();
    }

    /**
     * Same layout as buildPlaybackIntentUri but with the playRecordedProgramByProvider path and a
     * string recording ID; a null tifRecordingId is appended as the text "null".
     */
    public static String buildRecordedProgramPlaybackIntentUri(String tifRecordingId,
            String sourceName) {
        StringBuilder sb = new StringBuilder();
        sb.append("livetv://playRecordedProgramByProvider/");
        sb.append("?provider=").append("local.tifid");
        sb.append("&providerId=").append(tifRecordingId);
        if (sourceName != null) {
            sb.append("&source=").append(sourceName);
        }
        return sb.toString();
    }

    /**
     * Short form of the five-argument overload: no data source, no TIF ID and preferNonhidden
     * false.
     */
    public static String buildStationUriFromProviderId(String providerId, String provider) {
        return UriContract.buildStationProviderLookup(providerId, provider, null, null, false);
    }

    public static String buildStationUriFromProviderId(String providerId, String provider,
            String dataSourceId, String tifId, boolean preferNonhidden) {
        return UriContract
                .buildStationProviderLookup(providerId, provider, dataSourceId, tifId,
                        preferNonhidden);
    }

    /**
     * Accepts only digits, optionally followed by a dot and more digits: "7", "7.1" and "7." pass,
     * while "", ".1", "7-1" and " 7" throw NumberFormatException. A null channelNumber throws
     * NullPointerException from matches.
     */
    public static String buildStationUriFromChannelNumber(String channelNumber)
            throws NumberFormatException {
        // matches requires the whole string to fit the pattern, so no anchors are needed.
        if (channelNumber.matches("\\d+") || channelNumber.matches("\\d+\\.\\d*")) {
            return UriContract.buildStationLookupBy(channelNumber);
        } else {
            throw new NumberFormatException("Invalid input format " + channelNumber);
        }
    }

    public static String buildProgramLineupWithAmzId(String programId, boolean preferNonHidden,
            String inputId) {
        return UriContract.buildProgramAiringLineupWithAmzId(programId, preferNonHidden, inputId);
    }

    public static String buildProviderStationSort(String playbackInputId,
            ProviderConfiguration.SortOrder sortOption) {
        return UriContract.buildProviderStationSortUri(playbackInputId, sortOption);
    }

    public static String buildProviderAppAsinsLookup() {
        return UriContract.buildProviderAppAsinsLookup();
    }

    public static String buildStationListWithStationUris(List<String> stationUris) {
        return UriContract.buildStationFromStationUriList(stationUris);
    }

    public static String buildInvalidateLastTunedStationListUri() {
        return "livetv://station/lasttunedlist";
    }

    public static String buildProviderGroupListUri() {
        return "livetv://providerGroups";
    }

    public static String buildProviderListUri() {
        return "livetv://providers";
    }

    public static String buildCurrentProfileUri() {
        return "livetv://profile/current";
    }

    public static String buildEpgScreenStationGroupList() {
        return UriContract.buildStationGroupList(null, null, false);
    }

    /**
     * Same call as buildEpgScreenStationGroupList, with the requests passed as a fourth argument.
     */
    public static String buildEpgScreenStationGroupListWithStationGroupRequest(List<StationGroupRequest> requests) {
        return UriContract.buildStationGroupList(null, null, false, requests);
    }
}
