/*
 * Resolves every airing of one program into a ProgramAiringList tied to local stations.
 * resolveModel may first queue a background schedule download, throttled by a per-program bucket
 * whose expiration time blocks repeat requests. It then reads local program rows without waiting
 * for that download, looking up by show id and then by program id. Each row's station id is
 * matched in the station registry using the optional inputId and preferNonHidden parameters, and
 * the program manager turns matching rows into airings.
 */
package com.amazon.livetv.contentservice.resolver;

import android.database.Cursor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.amazon.livetv.contentservice.db.ProgramDetailBucket;
import com.amazon.livetv.contentservice.db.ProgramDetailBucketDAO;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.model.ProgramAiringList;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.ProgramManager;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.contentservice.sync.svc.enums.ServiceRequestReason;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.contentservice.sync.svc.model.ServiceRequestMetadata;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.apache.commons.lang.StringUtils;

public class GcsProgramLineupLookup implements UriResolver {

    private static final String TAG = "GcsProgramLineupLookup";

    private final ProgramSearch mProgramSearch;
    private final IProviderRegistry mProviderRegistry;
    private final IStationRegistry mStationRegistry;
    private final ProgramDetailBucketDAO mProgramDetailBucketDAO;
    private final ExecutorService mExecutorService;
    private final AmzEpgServiceClient mEpgServiceClient;
    private final ProgramManager mProgramManager;

    public GcsProgramLineupLookup(ProgramSearch programSearch, IProviderRegistry providerRegistry,
                                  IStationRegistry stationRegistry, ProgramDetailBucketDAO programDetailBucketDAO,
                                  ExecutorService executorService, AmzEpgServiceClient epgServiceClient,
                                  ProgramManager programManager) {
        mProgramSearch = programSearch;
        mProviderRegistry = providerRegistry;
        mStationRegistry = stationRegistry;
        mProgramDetailBucketDAO = programDetailBucketDAO;
        mExecutorService = executorService;
        mEpgServiceClient = epgServiceClient;
        mProgramManager = programManager;
    }

    @Override
    public BaseModel resolveModel(GordonUri modelUri) {
        final String sourceProgramId  = modelUri.getQueryParameter("programId");
        // Boolean.valueOf gives false for a missing value or anything other than "true", so hidden
        // stations are allowed unless the uri asks otherwise.
        Boolean preferNonHidden = Boolean.valueOf(modelUri.getQueryParameter("preferNonHidden"));

        // A missing or empty inputId means stations are chosen without regard to their input.
        String desiredInputId = modelUri.getQueryParameter("inputId");

        // This only queues work on the executor and returns; the database read below does not wait
        // for it and may see data from before the download.
        attemptToFetchProgramAiringsFromLCS(sourceProgramId);

        return getProgramAiringsFromDb(sourceProgramId, modelUri, preferNonHidden, desiredInputId);
    }

