/*
 * Downloads one guide schedule bucket, covering one station and one UTC day, from the EPG client
 * or from a prefetched batch result. It first fetches any referenced programs that are missing
 * locally, then writes the bucket row and its event rows in one transaction. The set of bucket ids
 * being downloaded is also the monitor for all locking here. processDateForStation claims a bucket
 * under it, and a second caller for the same bucket waits for the release and then skips.
 * executeWhileExclusiveLocked waits until the set is empty. Per-program schedule responses take a
 * separate path that only inserts events not already stored and then records a program detail
 * bucket.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.ProgramDAO;
import com.amazon.livetv.contentservice.db.ProgramDetailBucket;
import com.amazon.livetv.contentservice.db.ProgramDetailBucketDAO;
import com.amazon.livetv.contentservice.db.ScheduleBucket;
import com.amazon.livetv.contentservice.db.ScheduleBucketDAO;
import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.contentservice.sync.svc.model.EpgBatchFailure;
import com.amazon.livetv.contentservice.sync.svc.model.EpgBatchSuccess;
import com.amazon.livetv.contentservice.sync.svc.model.EpgScheduleBucketV1;
import com.amazon.livetv.contentservice.sync.svc.model.EpgScheduleEntryV1;
import com.amazon.livetv.contentservice.sync.svc.model.EpgScheduleForProgramResponse;
import com.amazon.livetv.contentservice.sync.svc.model.ServiceRequestMetadata;
import com.amazon.livetv.contentservice.utils.DateUtil;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.contentservice.utils.Result;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Downloads and saves channel guide schedules and airings into the local database.
 */
public class AmzGuideDownloader {
    private static final String TAG = AmzGuideDownloader.class.getSimpleName();

    /**
     * Timeout for one wait() round. Every waiting loop re-checks its condition after each round,
     * so this does not cap the total time a caller may wait.
     */
    private static final long MAX_LOCK_WAIT_TIME = TimeUnit.SECONDS.toMillis(5);
    /**
     * Expiry given to a bucket after an IOException, so the failed day is written with a deadline
     * one hour ahead.
     */
    private static final long SCHEDULE_BUCKET_RETRY_TTL_MILLIS = TimeUnit.MINUTES.toMillis(60);
    private static final long FORCE_SCHEDULE_SYNC_DELAY_MS = TimeUnit.SECONDS.toMillis(10);

    private static final String DATE_FORMAT_UTC = "yyyy-MM-dd";
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own formatter. This one turns
     * the bucket date into a UTC day string for the schedule request.
     */
    private final ThreadLocal<SimpleDateFormat> mDateFormatter = DateUtil.getThreadSafeSimpleDateFormat(DATE_FORMAT_UTC, TimeZone.getTimeZone("UTC"));
    private static final String DATETIME_FORMAT_UTC = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Parses schedule entry start times as UTC wall-clock text with no offset. A string that does
     * not match throws ParseException.
     */
    private final ThreadLocal<SimpleDateFormat> mDateTimeFormatter = DateUtil.getThreadSafeSimpleDateFormat(DATETIME_FORMAT_UTC, TimeZone.getTimeZone("UTC"));

    /**
     * Columns read by saveAiringForProgram. The cursor is only used to test whether a matching row
     * exists.
     */
    private static String[] EVENT_PROJECTION = new String[] {
            "program_id",
            "amz_station_id",
            "start_time",
            "end_time"
    };

    private final Context mContext;
    private final SupportSQLiteDatabase mDb;
    private final AmzEpgAdapter mAmzAdapter;
    private final AmzEpgServiceClient mEpgClient;
    private final AmzGuideProgramSyncer mAmzGuideProgramSyncer;
    private final ScheduleBucketDAO mScheduleBucketDAO;
    private final ProgramDAO mProgramDAO;
    private final ProgramDetailBucketDAO mProgramDetailBucketDAO;
    private final Invalidator mInvalidator;
    /**
     * Ids of buckets claimed by an in-progress download. Every access happens inside synchronized
     * on this set, and waiters are woken by notifyAll on it.
     */
    private final Set<String> mCurrentlyDownloadingBuckets = new HashSet<>();

