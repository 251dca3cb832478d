/*
 * Turns Android TV preview channels and preview programs into app model objects.
 * loadPreviewChannels queries the TV provider's channel table and keeps one whitelisted channel
 * per package, in cursor order. loadPrograms takes the programs the repository reports as valid
 * for live events and maps each one to a GcsPreviewProgram. During that mapping, missing values
 * become fixed defaults, and each program's internal provider data blob is parsed as JSON for two
 * extra fields. The shared ObjectReader and the fallback InternalProviderData are built once per
 * loader and reused for every program.
 */
package com.amazon.livetv.contentservice.liveevent.sync;

import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract.Channels;
import android.net.Uri;
import android.util.Log;

import com.amazon.livetv.contentservice.liveevent.model.GcsPreviewProgram;
import com.amazon.livetv.contentservice.liveevent.model.TifPreviewChannel;
import com.amazon.livetv.contentservice.liveevent.model.TifPreviewProgram;
import com.amazon.livetv.contentservice.liveevent.repository.TifPreviewProgramRepository;
import com.amazon.livetv.contentservice.model.JavaUri;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.ProviderWhitelist;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.contentservice.utils.WtfWrapper;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.google.common.base.Strings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public class TifPreviewProgramLoader {

    private final TifPreviewProgramRepository mTifPreviewProgramRepository;
    /**
     * Built once in the constructor for InternalProviderData, so each program's blob is parsed
     * without looking up the type again.
     */
    private final ObjectReader mInternalDataReader;
    private final WtfWrapper mWtfWrapper;

    /**
     * Fallback returned when a program has no internal data or its JSON fails to parse, so callers
     * of getUpNext and getOriginalAirTime get null instead of a null holder.
     */
    private final InternalProviderData EMPTY_INTERNAL_PROVIDER_DATA = new InternalProviderData(null, null);
    /**
     * The column order here is relied on by createTifPreviewStation, which reads the columns by
     * index 0 to 3; reordering this array changes which field gets which value.
     */
    private static final String[] PREVIEW_CHANNEL_PROJECTION = {
            Channels._ID,
            Channels.COLUMN_PACKAGE_NAME,
            Channels.COLUMN_DISPLAY_NAME,
            Channels.COLUMN_APP_LINK_INTENT_URI
    };
    /**
     * Bound in order to the two "?" placeholders of the where clause built in loadPreviewChannels:
     * the first to the type column, the second to the input id column.
     */
    private static final String[] PREVIEW_CHANNEL_SELECTION_ARGS = {Channels.TYPE_PREVIEW, ""};

    public TifPreviewProgramLoader(TifPreviewProgramRepository tifPreviewProgramRepository, ObjectMapper jsonMapper, WtfWrapper wtfWrapper) {
        mTifPreviewProgramRepository = tifPreviewProgramRepository;
        mInternalDataReader = jsonMapper.readerFor(InternalProviderData.class);
        mWtfWrapper = wtfWrapper;
    }

    public List<TifPreviewChannel> loadPreviewChannels(Context context, ProviderConfigurationDao providerConfigurationDao) {
        Set<String> packages = new HashSet<>();
        List<TifPreviewChannel> tifPreviewChannels = new ArrayList<>();
        String whereClause = Channels.COLUMN_TYPE + "= ? AND " + Channels.COLUMN_INPUT_ID + "= ?";
        Uri channelUri = Channels.CONTENT_URI;
        // Try-with-resources closes the cursor on every exit, including the early return for a
        // null cursor.
        try (Cursor cursor = context.getContentResolver().query(channelUri, PREVIEW_CHANNEL_PROJECTION, whereClause, PREVIEW_CHANNEL_SELECTION_ARGS, null)) {
            if (cursor == null) {
                GcsMetrics.getTifDatabaseNullCursorEvent(channelUri).report();
                return Collections.emptyList();
            }
            // The whitelist is read once per call, and only after the query returned a cursor.
            ProviderWhitelist providerWhitelist = providerConfigurationDao.getProviderWhitelist();
            while (cursor.moveToNext()) {
                TifPreviewChannel previewChannel = createTifPreviewStation(cursor);
                // The duplicate check runs before the whitelist check, so for a package the first
                // row in cursor order wins: with rows (5, p) then (7, p), channel 5 is kept and 7
                // is logged and dropped. No sort order is passed, so the cursor order is whatever
                // the provider returns.
                if (packages.contains(previewChannel.getPackageName())) {
                    Log.w("PreviewProgramLoader", String.format("Duplicate preview channel detected for package %s. Ignore channel %d",
                            previewChannel.getPackageName(), previewChannel.getTifChannelId()));
                } else if (!providerWhitelist.isWhitelistedForEvents(previewChannel.getPackageName())) {
                    Log.w("PreviewProgramLoader", String.format("Preview channel is not whitelisted %s", previewChannel.getPackageName()));
                } else {
                    tifPreviewChannels.add(previewChannel);
                    // A package is recorded only when its channel is accepted; rejected
                    // non-whitelisted rows are not added to the set.
                    packages.add(previewChannel.getPackageName());
                    String.format("Found Channel %d", previewChannel.getTifChannelId());
                }
            }
        }
        return tifPreviewChannels;
    }

    /**
     * Each program the repository returns yields exactly one GcsPreviewProgram, in the same order;
     * no filtering happens here.
     */
    public List<GcsPreviewProgram> loadPrograms() {
        List<TifPreviewProgram> tifPreviewProgramList = mTifPreviewProgramRepository.getTifPreviewProgramsValidForLiveEvents();
        return transformAllTifPreviewProgram(tifPreviewProgramList);
    }

    private List<GcsPreviewProgram> transformAllTifPreviewProgram(List<TifPreviewProgram> tifPreviewProgramList) {
        // Presized to the input size, because the mapping is one to one.
        List<GcsPreviewProgram> gcsPreviewPrograms = new ArrayList<>(tifPreviewProgramList.size());
        for (TifPreviewProgram tifPreviewProgram : tifPreviewProgramList) {
            gcsPreviewPrograms.add(tifChannelToTifPreviewChannel(tifPreviewProgram));
        }
        return gcsPreviewPrograms;
    }

    /**
     * Fills every builder field from one TifPreviewProgram. Null numbers default to 0, so a null
     * live flag gives isLive false; only a value of exactly 1 gives true. Null strings become "",
     * and a null content rating becomes UNKNOWN. Title, channel id, type, release date and weight
     * are passed through unchanged, nulls included. upNext and originalAirTime come from the
     * parsed internal data and are null when it is absent or unparseable.
     */
    @Deprecated
    private GcsPreviewProgram tifChannelToTifPreviewChannel(TifPreviewProgram tifPreviewProgram) {
        InternalProviderData internalProviderData = getInternalProviderData(tifPreviewProgram);
        return GcsPreviewProgram.builder().uri(UriContract.buildPreviewProgramItem(tifPreviewProgram.getId()))
                .id(tifPreviewProgram.getId())
                .channelId(tifPreviewProgram.getChannelId())
                .tifType(tifPreviewProgram.getType())
                .isLive(getIntOrDefault(tifPreviewProgram.getLive(), 0) == 1)
                .title(tifPreviewProgram.getTitle())
                .description(getOrEmpty(tifPreviewProgram.getShortDescription()))
                .startTimeInMill(getLongOrDefault(tifPreviewProgram.getStartTimeUtcMillis(), 0))
                .endTimeInMill(getLongOrDefault(tifPreviewProgram.getEndTimeUtcMillis(), 0))
                .posterImgUrl(getOrEmpty(tifPreviewProgram.getPosterArtUri()))
                .logoUrl(getOrEmpty(tifPreviewProgram.getLogoUri()))
                .playbackDeeplinkUri(getOrEmpty(tifPreviewProgram.getIntentUri()))
                .previewUri(getOrEmpty(tifPreviewProgram.getPreviewVideoUri()))
                .previewInputId(extractInputId(tifPreviewProgram.getPreviewVideoUri()))
                .contentRating(tifPreviewProgram.getContentRating() == null ? EpgTvRating.UNKNOWN : extractEpgTvRating(tifPreviewProgram.getContentRating()))
                .upNext(internalProviderData.getUpNext())
                .interactionCount(getIntOrDefault(tifPreviewProgram.getInteractionCount(), 0))
                .originalAirDate(tifPreviewProgram.getReleaseDate())
                .originalAirTime(internalProviderData.getOriginalAirTime())
                .weight(tifPreviewProgram.getWeight())
                .build();
    }

    /**
     * The JSON is parsed only when the program carries a non-empty byte collection. A parse
     * failure is reported through the wtf wrapper with the program title and is not rethrown, so
     * one bad blob does not stop the batch.
     */
    private InternalProviderData getInternalProviderData(TifPreviewProgram tifPreviewProgram) {
        InternalProviderData internalProviderData = EMPTY_INTERNAL_PROVIDER_DATA;
        if (tifPreviewProgram.getInternalProviderData() != null && !tifPreviewProgram.getInternalProviderData().isEmpty()) {
            try {
                internalProviderData = mInternalDataReader.readValue(CollectionsKt.toByteArray(tifPreviewProgram.getInternalProviderData()));
            } catch (IOException ex) {
                mWtfWrapper.wtf(ex, String.format("Error parsing internal data for program with title %s", tifPreviewProgram.getTitle()));
            }
        }
        return internalProviderData;
    }

    private int getIntOrDefault(Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
    }

    private long getLongOrDefault(Long value, long defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * Reads by position: 0 id, 1 package, 2 display name, 3 app link intent URI, which is stored
     * as the channel's tuning info.
     */
    private TifPreviewChannel createTifPreviewStation(Cursor cursor) {
        long tifChannelId = cursor.getLong(0);
        String packageName = cursor.getString(1);
        String displayName = cursor.getString(2);
        String tuningInfo = cursor.getString(3);
        return new TifPreviewChannel(tifChannelId, packageName, displayName, tuningInfo);
    }

    /**
     * Splits on every "/" and hands all the pieces to EpgTvRating.mapValue; for example "a/b" is
     * passed as ["a", "b"]. The caller guarantees the input is not null.
     */
    private static EpgTvRating extractEpgTvRating(String input) {
        String parts[] = input.split("/");
        return EpgTvRating.mapValue(parts);
    }

    /**
     * A null or empty preview URI gives "" without parsing. Otherwise the value is the "input"
     * query parameter of the URI.
     */
    private static String extractInputId(String previewVideoUri) {
        return !Strings.isNullOrEmpty(previewVideoUri) ? new JavaUri(previewVideoUri).getQueryParameter("input") : "";
    }

    private String getOrEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Unknown JSON keys are ignored, so extra fields in the blob do not fail parsing. A key that
     * is absent reaches the creator as null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class InternalProviderData {

        private final String mOriginalAirTime;
        private final String mUpNext;

        @JsonCreator
        public InternalProviderData(@JsonProperty("originalAirTime") String originalAirTime,
                                    @JsonProperty("upNext") String upNext) {
            mOriginalAirTime = originalAirTime;
            mUpNext = upNext;
        }

        public String getOriginalAirTime() {
            return mOriginalAirTime;
        }

        public String getUpNext() {
            return mUpNext;
        }
    }
}
