/*
 * Resolves a lineup request for one station into a ProgramEventList. resolveModel reads the
 * station uid and time query parameters and looks the station up in the station registry. It works
 * out how far ahead to load and, for enhanced stations, asks the guide downloader for that range
 * before any query runs. constructQueryCursor then builds a parameterised selection for either the
 * GCS or the TIF program table through ProgramSearch. createLineup turns the cursor rows into
 * program events with airing URIs, and resolveOverlappingEvents trims or drops events that overlap
 * their neighbours; the cursor is closed in resolveModel's finally block after createLineup has
 * copied every row.
 */
package com.amazon.livetv.contentservice.resolver;

import android.database.Cursor;
import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.model.ProgramEventList;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.AmzGuideDownloader;
import com.amazon.livetv.contentservice.sync.svc.enums.ServiceRequestReason;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.contentservice.sync.svc.model.ServiceRequestMetadata;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Looks up a station's program lineup by its station uid. The start-time query parameter is the
 * start of the lineup; end-time or limit-number bound it, otherwise a default duration is loaded.
 * Returns Invalid if the station is not found.
 */
public class StationProgramLineupLookup implements UriResolver {
    /**
     * Estimated length of one program, used to turn a limit-number count into a time span: a limit
     * of 4 loads 4 × 3 h = 12 hours.
     */
    private static final long AVG_PROGRAM_DURATION_MILLI = TimeUnit.HOURS.toMillis(3);
    /**
     * Span loaded when neither end-time nor limit-number is given: ten average programs, that is
     * 30 hours past start-time.
     */
    private static final long DEFAULT_DURATION_TO_LOAD = AVG_PROGRAM_DURATION_MILLI * 10;

    /**
     * Metadata passed with every download started from this resolver, marking it as an on-demand
     * request for a new item.
     */
    static final ServiceRequestMetadata REQUEST_METADATA = ServiceRequestMetadata.builder()
            .reason(ServiceRequestReason.NEW_ITEM.toString())
            .trigger(SyncTrigger.ON_DEMAND.toString())
            .build();

    private final ProgramSearch mProgramSearch;
    private final AmzGuideDownloader mAmzGuideDataDownloader;
    private final IStationRegistry mStationRegistry;

    public StationProgramLineupLookup(ProgramSearch programSearch, AmzGuideDownloader amzGuideDownloader,
            IStationRegistry stationRegistry) {
        mProgramSearch = programSearch;
        mAmzGuideDataDownloader = amzGuideDownloader;
        mStationRegistry = stationRegistry;
    }