    public AmzGuideDownloader(Context context,
            SupportSQLiteDatabase db,
            AmzEpgAdapter amzAdapter,
            AmzEpgServiceClient epgClient,
            AmzGuideProgramSyncer amzGuideProgramSyncer,
            ScheduleBucketDAO scheduleBucketDAO,
            ProgramDAO programDAO,
            ProgramDetailBucketDAO programDetailBucketDAO,
            Invalidator invalidator) {
        mContext = context;
        mDb = db;
        mAmzAdapter = amzAdapter;
        mEpgClient = epgClient;
        mAmzGuideProgramSyncer = amzGuideProgramSyncer;
        mScheduleBucketDAO = scheduleBucketDAO;
        mProgramDAO = programDAO;
        mProgramDetailBucketDAO = programDetailBucketDAO;
        mInvalidator = invalidator;
    }

    public boolean processDateForStation(String amzStationId,
            Date dateToProcess,
            boolean redownloadExpired, ServiceRequestMetadata serviceRequestMetadata) throws IOException, InterruptedException {
        return processDateForStation(amzStationId, dateToProcess, redownloadExpired, /* prefetchedSchedules */ null, serviceRequestMetadata);
    }

    /**
     * Returns false without downloading when another thread was already downloading the bucket
     * (after waiting for it to finish), or when the stored bucket is present, valid and either
     * unexpired or not eligible for refresh. Otherwise it claims the bucket, fetches and saves it,
     * and returns true. It still returns true when the result carried neither a value nor an
     * error.
     */
    public boolean processDateForStation(String amzStationId,
            Date dateToProcess,
            boolean redownloadExpired,
            BatchScheduleFetcher.FetchResult prefetchedSchedules, ServiceRequestMetadata serviceRequestMetadata) throws IOException, InterruptedException {
        final String bucketId = mScheduleBucketDAO.createBucketId(amzStationId, dateToProcess);

        final ScheduleBucket existingBucket = mScheduleBucketDAO.loadBucket(bucketId);

        synchronized (mCurrentlyDownloadingBuckets) {
            // The check and the claim happen under one lock, so two threads cannot both claim the
            // same bucket id.
            if (!preProcessVerifyLocked(bucketId, existingBucket, redownloadExpired)) {
                return false;
            }
            mCurrentlyDownloadingBuckets.add(bucketId);
        }

        try {
            Log.i(TAG, "Processing started, bucketId=" + bucketId);

            // DateFormat.format(Object) accepts a Number, so passing the epoch millis formats the
            // same instant as the Date would.
            final String date = mDateFormatter.get().format(dateToProcess.getTime());

            EpgScheduleBucketV1 scheduleBucketRequest = EpgScheduleBucketV1.builder()
                    .date(date)
                    .stationId(amzStationId)
                    .build();

            // The prefetched batch is used only when it holds an entry for this exact request.
            // Otherwise the service is called, which can throw IOException.
            final Result<EpgBatchSuccess<EpgScheduleBucketV1, List<EpgScheduleEntryV1>>,
                    EpgBatchFailure<EpgScheduleBucketV1>> result = prefetchedSchedules != null && prefetchedSchedules.containsKey(scheduleBucketRequest) ?
                    prefetchedSchedules.get(scheduleBucketRequest) : mEpgClient.getSchedule(scheduleBucketRequest,serviceRequestMetadata);
            // In this case no bucket row is written, so the day stays missing and the next call
            // will try it again.
            if (result.isValueAndErrorNull()){
                Log.e(TAG, "Invalid schedule date was requested: " + date);
                GcsMetrics.getInvalidScheduleRequestedMetric().report();
            } else if (result.isSuccessful()) {
                processScheduleSuccess(bucketId, dateToProcess, amzStationId, result.getValue(), serviceRequestMetadata);
            } else {
                processScheduleFailure(bucketId, dateToProcess, amzStationId, result.getError());
            }
        } catch (IOException e) {
            Log.e(TAG, "IOException when downloading station schedule, delaying retry of this bucket for some time");
            GcsMetrics.getServerIOExceptionEvent("getSchedule").report();
            // Records the bucket with the one-hour retry expiry and passes true in the flag
            // position that saveAiringForStation names isInvalid. The exception is then rethrown
            // to the caller.
            mScheduleBucketDAO.insertBucketWithReplace(bucketId, amzStationId, dateToProcess.getTime(),
                    System.currentTimeMillis() + SCHEDULE_BUCKET_RETRY_TTL_MILLIS, true);
            throw e;
        } finally {
            Log.i(TAG, "Processing completed, bucketId=" + bucketId);

            // Runs on every exit path, including exceptions. Without the release, other callers
            // for this bucket and executeWhileExclusiveLocked would keep waiting in their timeout
            // loops indefinitely.
            synchronized (mCurrentlyDownloadingBuckets) {
                mCurrentlyDownloadingBuckets.remove(bucketId);
                mCurrentlyDownloadingBuckets.notifyAll();
            }
        }

        return true;
    }

