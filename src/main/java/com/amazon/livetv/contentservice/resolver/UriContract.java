package com.amazon.livetv.contentservice.resolver;

import android.util.Log;

import com.amazon.livetv.contentservice.db.ContractUtils;
import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.model.StationGroupRequest;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.utils.StationGroupUtil;
import com.amazon.livetv.contentservice.utils.StationTagUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UriContract {
	/**
	 * Used only by encodeUri when it logs an encoding failure.
	 */
	private static final String TAG = "UriContract";
	public static String buildLastTunedStationList(boolean includeDeepLinkStations) {
		return "livetv://station/lasttunedlist?includeDeepLinkStations=" + includeDeepLinkStations;
	}

	/**
	 * Last tuned station list limited to a size cap, optionally restricted to stations that were actually tuned.
	 */
	public static String buildLastTunedStationList(int listCap, boolean includeDeepLinkStations, boolean includeOnlyTuned) {
		return "livetv://station/lasttunedlist?sizeCap=" + listCap + "&includeDeepLinkStations=" + includeDeepLinkStations
				+ "&onlyTuned=" + includeOnlyTuned;
	}

	public static String buildPlayerOnNowStationList(boolean includeDeepLinkStations) {
		return "livetv://station/playeronnow?includeDeepLinkStations=" + includeDeepLinkStations;
	}

	public static String buildMostRecentStationLookup(List<String> dataSourceIds) {
		final StringBuilder uri = new StringBuilder();
		uri.append("livetv://station/recent");
		if (!dataSourceIds.isEmpty()) {
			uri.append('?');
			for (String dataSourceId : dataSourceIds) {
				uri.append("dataSourceId");
				uri.append('=');
				uri.append(encodeUri(dataSourceId));
				uri.append("&");
			}
			uri.deleteCharAt(uri.length() - 1);
		}

		return uri.toString();
	}

	public static String buildStationProviderLookup(String providerId, String provider) {
		final StringBuilder uri = new StringBuilder();
		uri.append("livetv://station/provider-lookup?provider=");
		uri.append(UriContract.encodeUri(provider));
		uri.append("&providerId=");
		uri.append(UriContract.encodeUri(providerId));
		return uri.toString();
	}

	public static String buildStationProviderLookup(String providerId, String provider, String dataSourceId,
													String tifProgramId, boolean preferNonhidden) {
		final StringBuilder uri = new StringBuilder();
		uri.append("livetv://station/provider-lookup");
		uri.append('?');
		uri.append("provider");
		uri.append('=');
		uri.append(UriContract.encodeUri(provider));
		uri.append('&');
		uri.append("providerId");
		uri.append('=');
		uri.append(UriContract.encodeUri(providerId));
		uri.append('&');
		uri.append("dataSourceId");
		uri.append('=');
		// A null or empty dataSourceId still writes the key with an empty value. This keeps the
		// same five keys in every URI built here.
		uri.append((dataSourceId == null || dataSourceId.isEmpty()) ? "" : UriContract.encodeUri(dataSourceId));
		uri.append('&');
		uri.append("tifId");
		uri.append('=');
		// tifProgramId is appended without encodeUri. A null or empty value becomes an empty
		// value.
		uri.append((tifProgramId == null || tifProgramId.isEmpty()) ? "" : tifProgramId);
		uri.append('&');
		uri.append("preferNonHidden");
		uri.append('=');
		uri.append(preferNonhidden);
		return uri.toString();
	}

	public static String buildStationGroupList(Collection<StationTag> includedTags, Collection<StationTag> excludedTags,
											   boolean excludeUnentitled) {
		// The base always ends in "?". The tag step runs unless both tag collections are null.
		String rc = "livetv://stationgroup/list?";
		boolean appended = false;
		if (!(includedTags == null && excludedTags == null)) {
			rc = appendStationTagsToUri(rc, includedTags, excludedTags);
			// appended is true only if a filter was actually written. Two empty collections leave
			// the "?" last, so the exclude flag then needs no "&".
			appended = !rc.endsWith("?");
		}
		StringBuilder uri = new StringBuilder(rc);
		if (excludeUnentitled) {
			if (appended) {
				uri.append("&");
			}
			uri.append("stationListExcludeUnentitled");
			uri.append("=");
			uri.append("true");
		}
		return uri.toString();
	}

	public static String buildStationGroupList(Collection<StationTag> includedTags, Collection<StationTag> excludedTags,
											   boolean excludeUnentitled, List<StationGroupRequest> stationGroupRequests) {
		String base = buildStationGroupList(includedTags, excludedTags, excludeUnentitled);

		StringBuilder uri = new StringBuilder(base);
		// The base is never empty, so charAt is in range. A trailing "?" means no parameter has
		// been written yet, which decides whether "&" is added.
		boolean endsWithQuestionMark = (base.charAt(base.length() - 1) == '?');

		// stationGroupRequests must not be null. An empty list leaves the base unchanged, and the
		// group string from StationGroupUtil is appended without further encoding.
		if (stationGroupRequests.size() != 0) {
			String groupString = StationGroupUtil.getStationGroupRequestString(stationGroupRequests);
			if (!endsWithQuestionMark) {
				uri.append("&");
			}
			uri.append("stationGroupRequests");
			uri.append("=");
			uri.append(groupString);
		}
		return uri.toString();
	}

	/**
	 * This Uri is used to get station group item with sortProvider = false by default.
	 * See {@link UriContract#buildStationGroup(StationGroup.GroupType, String, boolean)} to get more option
	 * @return Uri builder for station group item.
	 */
	public static String buildStationGroup(StationGroup.GroupType groupType, String groupId) {
		return buildStationGroup(groupType, groupId, false);
	}

	/**
	 * @param sortProvider : This argument helps to provide provider level sorting in case of group list is from provider(source)
	 * @return Uri builder for station group item.
	 */
	public static String buildStationGroup(StationGroup.GroupType groupType, String groupId, boolean sortProvider) {
		// The group type is written via toString() and then encoded, while groupId is encoded as
		// given.
		return "livetv://stationgroup/item?groupType=" + encodeUri(groupType.toString())
				+ "&groupId=" + encodeUri(groupId)
				+ "&sortProvider=" + sortProvider;
	}

	public static String appendStationTagsToUri(String base, Collection<StationTag> includedTags,
												Collection<StationTag> excludedTags) {
		// The joiner depends on the last "?" in base. With no "?", it is "?". With "?" as the
		// final character, it is an empty string. With "?" earlier, it is "&".
		StringBuilder uri1 = new StringBuilder(base);
		String delim = "?";
		int basePosition = base.lastIndexOf("?");
		if (basePosition != -1) {
			if (basePosition == base.length() - 1) {
				delim = "";
			} else {
				delim = "&";
			}
		}
		// last starts as the first joiner, so exclude filters still open the query correctly when
		// include filters are skipped. Once include filters are written, last becomes "&". For
		// example, base "x?a=1" with one included and one excluded tag gives
		// x?a=1&stationListIncludeFilters=...&stationListExcludeFilters=...
		String last = delim;
		String tagListString;
		// A null or empty collection writes nothing. The tag strings come from
		// StationTagUtil.getTagString and are not encoded here.
		if (includedTags != null && includedTags.size() > 0) {
			uri1.append(delim);
			tagListString = StationTagUtil.getTagString(includedTags);
			uri1.append("stationListIncludeFilters");
			uri1.append("=");
			uri1.append(tagListString);
			last = "&";
		}

		if (excludedTags != null && excludedTags.size() > 0) {
			uri1.append(last);
			tagListString = StationTagUtil.getTagString(excludedTags);
			uri1.append("stationListExcludeFilters");
			uri1.append("=");
			uri1.append(tagListString);
		}

		return uri1.toString();
	}

	public static String buildStationItemFromUid(long itemId) {
		// The id follows "?" with no key name. The item, provider, event, preview and genre
		// builders below use the same keyless form.
		return "livetv://station/item?" + itemId;
	}

	/**
	 * @param tifChannelId we can search by tiChannel id and get the overlying stationPojo for an corresponding channel id.
	 */
	public static String buildStationItemFromTifId(long tifChannelId) {
		return "livetv://station/item-lookUp-by?tifId=" + tifChannelId;
	}

	/**
	 * Returns a StationSource.
	 */
	public static String buildProviderItem(String itemId) {
		return "livetv://provider/item?" + encodeUri(itemId);
	}

	/**
	 * Returns an StationSource.
	 */
	public static String buildEventProviderItem(long itemId) {
		return "livetv://event/provider/item?" + itemId;
	}

	/**
	 * Returns an PreviewProgramItem.
	 */
	public static String buildPreviewProgramItem(long itemId) {
		return "livetv://event/previewprogram/item?" + itemId;
	}

	public static String buildGenreItem(String id) {
		return "livetv://genre/item?" + encodeUri(id);
	}

	public static String buildStationLookupBy(String id) {
		return "livetv://station/item-lookUp-by?ChnNum=" + encodeUri(id);
	}

	/**
	 * Row update uri.
	 */
	public static String buildRowUpdate(List<String> rowUpdates) {
		// The rows are written as one CSV string after "?". extractRowUpdate returns exactly this
		// part of such a URI.
		return "livetv://row/update?" + ContractUtils.encodeToCsv(rowUpdates);
	}

	/**
	 * amzuid , startTime and endTime is required while inputId is optional.
	 */
	public static String buildProgramAiringItem(String amzStationId, long startTime, long endTime, String inputId) {
		// amzStationId is sent under the key gcsChannelId. inputId is added only when
		// StringUtils.isNotEmpty holds, so null and "" both omit it.
		StringBuilder stringBuilder = new StringBuilder("livetv://program/item-gcs");
		stringBuilder.append("?");
		stringBuilder.append("gcsChannelId");
		stringBuilder.append("=");
		stringBuilder.append(encodeUri(amzStationId));
		stringBuilder.append("&");
		stringBuilder.append("startTime");
		stringBuilder.append("=");
		stringBuilder.append(startTime);
		stringBuilder.append("&");
		stringBuilder.append("endTime");
		stringBuilder.append("=");
		stringBuilder.append(endTime);
		if (StringUtils.isNotEmpty(inputId)) {
			stringBuilder.append("&");
			stringBuilder.append("inputId");
			stringBuilder.append("=");
			stringBuilder.append(encodeUri(inputId));
		}
		return stringBuilder.toString();
	}


	/**
	 * Carries both the TIF channel id and the encoded gcs channel id, plus the time window.
	 */
	public static String buildProgramAiringItemWithMultiSource(long tifChannelId, String amzStationId, long startTime, long endTime) {
		return "livetv://program/item-multi?tifChannelId=" +
				tifChannelId + "&gcsChannelId=" + encodeUri(amzStationId) + "&startTime=" + startTime + "&endTime=" + endTime;
	}

	public static String buildBaseProgramItemWithAmzId(String programId) {
		return "livetv://baseprogram/item-gcs-id?programId=" + encodeUri(programId);
	}

	public static String buildProgramAiringItemWithAmzId(String programId, long startTime, long endTime) {
		return "livetv://program/item-gcs-id?programId=" + encodeUri(programId) + "&startTime=" + startTime + "&endTime=" + endTime;
	}

	public static String buildProgramAiringItemForTifProgram(long channelTifId, long startTime, long endTime) {
		return "livetv://program/item-tif?tifChannelId=" +
				channelTifId + "&startTime=" + startTime + "&endTime=" + endTime;
	}

	/**
	 * prgAmzId, preferNonHidden are required while inputId is optional.
	 */
	public static String buildProgramAiringLineupWithAmzId(String prgAmzId, boolean preferNonhidden, String inputId) {
		// programId and preferNonHidden are always present. inputId follows the same rule as in
		// buildProgramAiringItem.
		StringBuilder stringBuilder = new StringBuilder("livetv://program/programlineup");
		stringBuilder.append("?");
		stringBuilder.append("programId");
		stringBuilder.append("=");
		stringBuilder.append(encodeUri(prgAmzId));
		stringBuilder.append("&");
		stringBuilder.append("preferNonHidden");
		stringBuilder.append("=");
		stringBuilder.append(preferNonhidden);
		if (StringUtils.isNotEmpty(inputId)) {
			stringBuilder.append("&");
			stringBuilder.append("inputId");
			stringBuilder.append("=");
			stringBuilder.append(encodeUri(inputId));
		}
		return stringBuilder.toString();
	}

	public static String buildUriResetTunedUid(long stationUid, long tuneTime) {
		// last-tuned-time comes first, and the station is identified by its uid. The TIF variant
		// below uses the key tifstation instead.
		return "livetv://station/touch?" + "last-tuned-time" + "=" + tuneTime + "&stationUid" + "=" + stationUid;
	}

	public static String buildUriResetTunedTifId(long tifStationId, long tuneTime) {
		return "livetv://station/touch?" + "last-tuned-time" + "=" + tuneTime + "&tifstation" + "="
				+ tifStationId;
	}

	public static String buildTagUpdateUri(Collection<StationTag> newTags, long tifStationId, String source) {
		// tifstation is always written first. sourceName is added only when source is non-empty,
		// and tags only when newTags has elements, so newTags must not be null.
		StringBuilder stringBuilder = new StringBuilder("livetv://station/tags/set");
		stringBuilder.append("?");
		stringBuilder.append("tifstation");
		stringBuilder.append("=");
		stringBuilder.append(tifStationId);
		if (StringUtils.isNotEmpty(source)) {
			stringBuilder.append("&");
			stringBuilder.append("sourceName");
			stringBuilder.append("=");
			stringBuilder.append(encodeUri(source));
		}
		if (newTags.size() > 0) {
			stringBuilder.append("&");
			stringBuilder.append("tags");
			stringBuilder.append("=");

			stringBuilder.append(StationTagUtil.getTagString(newTags));
		}

		return stringBuilder.toString();
	}

	public static String buildProviderStationsShowHideAllUpdateUri(String providerId, boolean hideAll) {
		return "livetv://provider/station/updateAll?" + "providerId=" + UriContract.encodeUri(providerId) + "&hideAll=" + hideAll;
	}

	public static String buildUserRankResetWithinProvider(String inputId) {
		return "station/ranks/update?group-type=" + StationGroup.GroupType.STATION_SOURCE.getValue() +
				"&group-id=" + inputId + "&reset-rank=true";
	}

	public static String buildUserRanksWithinProviderBulkUri(List<String> updatedList, String inputId) {
		final StringBuilder uri = new StringBuilder();
		uri.append("station/ranks/bulk-update");
		uri.append("?");
		uri.append("group-type");
		uri.append("=");
		uri.append(StationGroup.GroupType.STATION_SOURCE.getValue());
		uri.append("&");
		uri.append("group-id");
		uri.append("=");
		uri.append(inputId);
		// An empty list leaves out user-rank-list entirely. For example, inputId "x" and ["a","b"]
		// gives station/ranks/bulk-update?group-type=<STATION_SOURCE
		// value>&group-id=x&user-rank-list=<CSV of a,b>.
		if (!updatedList.isEmpty()) {
			uri.append("&");
			uri.append("user-rank-list");
			uri.append('=');
			uri.append(ContractUtils.encodeToCsv(updatedList));
		}
		return uri.toString();
	}

	public static String buildFavoriteUserRankUpdateUri(int newRank, long tifStationId) {
		// The group is the favorite tag: group-type is the TAG type's value and group-id is
		// StationTag.FAVORITE's value.
		return "station/ranks/update" +
				"?group-type=" + StationGroup.GroupType.TAG.getValue() +
				"&group-id=" + StationTag.FAVORITE.getValue() +
				"&user-rank=" + newRank +
				"&tifstation=" + tifStationId;
	}

	public static String buildUserProviderUpdateUri(String inputId, int rank) {
		return "provider/set?" +
				"providerId=" + encodeUri(inputId) +
				"&provider-rank=" + rank;
	}

	/**
	 * URLEncoder escapes reserved characters and turns spaces into "+". If
	 * UnsupportedEncodingException is thrown, the failure is logged and "" is returned, so the
	 * parameter gets an empty value instead of the caller seeing an error.
	 */
	private static String encodeUri(String uri) {
		String fieldEncoded = "";
		try {
			fieldEncoded = URLEncoder.encode(uri, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, String.format(" encountered during encoding %s", uri));
		}
		return fieldEncoded;
	}

	public static String buildStationProgramLineup(long stationUid,
									   long startTimeInclusive,
									   Long endTimeExclusive,
									   Integer nthProgramAiring,
									   DownloadRequest downloadRequest) {
		final StringBuilder uri = new StringBuilder();
		uri.append("livetv://station/programlineup");
		uri.append('?');
		uri.append("stationUid");
		uri.append('=');
		uri.append(stationUid);
		uri.append('&');
		uri.append("start-time");
		uri.append('=');
		uri.append(startTimeInclusive);
		// end-time and limit-number are written only when non-null, so null means no end bound and
		// no count limit.
		if (endTimeExclusive != null) {
			uri.append('&');
			uri.append("end-time");
			uri.append('=');
			uri.append(endTimeExclusive);
		}
		if (nthProgramAiring != null) {
			uri.append('&');
			uri.append("limit-number");
			uri.append('=');
			uri.append(nthProgramAiring);
		}

		// Only SKIP adds skip-download-requested=true. Any other value, including null, adds
		// nothing.
		if (downloadRequest == DownloadRequest.SKIP) {
			uri.append('&');
			uri.append("skip-download-requested");
			uri.append('=');
			uri.append(true);
		}

		return uri.toString();
	}

	public static String buildStationProgramLineup(long stationUid,
												   long startTimeInclusive,
												   Long endTimeExclusive,
												   Integer nthProgramAiring) {
		// DEFAULT adds no skip flag, so this gives the same URI as the five-argument form without
		// it.
		return buildStationProgramLineup(stationUid, startTimeInclusive, endTimeExclusive, nthProgramAiring,
				DownloadRequest.DEFAULT);
	}

	public static String extractRowUpdate(String updatedRows) {
		final int lastIndex = updatedRows.indexOf('?');
		if (lastIndex < 0) {
			// returned rows is not properly formatted.
			return "";
		}

		return updatedRows.substring(lastIndex + 1);
	}

	public static String buildProviderStationSortUri(String inputId, ProviderConfiguration.SortOrder sortOrder) {
		// inputId is encoded, but the sort option's value is appended as is.
		return "provider/sort" +
				"?inputid=" + encodeUri(inputId) +
				"&sortOption=" + sortOrder.getValue();
	}

	public static String buildStationFromStationUriList(List<String> uriList) {
		final StringBuilder uri = new StringBuilder();
		uri.append("livetv://stationListQuery");
		uri.append("?");
		if (!uriList.isEmpty()) {
			uri.append("livetv://stationList");
			uri.append('=');
			uri.append(ContractUtils.encodeToCsv(uriList));
		}

		return uri.toString();
	}

	public static String buildProviderAppAsinsLookup() {
		// This and the two builders below return fixed URIs with no parameters.
		return "livetv://providerAppAsins";
	}

	public static String buildProviderListLookup() {
		return "livetv://providers";
	}

	public static String buildUserPreferredProviderUri() {
		return "livetv://provider/userPreference";
	}

}
