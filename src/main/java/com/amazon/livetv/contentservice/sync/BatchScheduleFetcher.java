/*
 * Fetches EPG schedules for a set of stations for a single UTC day. It splits the station ids into
 * batches and gives each station one bucket holding the formatted date and its id. Each batch
 * becomes one service call on the injected executor. invokeAll blocks until every batch task has
 * finished. merge then folds each batch's per-bucket successes and failures into one FetchResult
 * map keyed by bucket.
 */
package com.amazon.livetv.contentservice.sync;

import android.util.Log;

import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.contentservice.sync.svc.model.EpgBatchFailure;
import com.amazon.livetv.contentservice.sync.svc.model.EpgBatchResponse;
import com.amazon.livetv.contentservice.sync.svc.model.EpgBatchSuccess;
import com.amazon.livetv.contentservice.sync.svc.model.EpgScheduleBucketV1;
import com.amazon.livetv.contentservice.sync.svc.model.EpgScheduleEntryV1;
import com.amazon.livetv.contentservice.sync.svc.model.ServiceRequestMetadata;
import com.amazon.livetv.contentservice.utils.DateUtil;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.contentservice.utils.Result;
import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.utils.FutureExtensionsKt;
import com.google.common.collect.Iterables;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * This class is used to execute batched schedule request
 */
public class BatchScheduleFetcher {
    private static final String TAG = BatchScheduleFetcher.class.getSimpleName();
    private final AmzEpgServiceClient mEpgServiceClient;
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. UTC fixes which
     * calendar day a given Date formats to, independent of the device time zone.
     */
    private final ThreadLocal<SimpleDateFormat> mDateTimeFormatter = DateUtil.getThreadSafeSimpleDateFormat("yyyy-MM-dd", TimeZone.getTimeZone("UTC"));
    private final ExecutorService mExecutorService;

    public BatchScheduleFetcher(final AmzEpgServiceClient epgServiceClient, final ExecutorService executorService) {
        mEpgServiceClient = epgServiceClient;
        mExecutorService = executorService;
    }

    public FetchResult fetchSchedules(final Date startDate, final Set<String> amazonStationIds, final ServiceRequestMetadata requestMetadata)
            throws ExecutionException, InterruptedException {
        // Formatted once and shared by every bucket, so all stations in this call request the same
        // day.
        final String dateStr = mDateTimeFormatter.get().format(startDate);
        final List<Fetcher> fetchers = new ArrayList<>();
        final ConfigurationManager configurationManager = ConfigurationManager.getInstance();
        // Uses the configured batch size, or 200 when no ConfigurationManager instance exists.
        // Guava's partition rejects a size below 1.
        final int batchSize = (configurationManager != null)
                ? configurationManager.getSchedulesBatchSize()
                : 200;
        // Batches follow the Set's iteration order. For example, 450 ids at size 200 give batches
        // of 200, 200 and 50, which makes three Fetchers. An empty set yields no batches and an
        // empty result.
        for (final List<String> partStationIds: Iterables.partition(amazonStationIds, batchSize)) {
            final List<EpgScheduleBucketV1> buckets = new ArrayList<>(partStationIds.size());
            for (final String partStationId: partStationIds) {
                buckets.add(buildBucket(dateStr, partStationId));
            }
            fetchers.add(new Fetcher(buckets, requestMetadata));
        }
        // invokeAll returns only after all tasks complete, with futures in the same order as the
        // fetchers.
        return merge(mExecutorService.invokeAll(fetchers));
    }

    /**
     * Merges calling result to a single map
     */
    private FetchResult merge(final List<Future<EpgBatchResponse<EpgScheduleBucketV1, List<EpgScheduleEntryV1>>>> futures)
            throws ExecutionException, InterruptedException {
        final FetchResult merged = new FetchResult();
        for (final Future<EpgBatchResponse<EpgScheduleBucketV1, List<EpgScheduleEntryV1>>> future: futures) {
            for (final EpgBatchSuccess<EpgScheduleBucketV1, List<EpgScheduleEntryV1>> success: FutureExtensionsKt.getNotInfinite(future).getResults()) {
                merged.put(success.getKey(), Result.value(success));
            }
            // Failures are put after successes, so a bucket reported in both lists ends up as an
            // error entry.
            for (final EpgBatchFailure<EpgScheduleBucketV1> failure: FutureExtensionsKt.getNotInfinite(future).getFailures()) {
                merged.put(failure.getKey(), Result.error(failure));
            }
        }
        return merged;
    }

    private EpgScheduleBucketV1 buildBucket(final String dateStr, final String partStationId) {
        return EpgScheduleBucketV1.builder().date(dateStr).stationId(partStationId).build();
    }

    /**
     * One service call for one batch of buckets, run on an executor thread.
     */
    private class Fetcher implements Callable<EpgBatchResponse<EpgScheduleBucketV1, List<EpgScheduleEntryV1>>> {
        public final List<EpgScheduleBucketV1> mEpgScheduleBuckets;
        private final ServiceRequestMetadata mRequestMetadata;

        public Fetcher(final List<EpgScheduleBucketV1> epgScheduleBuckets, final ServiceRequestMetadata requestMetadata) {
            mEpgScheduleBuckets = epgScheduleBuckets;
            mRequestMetadata = requestMetadata;
        }

        @Override
        public EpgBatchResponse<EpgScheduleBucketV1, List<EpgScheduleEntryV1>> call() throws Exception {
            try {
                return mEpgServiceClient.getSchedules(mEpgScheduleBuckets, mRequestMetadata);
            } catch (IOException e) {
                Log.e(TAG, "IOException when downloading batch station schedules: ", e);
                // IOExceptions are logged and counted as a metric, then rethrown so the batch's
                // future completes with that exception. Other exceptions pass through without the
                // log or metric.
                GcsMetrics.getServerIOExceptionEvent("getSchedulesBatched").report();
                throw e;
            }
        }
    }

    /**
     * Maps each requested bucket to either the service's success entry or its failure entry.
     */
    public static class FetchResult extends HashMap<EpgScheduleBucketV1, Result<EpgBatchSuccess<EpgScheduleBucketV1, List<EpgScheduleEntryV1>>, EpgBatchFailure<EpgScheduleBucketV1>>> {
    }
}