    /**
     * Downloads missing programs first, then parses and saves each entry's airing. A parse failure
     * skips that entry and shortens the detail bucket expiry to the retry TTL, so the bucket is
     * fetched again sooner. Afterwards the detail bucket is stored and a debounced invalidation is
     * sent. No bucket claim or lock is taken on this path.
     */
    public void processScheduleForProgram(final EpgScheduleForProgramResponse forProgramResponse,
            final ServiceRequestMetadata serviceRequestMetadata, final String programId, final String detailBucketId, final ProgramDetailBucket.RequestType requestType) {
        final List<EpgScheduleEntryV1> schedules = forProgramResponse.getEpgSchedulesForProgram();

        long successfulDetailBucketExpiry = ProgramDetailBucket.PROGRAM_DETAIL_BUCKET_SUCCESSFUL_TTL_MILLIS;
        processProgramsForSchedule(schedules, serviceRequestMetadata);
        for (final EpgScheduleEntryV1 epgScheduleEntry : schedules) {
            try {
                final long airingStartTimeInMillis = mDateTimeFormatter.get().parse(epgScheduleEntry.getStartTime()).getTime();
                saveAiringForProgram(new Date(airingStartTimeInMillis), epgScheduleEntry, detailBucketId);
            } catch (ParseException e) {
                Log.e(TAG, "error while parsing start time");
                GcsMetrics.getScheduleEntryParsingFailureEvent().report();
                successfulDetailBucketExpiry = ProgramDetailBucket.PROGRAM_DETAIL_BUCKET_RETRY_TTL_MILLIS;
            }
        }
        final ProgramDetailBucket detailBucket = new ProgramDetailBucket(detailBucketId, programId, requestType,
                System.currentTimeMillis() + successfulDetailBucketExpiry);
        mProgramDetailBucketDAO.insertBucket(detailBucket);
        mInvalidator.invalidateDebounced("livetv://event/update");
    }

    void processScheduleFailure(final String bucketId, final Date dateToProcess, final String amzStationId, final EpgBatchFailure<EpgScheduleBucketV1> failure) {
        // The service TTL is in minutes. For example, a TTL of 30 gives now + 1,800,000 ms.
        final long dateExpirationTime = TimeUnit.MINUTES.toMillis(failure.getTtl()) + System.currentTimeMillis();

        // A failure stores the bucket with no events and not flagged invalid. It then counts as
        // present until the TTL passes, and is only refetched after that when redownloadExpired is
        // set.
        saveAiringForStation(bucketId, dateToProcess, Collections.<EpgScheduleEntryV1>emptyList(), amzStationId, dateExpirationTime, false);

        Log.e(TAG, String.format("process schedule for %s failed for station id: %s", bucketId, amzStationId));
    }