    /**
     * Attempt to get programs from LCS.
     * However, it will not make that request if there is a bucket for the programId that hasn't expired yet.
     */
    @VisibleForTesting
    void attemptToFetchProgramAiringsFromLCS(final String programId) {
        // If there's no bucket that hasn't expired yet, then download schedule for this Program from LCS.
        final Long now = System.currentTimeMillis();
        final ProgramDetailBucket.RequestType requestType = ProgramDetailBucket.RequestType.SINGLE_SHOW;
        final String programBucketId = mProgramDetailBucketDAO.createBucketId(programId, requestType);
        ProgramDetailBucket bucket = mProgramDetailBucketDAO.loadBucket(programBucketId);

        // The bucket counts as fresh while its expiration time is at or after now, so an
        // expiration equal to now still skips the fetch, while a missing bucket always fetches.
        if (bucket != null && bucket.getExpirationTime() >= now) {
            Log.d(TAG, "Not fetching schedule from LCS for programId = " + programId + " since the bucket isn't expired");
            return;
        }

        Log.d(TAG, "Fetching schedule from LCS for programId = " + programId);
        // The download runs on an executor thread; programId, programBucketId and requestType are
        // captured as final values.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // create service request info with 'NEW_ITEM' as reason
                    ServiceRequestMetadata requestMetadata = ServiceRequestMetadata.builder()
                            .reason(ServiceRequestReason.NEW_ITEM.toString())
                            .trigger(SyncTrigger.ON_DEMAND.toString())
                            .build();
                    mEpgServiceClient.downloadAiringsForProgram(programId, programBucketId, requestType, requestMetadata);
                } catch (IOException e) {
                    // Only IOException is handled; the failure is logged and counted before a
                    // retry bucket is written.
                    Log.w(TAG, "Error while getting schedule for program", e);
                    GcsMetrics.getServerIOExceptionEvent("getScheduleForProgram").report();
                    // Expiration is now plus the retry TTL, so the freshness check above
                    // suppresses new requests for this program until that time passes.
                    final Long expiration = System.currentTimeMillis() + ProgramDetailBucket.PROGRAM_DETAIL_BUCKET_RETRY_TTL_MILLIS;
                    final ProgramDetailBucket retryBucket = new ProgramDetailBucket(programBucketId, programId,
                            requestType, expiration);
                    // This marks the bucket, putting off retrying until the retry TTL expires. Write the new retry bucket into the db.
                    mProgramDetailBucketDAO.insertBucket(retryBucket);
                }
            }
        });
    }

    /**
     * Returns the programAirings
     */
    private BaseModel getProgramAiringsFromDb(final String prgId, GordonUri modelUri, boolean preferNonHidden,
                                              String desiredInputId) {
        // Query by show_id first; if nothing is found, query by prg_id
        final String[] selectionArgs = new String[] { prgId, "0" };

        // show_id is tried first; if any row matches it, those rows are used and the prg_id query
        // is never run.
        try (Cursor cursor = mProgramSearch.queryGcs("show_id=? AND invalid=?", selectionArgs, null)) {
            // A null cursor or zero rows falls through to the next query.
            if (cursor != null && cursor.getCount() > 0) {
                return buildProgramAiringListFromCursor(cursor, modelUri, preferNonHidden, desiredInputId);
            }
        }
        try (Cursor cursor = mProgramSearch.queryGcs("prg_id=? AND invalid=?", selectionArgs, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                return buildProgramAiringListFromCursor(cursor, modelUri, preferNonHidden, desiredInputId);
            }
        }

        // Invalid only when neither query returns rows; rows whose stations don't match still
        // yield a ProgramAiringList, which may be empty.
        return new Invalid(modelUri);
    }

    @VisibleForTesting
    ProgramAiringList buildProgramAiringListFromCursor(@NonNull final Cursor programCursor, GordonUri modelUri,
                                                       boolean preferNonHidden, String desiredInputId) {
        // The row count is only an upper bound on the capacity, since rows can be skipped.
        final List<ProgramAiring> programAiringList = new ArrayList<>(programCursor.getCount());
        Log.d(TAG, String.format("desired inputId : %s , preferNonHidden : %b ", desiredInputId, preferNonHidden));
        while (programCursor.moveToNext()) {
            // Columns are read by position, so the queryGcs projection must put start time, end
            // time, station id and program id at indexes 1 to 4; index 0 is not read here.
            long startTime = programCursor.getLong(1);
            long endTime = programCursor.getLong(2);
            String stationAmzId = programCursor.getString(3);
            // programAmzId is only logged.
            String programAmzId = programCursor.getString(4);
            String logInfo = String.format(
                    "get program event info from db. startTime: %d, endTime: %d, stationId: %s, programId: %s",
                    startTime,
                    endTime,
                    stationAmzId,
                    programAmzId);
            Log.d(TAG, logInfo);
            // One station id can map to several stations; an empty collection drops the row.
            Collection<Station> stations = mStationRegistry.getByAmzId(stationAmzId);
            if (stations.isEmpty()) {
                Log.e(TAG, "there are no Stations for this stationId : " + stationAmzId);
            } else {
                Station foundStation = null;

                // With an input id, the first station on that playback input wins, and
                // preferNonHidden additionally requires it to be neither hidden nor deleted; if
                // none qualifies the row is dropped.
                if (StringUtils.isNotEmpty(desiredInputId)) {
                    for (Station station : stations) {
                        if (preferNonHidden) {
                            if (!station.isHiddenOrDeleted(mProviderRegistry) && station.getPlaybackInputId().equals(desiredInputId)) {
                                foundStation = station;
                                Log.d(TAG, String.format("foundStation from NonHidden and same inputId : %s", foundStation.getDisplayName()));
                                break;
                            }
                        } else {
                            if (station.getPlaybackInputId().equals(desiredInputId)) {
                                foundStation = station;
                                Log.d(TAG, String.format("foundStation from same inputId : %s", foundStation.getDisplayName()));
                                break;
                            }
                        }
                    }
                } else {
                    // Without an input id, preferNonHidden false takes the first station in the
                    // collection, while true takes the first one that is neither hidden nor
                    // deleted, so all-hidden stations drop the row.
                    for (Station station : stations) {
                        if (!preferNonHidden) {
                            // grab the first one
                            foundStation = station;
                            Log.d(TAG, String.format("foundStation : %s", foundStation.getDisplayName()));
                            break;
                        }
                        else if(!station.isHiddenOrDeleted(mProviderRegistry)) {
                            foundStation = station;
                            Log.d(TAG, String.format("foundStation which is not hidden : %s", foundStation.getDisplayName()));
                            break;
                        }
                    }
                }

                // Rows with no qualifying station add nothing to the list.
                if (foundStation != null) {
                    // The airing is looked up by station id and times rather than the row's
                    // program id, and desiredInputId is passed as given, possibly null or empty.
                    ProgramAiring programAiring = mProgramManager.getProgramFromStationAmazonId(stationAmzId, startTime, endTime, desiredInputId);
                    if (programAiring == null) {
                        Log.i(TAG, "program is null. Wont add this program airing to programAiringList");
                        continue;
                    }
                    // the channel id and playback input id are taken from the matched station
                    programAiring.setStationChannelId(foundStation.getTifChannelId());
                    programAiring.setStationPlaybackInputId(foundStation.getPlaybackInputId());
                    programAiringList.add(programAiring);
                }
            }
        }

        // Airings keep cursor order; the list is keyed by the uri string.
        return new ProgramAiringList(modelUri.toString(), -1L, programAiringList);
    }
}
