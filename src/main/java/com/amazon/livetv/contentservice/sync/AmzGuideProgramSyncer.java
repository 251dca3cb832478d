/*
 * Downloads program details from the EPG service and stores them as rows in the "program" table,
 * and asks the service client to refresh the airings for expired program detail buckets.
 * downloadAndSavePrograms does nothing but log when LDS enablement reports enabled; otherwise it
 * runs the paged download and then savePrograms. downloadProgramsPaged splits the ids into chunks
 * of the configured batch size and merges every chunk's successes and failures into one response,
 * turning each id of a chunk that threw IOException into a failure with ttl 60. savePrograms
 * upserts one row per success and one invalid-program row per failure, each expiring at a shared
 * "now" plus that entry's ttl in minutes.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.ProgramDetailBucket;
import com.amazon.livetv.contentservice.db.ProgramDetailBucketDAO;
import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.contentservice.sync.svc.model.EpgBatchFailure;
import com.amazon.livetv.contentservice.sync.svc.model.EpgBatchResponse;
import com.amazon.livetv.contentservice.sync.svc.model.EpgBatchSuccess;
import com.amazon.livetv.contentservice.sync.svc.model.EpgProgramV1;
import com.amazon.livetv.contentservice.sync.svc.model.ServiceRequestMetadata;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;
import com.amazon.tv.livetv.config.ConfigurationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AmzGuideProgramSyncer {
    private static final String TAG = AmzGuideProgramSyncer.class.getSimpleName();

    // Guide Services Dependencies
    private final AmzEpgServiceClient mEpgClient;
    private final AmzEpgAdapter mAmzAdapter;
    private final ProgramDetailBucketDAO mProgramDetailBucketDAO;
    private final SupportSQLiteDatabase mDb;
    /**
     * Step size of the paging loop in downloadProgramsPaged; it must be positive for that loop to
     * advance.
     */
    private final int mMaxRequestBatchSize;
    private final LDSEnablementUseCase mLdsEnablementUseCase;

    AmzGuideProgramSyncer(final SupportSQLiteDatabase db,
                          final AmzEpgAdapter amzEpgAdapter,
                          final AmzEpgServiceClient amzEpgServiceClient,
                          final ProgramDetailBucketDAO programDetailBucketDAO,
                          final ConfigurationManager configurationManager,
                          final LDSEnablementUseCase ldsEnablementUseCase) {
        mDb = db;
        mAmzAdapter = amzEpgAdapter;
        mEpgClient = amzEpgServiceClient;
        mProgramDetailBucketDAO = programDetailBucketDAO;
        // Read once here, so a later configuration change does not alter the batch size of an
        // existing instance.
        mMaxRequestBatchSize = configurationManager.getProgramsBatchSize();
        mLdsEnablementUseCase = ldsEnablementUseCase;
    }

    /**
     * Takes a set of program ids, possibly empty; with an empty set no request is made and nothing
     * is written.
     */
    public void downloadAndSavePrograms(final Set<String> programIds, final ServiceRequestMetadata requestMetadata) {
            if (mLdsEnablementUseCase.isEnabled()) {
                Log.i(TAG, "LDS is enabled, disabling program syncing!");
            } else {
                savePrograms(downloadProgramsPaged(programIds, requestMetadata));
            }
    }

    /**
     * Buckets are handled one at a time in the set's iteration order, and each is removed from the
     * working copy only after its download returns. If an IOException stops the loop, the copy
     * holds the bucket that failed plus every bucket not yet tried. For example, with buckets A,
     * B, C and B throwing, both B and C get a retry expiry and A is left as is.
     */
    public void syncProgramDetailBuckets(final Set<ProgramDetailBucket> expiredBuckets, final ServiceRequestMetadata requestMetadata) {
        // The copy leaves the caller's set unchanged, and its shrinking contents record progress;
        // a LinkedList makes remove(0) cheap.
        List<ProgramDetailBucket> expiredBucketsCopy = new LinkedList<>(expiredBuckets);
        try {
            while (!expiredBucketsCopy.isEmpty()) {
                final ProgramDetailBucket bucket = expiredBucketsCopy.get(0);
                final String programId = bucket.getProgramId();
                final String bucketId = bucket.getId();
                final ProgramDetailBucket.RequestType requestType = bucket.getRequestType();
                mEpgClient.downloadAiringsForProgram(programId, bucketId, requestType, requestMetadata);
                // Removal happens after the call, so a bucket whose download threw stays in the
                // list and is rescheduled below.
                expiredBucketsCopy.remove(0);
            }
        } catch (IOException e) {
            Log.w(TAG, "IOException for getScheduleForProgram", e);
            GcsMetrics.getServerIOExceptionEvent(
                    "getScheduleForProgram").report();
            // Pushes the expiry of every unfinished bucket to now plus the retry TTL, so a later
            // TTL-expired sync picks them up again.
            mProgramDetailBucketDAO.updateBucketsWithTtl(
                    expiredBucketsCopy,
                    System.currentTimeMillis() + ProgramDetailBucket.PROGRAM_DETAIL_BUCKET_RETRY_TTL_MILLIS);
        }
    }


    /**
     * Order of ids follows the set's iteration order. For example, 250 ids with a batch size of
     * 100 give the ranges [0,100), [100,200) and [200,250). A failed chunk does not stop later
     * chunks.
     */
    private EpgBatchResponse<String, EpgProgramV1> downloadProgramsPaged(Set<String> amzProgramIds, final ServiceRequestMetadata requestMetadata) {

        final List<EpgBatchSuccess<String, EpgProgramV1>> programList = new ArrayList<>();
        final List<EpgBatchFailure<String>> failureList = new ArrayList<>();
        final List<String> amzProgramIdList = new ArrayList<>(amzProgramIds);

        for (int batchStart = 0; batchStart < amzProgramIds.size(); batchStart += mMaxRequestBatchSize) {
            // subList is a view over amzProgramIdList, and Math.min clamps the last chunk to the
            // list's end.
            final List<String> batchList = amzProgramIdList.subList(batchStart, Math.min(amzProgramIds.size(), batchStart + mMaxRequestBatchSize));

            try {
                EpgBatchResponse<String, EpgProgramV1> batchResponse = mEpgClient.getPrograms(batchList, requestMetadata);
                programList.addAll(batchResponse.getResults());
                failureList.addAll(batchResponse.getFailures());
            } catch (IOException e) {
                Log.e(TAG, "IOException for getPrograms: ", e);
                GcsMetrics.getServerIOExceptionEvent(
                        "getPrograms").report();
                for (final String amzProgramId : batchList) {
                    // savePrograms reads a failure's ttl as minutes, so these ids expire 60
                    // minutes after they are saved.
                    failureList.add(EpgBatchFailure.<String>builder()
                            .key(amzProgramId)
                            .reason(e.getMessage())
                            .ttl(60)
                            .build());
                }
            }
        }

        return new EpgBatchResponse<>(programList, failureList);
    }

    private void savePrograms(EpgBatchResponse<String, EpgProgramV1> programResult) {
        // A single timestamp is shared by every row written in this call.
        long now = System.currentTimeMillis();
        for (final EpgBatchSuccess<String, EpgProgramV1> epgProgramSuccess : programResult.getResults()) {
            // For example, a ttl of 30 gives now + 1,800,000 ms.
            long ttlMillis = now + TimeUnit.MINUTES.toMillis(epgProgramSuccess.getTtl());

            ContentValues values = mAmzAdapter.buildProgramContract(epgProgramSuccess.getValue(), ttlMillis);
            // CONFLICT_REPLACE overwrites an existing row with a conflicting key instead of
            // failing the insert.
            GordonSupportSQLiteDatabaseExtensionKt.insertWithOnConflict(mDb, "program",
                    null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        for (final EpgBatchFailure epgProgramFailure : programResult.getFailures()) {
            long ttlMillis = now + TimeUnit.MINUTES.toMillis(epgProgramFailure.getTtl());

            // A failed id still gets a row, built by the adapter from the key alone, carrying the
            // failure's expiry.
            ContentValues values = mAmzAdapter.buildInvalidProgramContract((String) epgProgramFailure.getKey(), ttlMillis);
            GordonSupportSQLiteDatabaseExtensionKt.insertWithOnConflict(mDb, "program",
                    null, values, SQLiteDatabase.CONFLICT_REPLACE);
            Log.w(TAG, "Failed to collect program: " + (String) epgProgramFailure.getKey() + ", " + epgProgramFailure.getReason());
        }
    }

}