    void processScheduleSuccess(final String bucketId, final Date dateToProcess, final String amzStationId,
            final EpgBatchSuccess<EpgScheduleBucketV1, List<EpgScheduleEntryV1>> amzScheduleBatch, ServiceRequestMetadata serviceRequestMetadata) throws IOException {
        // Programs are fetched before events are written, so saved events can refer to programs
        // that now exist locally.
        processProgramsForSchedule(amzScheduleBatch.getValue(), serviceRequestMetadata);

        final long dateExpirationTime = TimeUnit.MINUTES.toMillis(amzScheduleBatch.getTtl()) + System.currentTimeMillis();

        saveAiringForStation(bucketId, dateToProcess, amzScheduleBatch.getValue(), amzStationId, dateExpirationTime, false);
    }


    /**
     * Must be called while holding the monitor of mCurrentlyDownloadingBuckets. An expired bucket
     * is refetched only when refreshExpired is set, while an invalid bucket is refetched
     * regardless of its expiry.
     */
    private boolean preProcessVerifyLocked(final String bucketId, final ScheduleBucket existingBucket, boolean refreshExpired) throws InterruptedException {
        if (mCurrentlyDownloadingBuckets.contains(bucketId)) {
            do {
                // wait() releases the monitor so the downloading thread can reach its finally
                // block. The loop covers timeouts, spurious wakeups and notifyAll calls made for
                // other buckets.
                mCurrentlyDownloadingBuckets.wait(MAX_LOCK_WAIT_TIME);
            } while (mCurrentlyDownloadingBuckets.contains(bucketId));

            // Returns false on the assumption that the other thread's download handled this
            // bucket, whatever its outcome.
            return false;
        } else if (existingBucket == null) {
            // Bucket missing, needs downloading
            return true;
        } else if (refreshExpired && existingBucket.getExpirationTime() < System.currentTimeMillis()) {
            // Bucket expired, needs downloading
            return true;
        } else if (existingBucket.isInvalid()) {
            // Bucket invalid, needs downloading
            return true;
        } else {
            // Bucket present, skipping
            return false;
        }
    }

