/*
 * Trims the image download directory to a file limit using one background thread plus the thread
 * that created this object. A cleanup is scheduled on the executor, which lists the directory and
 * sorts files by last access time, oldest first. The deletion loop is then posted back through the
 * Handler because it calls SicsManager methods that require the main thread. An AtomicBoolean
 * keeps at most one cleanup pending or running; it is reset only when a pass finishes or finds
 * nothing to delete.
 */
package com.amazon.tv.livetv.sics;

import android.os.Handler;
import android.system.ErrnoException;
import android.system.Os;
import android.util.Log;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.livetv.metrics.CounterMetric;
import com.amazon.tv.livetv.metrics.MetricDefinition;
import com.amazon.tv.livetv.metrics.MetricReporter;
import com.amazon.tv.livetv.metrics.transport.TransportType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SicsManagerBackgroundTasks {

    private static final String TAG = SicsManagerBackgroundTasks.class.getSimpleName();

    /**
     * Counter reported once per deletion pass with the number of files removed.
     */
    private static final MetricDefinition<CounterMetric> CLEANUP_DISK_CACHE_EVENT = new MetricDefinition<>(
            "FireTv",
            "Sics",
            "cleanup_disk_cache_images",
            CounterMetric.class,
            EnumSet.of(TransportType.PMET));


    private final ScheduledExecutorService mExecutor;
    private final SicsManager mSicsManager;
    private final AtomicBoolean mIsCleanupScheduled = new AtomicBoolean(false);
    /**
     * Bound to the looper of the constructing thread; SicsManager.init creates this object after
     * its main-thread check, so posts run on the main thread.
     */
    private final Handler mSicsManagerThreadHandler = new Handler();

    public SicsManagerBackgroundTasks(final SicsManager sicsCacheController) {
        mSicsManager = sicsCacheController;
        mExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    public void shutdown() {
        mExecutor.shutdown();
    }

    public void scheduleCacheCleanupTask(long sicsCacheCleanupDelay, final int maxFilesCount) {
        // Only the first caller flips the flag; calls that arrive while a cleanup is pending or
        // running are ignored, not queued.
        if (!mIsCleanupScheduled.compareAndSet(false, true)) {
            // We have already scheduled cleanup task.
            return;
        }

        mExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                doCacheCleanup(maxFilesCount);
            }
        }, sicsCacheCleanupDelay, TimeUnit.MILLISECONDS);
    }

    /**
     * Files whose access time could not be read carry -1 and so sort first and are deleted first.
     */
    private List<CachedFile> getAllCachedFilesFromOldestToNewest() {
        // Obtain list of all files in the cache directory and store them in a new List.
        final List<File> files = Arrays.asList(mSicsManager.getCacheDir().listFiles());
        final List<CachedFile> cachedFiles = new ArrayList<>(files.size());
        for (File file : files) {
            if (file.exists()) {
                cachedFiles.add(new CachedFile(file));
            }
        }

        // Sort the cached files by last access time, earliest to latest.
        Collections.sort(cachedFiles, new Comparator<CachedFile>() {
            @Override
            public int compare(final CachedFile lhs, final CachedFile rhs) {
                if (lhs == null) {
                    return rhs == null ? 0 : 1;
                }
                if (rhs == null) {
                    return -1;
                }
                return Long.compare(lhs.getLastAccessedTime(), rhs.getLastAccessedTime());
            }
        });

        return cachedFiles;
    }

    private void doCacheCleanup(final int maxFilesCount) {
        final List<CachedFile> files = getAllCachedFilesFromOldestToNewest();
        // E.g. 230 files with a limit of 200 gives 30 to delete; 200 or fewer resets the flag
        // without posting.
        final int numberToDelete = files.size() - maxFilesCount;
        if (numberToDelete > 0) {
            // The file list was built on the executor thread, but identifier lookups must run on
            // the main thread.
            mSicsManagerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    String.format("Cleaning up %s cached files beyond max cache size of %s", numberToDelete, maxFilesCount);

                    final long start = System.currentTimeMillis();
                    int numFilesDeleted = 0;
                    final int size = files.size();
                    for (int i = 0; i < size && numFilesDeleted < numberToDelete; i++) {
                        final CachedFile cachedFile = files.get(i);
                        IFileIdentifier identifier = mSicsManager.getFileIdFromPath(cachedFile.getFile().getPath());
                        // Walks from oldest to newest, deleting files that have no recorded
                        // identifier or whose image is not requested Available; a failed delete is
                        // not counted, so the loop continues with newer files.
                        if ((identifier == null || !mSicsManager.isImageRequestedAvailable(identifier))
                                && cachedFile.getFile().delete()) {
                            numFilesDeleted++;
                            if (identifier != null) {
                                // Keeps the path map from pointing at a file that no longer
                                // exists.
                                mSicsManager.removeFromFileMapping(cachedFile.getFile().getPath());
                            }
                        }
                    }
                    MetricReporter.createMetric(CLEANUP_DISK_CACHE_EVENT).report(numFilesDeleted);
                    final long end = System.currentTimeMillis();
                    String.format("CacheCleanupRunnable done. numFilesDeleted=%d duration=%dms", numFilesDeleted, (end - start));
                    if (numFilesDeleted < numberToDelete) {
                        Log.e(TAG, "CacheCleanupRunnable was unable to delete " + (numberToDelete - numFilesDeleted) + " files.");
                    }
                    // Reset only after deleting so a new cleanup cannot start over a pass that is
                    // still running.
                    mIsCleanupScheduled.set(false);
                }
            });

        } else {
            mIsCleanupScheduled.set(false);
        }
    }

    private class CachedFile {
        private final File mFile;
        private final long mLastAccessedTime;

        public CachedFile(final File file) {
            mFile = file;
            mLastAccessedTime = getLastAccessedTime(mFile.getAbsolutePath());
        }

        private long getLastAccessedTime(String path) {
            try {
                // st_atime is in seconds, which is enough for ordering.
                return Os.stat(path).st_atime;
            } catch (ErrnoException e) {
                Log.e(TAG, "ErrnoException attempting to retrieve last access time for file " + path + ":" + e.getMessage());
                return -1;
            }
        }

        public long getLastAccessedTime() {
            return mLastAccessedTime;
        }

        public File getFile() {
            return mFile;
        }
    }

}
