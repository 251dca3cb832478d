/*
 * Runs a full guide sync. It returns early when LDS is enabled, the device is unregistered, or the
 * network is offline. Unless the skip use case says otherwise, each prefetch date is processed in
 * turn: it finds stations with a missing or expired schedule bucket, batch-fetches their
 * schedules, runs one download task per station on the executor, and invalidates the model lists
 * if any task reports an update. Under the downloader's exclusive lock it then deletes stale and
 * dangling rows, and finally refreshes expired program detail buckets and programs through
 * AmzGuideProgramSyncer. expireScheduleAndProgram marks stored data as expired so that the next
 * sync downloads it again.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.Utils;
import com.amazon.livetv.contentservice.db.EventDAO;
import com.amazon.livetv.contentservice.db.ProgramDAO;
import com.amazon.livetv.contentservice.db.ProgramDetailBucket;
import com.amazon.livetv.contentservice.db.ProgramDetailBucketDAO;
import com.amazon.livetv.contentservice.db.ScheduleBucket;
import com.amazon.livetv.contentservice.db.ScheduleBucketDAO;
import com.amazon.livetv.contentservice.sync.svc.enums.ServiceRequestReason;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.contentservice.sync.svc.model.ServiceRequestMetadata;
import com.amazon.livetv.contentservice.utils.DateUtil;
import com.amazon.livetv.contentservice.utils.NetworkUtils;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.utils.FutureExtensionsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class AmzGuideSync {

    private static final String TAG = AmzGuideSync.class.getSimpleName();
    private final AmzGuideDownloader mGuideDownloader;
    private final BatchScheduleFetcher mBatchScheduleFetcher;
    private final IStationRegistry mStationRegistry;
    private final GuidePrefetchDatesProvider mGuidePrefetchDatesProvider;
    private final EventDAO mEventDAO;
    private final ScheduleBucketDAO mScheduleBucketDAO;
    private final ProgramDAO mProgramDAO;
    private final ProgramDetailBucketDAO mProgramDetailBucketDAO;
    private final AccountManager mAccountManager;
    private final AmzGuideProgramSyncer mGuideProgramSyncer;
    private final ExecutorService mExecutorService;
    private final SkipGuideSyncUseCase mSkipGuideSyncUseCase;
    private final LDSEnablementUseCase mLdsEnablementUseCase;
    private final SmartPrefetchStationSyncUseCase mSmartPrefetchStationSyncUseCase;

    private final Invalidator mInvalidator;
    private final Context mContext;

    // need a ThreadLocal as SimpleDateFormat is not thread safe
    private final ThreadLocal<SimpleDateFormat> mDateTimeFormatter =
        DateUtil.getThreadSafeSimpleDateFormat("yyyy-MM-dd", TimeZone.getTimeZone("UTC"));

    public AmzGuideSync(final AmzGuideDownloader guideDownloader,
                        final AmzGuideProgramSyncer guideProgramSyncer,
                        final IStationRegistry stationRegistry,
                        final GuidePrefetchDatesProvider guidePrefetchDatesProvider,
                        final ExecutorService executorService,
                        final ScheduleBucketDAO scheduleBucketDAO,
                        final ProgramDAO programDAO,
                        final Invalidator invalidator,
                        final Context context,
                        final BatchScheduleFetcher batchScheduleFetcher,
                        final EventDAO eventDAO,
                        final ProgramDetailBucketDAO programDetailBucketDAO,
                        final AccountManager accountManager,
                        final LDSEnablementUseCase ldsEnablementUseCase,
                        final SkipGuideSyncUseCase skipGuideSyncUseCase,
                        final SmartPrefetchStationSyncUseCase smartPrefetchStationSyncUseCase) {
        mGuideDownloader = guideDownloader;
        mGuideProgramSyncer = guideProgramSyncer;
        mStationRegistry = stationRegistry;
        mGuidePrefetchDatesProvider = guidePrefetchDatesProvider;
        mExecutorService = executorService;
        mScheduleBucketDAO = scheduleBucketDAO;
        mProgramDAO = programDAO;
        mInvalidator = invalidator;
        mContext = context;
        mBatchScheduleFetcher = batchScheduleFetcher;
        mEventDAO = eventDAO;
        mProgramDetailBucketDAO = programDetailBucketDAO;
        mAccountManager = accountManager;
        mLdsEnablementUseCase = ldsEnablementUseCase;
        mSkipGuideSyncUseCase = skipGuideSyncUseCase;
        mSmartPrefetchStationSyncUseCase = smartPrefetchStationSyncUseCase;
    }

    /**
     * Even when the skip use case says to skip, only the per-date download is left out; cleanup
     * and the expired-program refresh still run. InterruptedException from date processing
     * propagates to the caller.
     */
    public void sync(SyncTrigger requestTrigger) throws InterruptedException {
        if (mLdsEnablementUseCase.isEnabled()) {
            Log.i(TAG, "LDS is enabled, disabling guide sync!");
        } else {
            Log.i(TAG, "Started guide sync.");
            if (!mAccountManager.isDeviceRegistered() || !NetworkUtils.isConnected(mContext)) {
                Log.i(TAG, "Device is unregistered or offline. Skipping guide sync");
                return;
            }
            // Computed before the skip check because the cleanup step also uses the first date as
            // its cutoff.
            final List<Date> prefetchDates = mGuidePrefetchDatesProvider.getPrefetchDates(new Date(System.currentTimeMillis()));
            if (mSkipGuideSyncUseCase.shouldSkip()) {
                Log.i(TAG, "Skipping guide program sync, not live user");
            } else {
                syncDates(prefetchDates, requestTrigger);
            }

            // delete dangling events and schedule buckets
            mGuideDownloader.executeWhileExclusiveLocked(new Runnable() {
                @Override
                public void run() {
                    // With an empty date list there is no cutoff, so only the dangling-row
                    // deletions run.
                    if (prefetchDates.size() > 0) {
                        mEventDAO.deleteEventsBeforeDate(prefetchDates.get(0));
                        mScheduleBucketDAO.deleteBucketsBeforeDate(prefetchDates.get(0));
                    }
                    mScheduleBucketDAO.deleteDanglingSchedules();
                    mEventDAO.deleteDanglingEvents();
                    // delete programs are not referred by any events
                    mProgramDAO.deleteDanglingPrograms();
                    // delete program detail buckets not referred by any program
                    mProgramDetailBucketDAO.deleteDanglingBuckets();
                }
            });

            // sync expired program detail buckets and programs
            ServiceRequestMetadata serviceRequestMetadata = ServiceRequestMetadata.builder()
                    .trigger(requestTrigger.toString())
                    .reason(ServiceRequestReason.TTL_EXPIRED.toString())
                    .build();
            // Runs after the cleanup, so buckets deleted as dangling are not requested.
            final Set<ProgramDetailBucket> expiredBuckets = mProgramDetailBucketDAO.getExpiredBuckets(System.currentTimeMillis());
            mGuideProgramSyncer.syncProgramDetailBuckets(expiredBuckets, serviceRequestMetadata);
            // Queried after the bucket sync and the dangling-program deletion, so programs just
            // deleted are not downloaded again.
            final Set<String> expiredPrograms = mProgramDAO.getExpiredProgramIds(System.currentTimeMillis());
            mGuideProgramSyncer.downloadAndSavePrograms(expiredPrograms, serviceRequestMetadata);

            Log.i(TAG, "Guide sync completed.");
        }

    }

    /**
     * A date that fails with ExecutionException is logged and the loop moves on to the next date;
     * an InterruptedException ends the whole loop.
     */
    private void syncDates(List<Date> dates, SyncTrigger downloadTrigger) throws InterruptedException {
        for (Date date : dates) {
            try {
                processDate(date, downloadTrigger);
            } catch (ExecutionException e) {
                Log.e(TAG, "Failed to process date " + date.toString(), e);
            }
        }
    }

    /**
     * Returns the stations that need a download plus the subset whose bucket had expired. For
     * example, with stations S1, S2, S3 and buckets where S1 is still valid, S2 has expired and S4
     * has expired: the ids to download are {S2, S3}, the expired ids are {S2}, and S4 is ignored
     * because it was not requested. A station with no bucket for the date stays in the download
     * set.
     */
    private FilterResult filterRequiredAmazonStationIds(Collection<String> stationIds, Date date) {

        final Set<String> amzStationIds = new HashSet<>(stationIds);
        final Set<String> expiredAmzStationIds = new HashSet<>();
        final List<ScheduleBucket> scheduleBuckets = mScheduleBucketDAO.allPerDate(date);

        for (final ScheduleBucket scheduleBucket: scheduleBuckets) {
            // The comparison is strict, so a bucket expiring at this exact millisecond counts as
            // expired.
            if (scheduleBucket.getExpirationTime() > System.currentTimeMillis()) {
                amzStationIds.remove(scheduleBucket.getAmzStationId());
            } else {
                if (amzStationIds.contains(scheduleBucket.getAmzStationId())){
                    expiredAmzStationIds.add(scheduleBucket.getAmzStationId());
                }
            }
        }
        return new FilterResult(amzStationIds, expiredAmzStationIds);
    }

    private void processDate(Date date, SyncTrigger requestTrigger) throws InterruptedException, ExecutionException {
        final String dateStr = mDateTimeFormatter.get().format(date.getTime());

        final Collection<String> availableStations;
        // Smart prefetch narrows the stations to its own list; otherwise every station id in the
        // registry is considered.
        if (mSmartPrefetchStationSyncUseCase.smartPrefetchEnabled()) {
            availableStations = mSmartPrefetchStationSyncUseCase.getPrefetchStationListAmzIds();
        } else {
            availableStations = mStationRegistry.getAllAmzIds();
        }

        String.format("Processing date= %s , available_stations= %d", dateStr, availableStations.size());

        final FilterResult amzStationIdFilterResult = filterRequiredAmazonStationIds(availableStations, date);
        final Set<String> amzStationIds = amzStationIdFilterResult.getAmazonIds();
        final Set<String> expiredStationIds = amzStationIdFilterResult.getExpiredIds();

        // When every station already has a valid bucket for the date, no fetch or invalidation
        // happens.
        if (amzStationIds.isEmpty()) {
            String.format("All stations for %s are present. Stop processDate", dateStr);
            return;
        }

        // The first count is stations with no bucket and the second is stations with an expired
        // one. For example, 5 ids of which 2 expired gives 3 and 2.
        final ServiceRequestMetadata serviceRequestMetadata = Utils.prepareRequestMetadata(amzStationIds.size() - expiredStationIds.size(), expiredStationIds.size(), requestTrigger);
        // One batch fetch covers all stations for the date, and its result is shared by every
        // per-station task.
        final BatchScheduleFetcher.FetchResult prefetchedSchedules =
                mBatchScheduleFetcher.fetchSchedules(date, amzStationIds, serviceRequestMetadata);

        final List<GuideDownloader> runners = new ArrayList<>();
        for (String amzStationId: amzStationIds) {
            runners.add(new GuideDownloader(amzStationId, date, prefetchedSchedules, serviceRequestMetadata));
        }
        
        // invokeAll blocks until every task has finished and returns the futures in the same order
        // as the runners.
        final List<Future<Boolean>> updatedResults = mExecutorService.invokeAll(runners);
        final int sumProcessResults = countTrue(updatedResults);
        new StringBuilder().append("Processed date=").append(dateStr).append(", updated_stations=").append(sumProcessResults);
        // The model lists are invalidated only when at least one station reported an update.
        if (sumProcessResults > 0) {
            mInvalidator.invalidateAllModelList();
        }
    }

    /**
     * Only a result exactly equal to Boolean.TRUE is counted; false or null adds nothing. An
     * ExecutionException stops the count and propagates up to syncDates, which logs the whole date
     * as failed.
     */
    private int countTrue(Collection<Future<Boolean>> futures) throws InterruptedException, ExecutionException {
        int count = 0;
        for (Future<Boolean> future : futures) {
            if (Boolean.TRUE.equals(FutureExtensionsKt.getNotInfinite(future))) {
                ++count;
            }
        }
        return count;
    }

    /**
     * One task per station and date, handing the shared prefetch result and request metadata to
     * the downloader with a fixed true third argument.
     */
    private class GuideDownloader implements Callable<Boolean> {
        private final String mStationId;
        private final Date mDate;
        private final BatchScheduleFetcher.FetchResult mPrefetchedSchedules;
        private final ServiceRequestMetadata mRequestMetadata;

        public GuideDownloader(final String stationId,
                               final Date date,
                               final BatchScheduleFetcher.FetchResult prefetchedSchedules,
                               final ServiceRequestMetadata requestMetadata) {
            mStationId = stationId;
            mDate = date;
            mPrefetchedSchedules = prefetchedSchedules;
            mRequestMetadata = requestMetadata;
        }

        @Override
        public Boolean call() throws Exception {
            return mGuideDownloader.processDateForStation(mStationId, mDate, true,
                    mPrefetchedSchedules, mRequestMetadata );
        }
    }

    /**
     * Expires all Schedule buckets and Program buckets that are currently in the database.
     */
    public void expireScheduleAndProgram() {
        // With LDS enabled nothing is expired; otherwise the downloader's locked expire method
        // does the work.
        if (mLdsEnablementUseCase.isEnabled()) {
            Log.i(TAG, "Lds is enabled, disabling expiring of schedules and programs!");
        } else {
            Log.i(TAG, "Expire schedule and program to force guide sync");
            mGuideDownloader.expireScheduleAndProgramLocked();
        }
    }

    /**
     * Holds the set of ids still to download and the subset of those whose schedule bucket had
     * expired, as produced by filterRequiredAmazonStationIds.
     */
    private static class FilterResult {
        private final Set<String> mAmazonIds;
        private final Set<String> mExpiredIds;

        public FilterResult(final Set<String> amazonIds, final Set<String> expiredIds) {
            mAmazonIds = amazonIds;
            mExpiredIds = expiredIds;
        }

        public Set<String> getAmazonIds() {
            return mAmazonIds;
        }

        public Set<String> getExpiredIds() {
            return mExpiredIds;
        }
    }
}