    /** Processes the missing/expired buckets for a single station within a time range between the two dates. */
    public void processStationBuckets(final long fromTime, final long toTime, final String amzStationId, final boolean isMandatoryUpdate, ServiceRequestMetadata serviceRequestMetadata) {
        // Dates are processed one after another. An IOException is logged and the loop moves on to
        // the next date. An interrupt restores the flag and also continues, so any later call that
        // reaches wait() throws InterruptedException at once.
        final List<Date> bucketDates = mScheduleBucketDAO.getBucketDatesForTimeRange(fromTime, toTime);
        for (Date date : bucketDates) {
            try {
                processDateForStation(amzStationId, date, isMandatoryUpdate, serviceRequestMetadata);
            } catch (IOException e) {
                Log.e(TAG, String.format("IOException for station %s and date %s", amzStationId, date.toString()), e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                Log.w(TAG, "Interrupted while processing missing guide buckets.");
            }
        }
    }

    /**
     * Collects every entry's program id, duplicates included, asks the DAO which ones are missing,
     * and downloads only those.
     */
    void processProgramsForSchedule(List<EpgScheduleEntryV1> schedules, ServiceRequestMetadata serviceRequestMetadata) {
        List<String> amzProgramIds = new ArrayList<>(schedules.size());
        for (EpgScheduleEntryV1 epgScheduleEntry : schedules) {
            amzProgramIds.add(epgScheduleEntry.getProgramId());
        }

        mAmzGuideProgramSyncer.downloadAndSavePrograms(mProgramDAO.filterMissingProgramIds(amzProgramIds), serviceRequestMetadata);
    }

    /**
     * Replaces the bucket row and upserts each airing inside one transaction. For each airing, any
     * event with the same program, station, start and end values is deleted before the insert, so
     * downloading a day again does not duplicate events. A ParseException skips only that airing,
     * but a SQLException rolls back the whole bucket.
     */
    private void saveAiringForStation(String bucketId, Date dateToProcess, List<EpgScheduleEntryV1> amzAirings, String amzStationId,
            long dateExpirationTime, boolean isInvalid) throws SQLException {
        mDb.beginTransaction();
        try {
            mScheduleBucketDAO.insertBucketWithReplace(bucketId, amzStationId, dateToProcess.getTime(), dateExpirationTime, isInvalid);

            for (final EpgScheduleEntryV1 airing : amzAirings) {
                try {
                    final ContentValues values = mAmzAdapter.buildEventContract(airing, amzStationId, bucketId);

                    final String[] deleteArgs = new String[]{
                            values.getAsString("program_id"),
                            values.getAsString("amz_station_id"),
                            values.getAsString("start_time"),
                            values.getAsString("end_time")};

                    // The match uses the values the adapter built, so it works only if the adapter
                    // formats these columns the same way each time.
                    mDb.delete("event",
                            "program_id = ? AND amz_station_id = ? AND start_time = ? AND end_time = ?",
                            deleteArgs);

                    GordonSupportSQLiteDatabaseExtensionKt.insertOrThrow(mDb, "event", null, values);
                } catch (ParseException e) {
                    Log.e(TAG, "Failed to parse airing, will skip: " + airing, e);
                }
            }

            // Reached only when no SQLException escaped. Otherwise endTransaction rolls back the
            // bucket row and all of its events.
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }


    /**
     * Inserts the airing only if no event has the same program, station, start and end. The end
     * time is start + duration × 1000. For example, a start of 1,000,000 ms and a duration of 1800
     * s give an end of 2,800,000 ms. The 1000L literal keeps the product in long.
     */
    void saveAiringForProgram(final Date startTime, final EpgScheduleEntryV1 airing, final String bucketId) throws SQLException {
        final long startTimeMillis = startTime.getTime();
        final long endTimeMillis = startTimeMillis + airing.getDurationSecs() * 1000L;
        final String amzStationId = airing.getStationId();
        final String[] params = new String[]{
                airing.getProgramId(),
                amzStationId,
                Long.toString(startTimeMillis),
                Long.toString(endTimeMillis)};
        mDb.beginTransaction();
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb,
                "event",
                EVENT_PROJECTION,
                "program_id = ? AND amz_station_id = ? AND start_time = ? AND end_time = ?",
                params,
                null,
                null,
                null)) {
            // When a row exists, the early return skips setTransactionSuccessful, and the finally
            // block still ends the transaction.
            if (cursor == null || !cursor.moveToFirst()) {
                try {
                    final ContentValues values = mAmzAdapter.buildEventContract(airing, amzStationId, bucketId);

                    GordonSupportSQLiteDatabaseExtensionKt.insertOrThrow(mDb, "event", null, values);
                } catch (ParseException e) {
                    Log.e(TAG, "Failed to parse airing: " + airing, e);
                }
            } else {
                // Event already exists in the event table; skip adding it
                return;
            }
            // Also reached after a ParseException, in which case the transaction commits without
            // writing anything.
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * Takes the monitor, so the expiry cannot run between another thread's bucket check and its
     * claim. It does not wait for downloads already in progress.
     */
    public void expireScheduleAndProgramLocked() {
        synchronized (mCurrentlyDownloadingBuckets) {
            mScheduleBucketDAO.expireSchedules();
            mProgramDAO.expirePrograms();
        }
    }

    /**
     * Waits until no bucket is claimed, then runs the runnable while still holding the monitor.
     * While the runnable runs, no new download can claim a bucket. While it waits, wait() releases
     * the monitor, so other threads can still claim buckets in the meantime.
     */
    public void executeWhileExclusiveLocked(Runnable runnable) throws InterruptedException {
        synchronized (mCurrentlyDownloadingBuckets) {
            while (!mCurrentlyDownloadingBuckets.isEmpty()) {
                mCurrentlyDownloadingBuckets.wait(MAX_LOCK_WAIT_TIME);
            }
            runnable.run();
        }
    }
}