    @Override
    public BaseModel resolveModel(final GordonUri modelUri) {
        // A missing stationUid leaves the uid at 0, so the registry is asked for uid 0; a
        // non-numeric value throws NumberFormatException from parseLong.
        String stationUidparamValue = modelUri.getQueryParameter("stationUid");
        long stationUid = 0 ;
        if (stationUidparamValue != null) {
            stationUid = Long.parseLong(stationUidparamValue);
        }
        Station station = mStationRegistry.getByUid(stationUid);

        if (station == null) {
            return new Invalid(modelUri, "Station not found: " + stationUid);
        }

        boolean isAmznEnhancedStation = station.isAmazonEnhanced();
        boolean isTifPrioritized = isTifPrioritized();

        // start-time is required: parseLong throws NumberFormatException when it is absent. The
        // raw string is also reused unchanged as a query argument.
        String startTimeStr = modelUri.getQueryParameter("start-time");
        long startTimeUtcMillis = Long.parseLong(startTimeStr);
        String limitNum = modelUri.getQueryParameter("limit-number");
        String endTimeStr = modelUri.getQueryParameter("end-time");
        Long endTimeUtcMillis = null;
        // End of the range to download; the query itself is only bounded when end-time was given.
        long loadEndTimeUtcMillis;

        // Example: start-time 1000, limit-number 2 and no end-time give loadEndTimeUtcMillis =
        // 1000 + 2 × 10,800,000 = 21,601,000 and leave endTimeUtcMillis null.
        if (endTimeStr != null) {
            endTimeUtcMillis = Long.parseLong(endTimeStr);
            loadEndTimeUtcMillis = endTimeUtcMillis;
        } else {
            long durationToLoad;
            if (limitNum != null) {
                durationToLoad = AVG_PROGRAM_DURATION_MILLI * Long.parseLong(limitNum);
            } else {
                Log.e("StationPrgLineupLookup",
                        "No end time or limit info found. Using default duration to load");
                durationToLoad = DEFAULT_DURATION_TO_LOAD;
            }

            loadEndTimeUtcMillis = startTimeUtcMillis + durationToLoad;
        }

        Cursor cursor = null;
        // Boolean.parseBoolean returns false for a missing parameter, so the download runs unless
        // skip-download-requested is the string true, in any letter case.
        boolean skipDownload = Boolean.parseBoolean(
                modelUri.getQueryParameter("skip-download-requested"));

        // The download is started before any query is made; non-enhanced stations skip it and are
        // read only from the TIF table.
        if (isAmznEnhancedStation && !skipDownload) {
            mAmzGuideDataDownloader.processStationBuckets(startTimeUtcMillis, loadEndTimeUtcMillis, station.getAmazonId(),
                    false, REQUEST_METADATA);
        }

        try {
            // With TIF data prioritised, the TIF table is tried first; when it yields no rows the
            // GCS table is queried instead, bounded by the computed load end when no end-time was
            // given.
            if (isTifPrioritized) {
                StringBuilder selectionBuilder = new StringBuilder();
                List<String> selectionArgsListBuilder = new ArrayList<>();

                cursor = constructQueryCursor(false, selectionBuilder, selectionArgsListBuilder, station,
                        startTimeStr, endTimeUtcMillis, endTimeStr, limitNum, isTifPrioritized);

                if (cursor == null || cursor.getCount() <= 0) {
                    if (null == endTimeUtcMillis) {
                        endTimeUtcMillis = loadEndTimeUtcMillis;
                    }

                    // reset the cursor.
                    if (cursor != null) {
                        // The empty first cursor must be closed here because the variable is
                        // reassigned and the finally block only closes the last cursor.
                        cursor.close();
                    }
                    cursor = constructQueryCursor(true, new StringBuilder(), new ArrayList<>(), station,
                            startTimeStr, endTimeUtcMillis, String.valueOf(endTimeUtcMillis), limitNum, isTifPrioritized);
                } else {
                    return createLineup(isTifPrioritized, station, modelUri, cursor);
                }

                return createLineup(false, station, modelUri, cursor);

            } else {
                // Amazon enhanced stations are loaded from GCS program data, all others from TIF program data.
                StringBuilder selectionBuilder = new StringBuilder();
                List<String> selectionArgsListBuilder = new ArrayList<>();

                cursor = constructQueryCursor(isAmznEnhancedStation, selectionBuilder, selectionArgsListBuilder, station,
                        startTimeStr, endTimeUtcMillis, endTimeStr, limitNum, isTifPrioritized);
                return createLineup(false, station, modelUri, cursor);
            }
        } finally {
            // createLineup has already copied every row into ProgramEvent objects, so closing here
            // does not affect the returned list; this runs on every return path of the try block.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Appends to the given builders a selection for one station, then runs it against the GCS
     * table when the first flag is true and the TIF table otherwise, passing limitNum through. For
     * a GCS query with an end time there are four arguments: station id, startTimeStr, endTimeStr
     * and "0"; a TIF query has channel id and startTimeStr, plus endTimeStr when set. Nothing is
     * cleared, so the builders must be empty on entry.
     */
    private Cursor constructQueryCursor(boolean isAmznEnhancedStation, StringBuilder selectionBuilder, List<String> selectionArgsListBuilder, Station station, String startTimeStr, Long endTimeUtcMillis, String endTimeStr, String limitNum, boolean isTifPrioritized) {
        String selectionColumn;
        String selectionValue;
        // A station without an id gets the literal "INVALID" so the argument list never holds
        // null.
        String amazonStationId = station.getAmazonId() != null ? station.getAmazonId() : "INVALID";
        String channelId = Long.toString(station.getTifChannelId());
        selectionColumn = isAmznEnhancedStation ? "amz_station_id" : "channel_id";
        selectionBuilder.append(selectionColumn).append("=?");
        selectionValue = isAmznEnhancedStation ? amazonStationId : channelId;
        selectionArgsListBuilder.add(selectionValue);

        // Filtering on end time after start-time keeps programs already airing at start-time: a
        // program from 10:00 to 12:00 is returned for a start-time of 11:00.
        String startTimeProjection = isAmznEnhancedStation ? "end_time" : "end_time_utc_millis";
        startTimeProjection += " > ?";
        selectionBuilder.append(" AND ").append(startTimeProjection);
        selectionArgsListBuilder.add(startTimeStr);

        // The bound's argument is endTimeStr, not the Long, so the two must describe the same
        // instant; the fallback query passes String.valueOf of the Long for this reason.
        if (endTimeUtcMillis != null) {
            String endTimeProjection = isAmznEnhancedStation ? "start_time" : "start_time_utc_millis";
            endTimeProjection += " < ?";
            selectionBuilder.append(" AND ").append(endTimeProjection);
            selectionArgsListBuilder.add(endTimeStr);
        }

        // Rows of the GCS table flagged invalid are excluded by requiring that column to equal 0.
        if (isAmznEnhancedStation) {
            String invalidColumn = "invalid";
            selectionBuilder.append(" AND ").append(invalidColumn).append("=?");
            selectionArgsListBuilder.add("0");
        }

        String selection = selectionBuilder.toString();
        String[] selectionArgs = selectionArgsListBuilder.toArray(new String[selectionArgsListBuilder.size()]);
        return isAmznEnhancedStation ? mProgramSearch.queryGcs(selection, selectionArgs, limitNum) : mProgramSearch.queryTif(selection, selectionArgs, limitNum, isTifPrioritized);
    }

    private boolean isTifPrioritized() {
        //TODO: Figure out a better strategy to determine if data from tif have higher priority over gcs.
        return false ;
    }

    /**
     * For each cursor row, in cursor order, reads column 1 as start time and column 2 as end time
     * and builds one airing URI. That URI is multi-source when isTifPrioritized is true; otherwise
     * it is an enhanced-station URI with the station id and playback input, or a TIF channel URI.
     * A null cursor yields an empty list. The events then pass through resolveOverlappingEvents,
     * and the list gets -1 as its start time.
     */
    private static ProgramEventList createLineup(boolean isTifPrioritized, Station station, GordonUri modelUri, Cursor cursor) {
        String uri;
        int cursorCount = 0;
        if (cursor != null) {
            cursorCount = cursor.getCount();
        }
        List<ProgramEvent> events = new ArrayList<>(cursorCount);
        for (int i = 0; i < cursorCount; i++) {
            // Each iteration advances once from the cursor's current position, so the cursor must
            // be before its first row when passed in.
            cursor.moveToNext();

            final long startTime = cursor.getLong(1);
            final long endTime = cursor.getLong(2);

            if (isTifPrioritized) {
                String amazonStationId = station.getAmazonId() != null ? station.getAmazonId() : "INVALID";
                uri = UriContract.buildProgramAiringItemWithMultiSource(station.getTifChannelId(), amazonStationId,
                        startTime, endTime);
            } else {
                uri = station.isAmazonEnhanced() ?
                        UriContract.buildProgramAiringItem(station.getAmazonId(), startTime, endTime, station.getPlaybackInputId()) :
                        UriContract.buildProgramAiringItemForTifProgram(station.getTifChannelId(), startTime, endTime);
            }
            events.add(new ProgramEvent(startTime, endTime, uri));
        }

        events = resolveOverlappingEvents(events);
        return new ProgramEventList(modelUri.toString(), -1 /* startTime */, events);
    }

    /**
     * Compares each event only with the last kept event and the one right after it in list order,
     * so overlaps are resolved between neighbours only. Trace for [(0,60), (30,90), (30,120),
     * (60,100)]: (0,60) overlaps (30,90) and is cut to (0,30). (30,90) shares its start with the
     * longer (30,120) and is dropped. (30,120) is kept since (60,100) ends earlier, and (60,100)
     * ends inside (30,120) and is dropped, giving [(0,30), (30,120)].
     */
    static List<ProgramEvent> resolveOverlappingEvents(final List<ProgramEvent> programEvents) {
        List<ProgramEvent> nonOverlappingEvents = new ArrayList<>();
        ProgramEvent prevEvent = null;

        for (int i = 0 ; i < programEvents.size() ; i++) {
            ProgramEvent currentEvent = programEvents.get(i);
            // prevEvent is the last event added, after any trimming, so events wholly covered by a
            // kept event are dropped.
            if (prevEvent != null && prevEvent.getEndTime() >= currentEvent.getEndTime()) {
                // event ends within the previous one, skip it.
                continue;
            } else if (i == programEvents.size() - 1) {
                // Last event
                nonOverlappingEvents.add(currentEvent);
                break;
            }

            ProgramEvent nextEvent = programEvents.get(i+1);
            // Skipping here leaves prevEvent unchanged, so the following event is still compared
            // with the last kept one.
            if (currentEvent.getStartTime() == nextEvent.getStartTime() &&
                    currentEvent.getEndTime() < nextEvent.getEndTime()) {
                // events with same start time, keep the longer next one.
                continue;
            } else if (currentEvent.getEndTime() > nextEvent.getStartTime() &&
                    currentEvent.getStartTime() < nextEvent.getStartTime() &&
                    currentEvent.getEndTime() < nextEvent.getEndTime()) {
                // event with overlapping start/end time: cut the current event
                // so that it ends where the next one starts.
                currentEvent = new ProgramEvent(
                        currentEvent.getStartTime(),
                        nextEvent.getStartTime(),
                        currentEvent.getProgramUri());
            }

            nonOverlappingEvents.add(currentEvent);
            prevEvent = currentEvent;
        }

        return nonOverlappingEvents;
    }

}
