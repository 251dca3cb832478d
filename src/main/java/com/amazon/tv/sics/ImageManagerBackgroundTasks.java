package com.amazon.tv.sics;

import android.content.Context;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsCache;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsOperationProgress;
import com.amazon.tv.util.BackgroundTaskManager;
import com.amazon.tv.util.ServiceRequestPriority;
import com.amazon.tv.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.TrueFileFilter;

// This class allows you to schedule tasks which run at various intervals to keep this manager healthy.
// At present, this is just periodic logging and cache cleanup.
//
// 此类允许您按不同的时间间隔来计时，以保持此管理器的健康运行。目前，这只是定期的记录和清理工作。
public class ImageManagerBackgroundTasks {
    private static final String TAG = "ImageManagerBackgroundTasks";

    private final String mName;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread. That thread is where
     * cleanup runs, so construct this object on the ImageManager thread.
     */
    private final Handler mImageManagerThreadHandler = new Handler();
    /**
     * Closed before cleanup is posted and opened when it finishes, so the background task can wait
     * for it.
     */
    private final ConditionVariable mCondition = new ConditionVariable();
    private final ImageManager mImageManager;
    /**
     * One runnable instance is reused. init overwrites its list and limit before each post.
     */
    private final CacheCleanupRunnable mCacheCleanupRunnable = new CacheCleanupRunnable();

    public ImageManagerBackgroundTasks(Context context, ImageManager imageManager, String name) {
        mImageManager = imageManager;
        mName = name;
        BackgroundTaskManager.getInstance().initialize(context);
    }
    //定期日志记录任务
    public void scheduleRecurringLoggingTask(long delayMillis) {
        BackgroundTaskManager.getInstance().registerBackgroundTask(new Runnable() {
            @Override
            public void run() {
                doLogging();
            }
        }, delayMillis, delayMillis);
    }
    /*
     缓存清理任务：缓存文件数超过 maxFiles 时，在 ImageManager 线程上清理
     */
    public void scheduleCacheCleanupTask(long delayMillis, final int maxFiles) {
        BackgroundTaskManager.getInstance().registerBackgroundTask(new Runnable() {
            @Override
            public void run() {
                // Blocking the main thread on mCondition would stall it while it waits for work
                // posted to a Handler.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    // We should not hit this error, because it means we have a bug.
                    throw new RuntimeException("Image disk cleanup should be run from background thread");
                }

                // Cleanup runs on the Handler thread. This background thread only starts it and
                // then waits.
                boolean doneCleanup = doCacheCleanup(maxFiles);
                // block returns on open() or after 10 minutes, whichever comes first.
                if (!doneCleanup) {
                    // Otherwise, wait (up to 10 minutes) until the cache cleanup finished on the
                    // ImageManager thread.
                    // 否则，请等到缓存清理在“图像管理器”线程上完成（最多10分钟）。
                    mCondition.block(TimeUnit.MINUTES.toMillis(10));
                }
            }
        }, delayMillis);
    }
    //构建缓存统计信息（仅调试时）
    private void doLogging() {
        // Counting and the directory walk run only when debug logging is enabled, because both
        // touch the cache and the disk.
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            ISicsCache sicsImageCache = mImageManager.getSicsCache();
            // Each count is -1 when the SICS cache is not ready or changes during counting.
            int numAvailable  = SicsUtils.getSicsCacheSize(sicsImageCache, SicsOperationProgress.Current, SicsImageState.Available);
            int numDownloaded = SicsUtils.getSicsCacheSize(sicsImageCache, SicsOperationProgress.Current, SicsImageState.Downloaded);
            int numNotLoaded  = SicsUtils.getSicsCacheSize(sicsImageCache, SicsOperationProgress.Current, SicsImageState.NotLoaded);
            int numFiles      = getAllCachedFilesFromOldestToNewest().size();

            String.format("%s Available:%d Downloaded:%d NotLoaded:%d CacheFolderCount:%d",
                    mName, numAvailable, numDownloaded, numNotLoaded, numFiles);
        }
    }

    //列出缓存目录中的所有文件，按从旧到新排序
    private ArrayList<CachedFile> getAllCachedFilesFromOldestToNewest() {
        File cacheDir = new File(mImageManager.getCacheDir());

        // Recurses into every subdirectory and accepts every file. Directories themselves are not
        // returned.
        Collection<File> cachedFiles = FileUtils.listFiles(cacheDir, TrueFileFilter.INSTANCE, TrueFileFilter.INSTANCE);

        ArrayList<CachedFile> entries = new ArrayList<CachedFile>(cachedFiles.size());
        for (File file : cachedFiles) {
            entries.add(new CachedFile(file));
        }

        // Sort the entries oldest to latest
        Collections.sort(entries, new Comparator<CachedFile>() {
            @Override
            public int compare(CachedFile o1, CachedFile o2) {
                // Entries built above are never null. These branches would only sort nulls last.
                if (o1 == null) {
                    // If o1 is null and o2 is null, consider them equal
                    // If o1 is null and o2 is not null, o1 sorts after o2
                    return (o2 == null ? 0 : 1);
                } else if (o2 == null) {
                    // If o1 is not null and o2 is null, o1 sorts before o2
                    return -1;
                } else {
                    // Uses the cached timestamps, so the sort does no IO. A file whose
                    // lastModified fails reads 0 and sorts first. Ties keep list order, since
                    // Collections.sort is stable.
                    return Long.valueOf(o1.mCachedLastModified).compareTo(o2.mCachedLastModified);
                }
            }
        });
        return entries;
    }

    /**
     *  缓存文件数超过 maxFiles 时开始清理；已开始清理返回 false，无需清理返回 true
     *
     */
    public boolean doCacheCleanup(int maxFiles) {
        final ArrayList<CachedFile> filesToRemove = new ArrayList<CachedFile>();

        ArrayList<CachedFile> allFilesSortedWithOldestFirst = getAllCachedFilesFromOldestToNewest();

        // E.g. 1200 files with maxFiles 1000 gives 200 over the limit. Zero or negative means
        // nothing is done.
        int filesBeyondMaxCacheSize = allFilesSortedWithOldestFirst.size() - maxFiles;
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, String.format("%s Beginning cache cleanup check with %d files in cache.",
                    mName, allFilesSortedWithOldestFirst.size()));
        }
        if (filesBeyondMaxCacheSize > 0) {
            // The whole list is handed over, oldest first, not only the excess. The runnable stops
            // once enough files are handled.
            mCacheCleanupRunnable.init(allFilesSortedWithOldestFirst, maxFiles);

            // Close before posting, so the waiting task cannot pass an open condition left from
            // the previous run.
            mCondition.close();
            mImageManagerThreadHandler.post(mCacheCleanupRunnable);
            // We return false to signal that the cache cleanup has started, so we can wait for it to finish
            //
            // 我们返回的信号表明，缓存清除已经开始，所以我们可以等待它完成。
            return false;
        }

        // Otherwise, if have not initiated cache cleanup, then we are all done
        //
        // 否则，如果没有开始缓存清除，那么我们就完成了所有的操作。
        return true;
    }

    private class CacheCleanupRunnable implements Runnable {

        private int mMaxFiles;
        private ArrayList<CachedFile> mFiles;

        public void init(ArrayList<CachedFile> filesToRemove, int maxFiles) {
            // Holds every cached file, oldest first.
            mFiles = filesToRemove;
            mMaxFiles = maxFiles;
        }

        @Override
        public void run() {
            try {
                doCleanup();
            } finally {
                // Opened in finally, so the waiting background task is released even if cleanup
                // throws.
                mCondition.open();
            }
        }

        private void doCleanup() {
            long time = System.nanoTime();
            int numFiles = mFiles.size();
            int numFilesDeleted = 0;
            int numSicsUnloaded = 0;
            // max keeps the count at zero or above when the list is within the limit.
            int numFilesBeyondMax = Math.max(0, numFiles - mMaxFiles);
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                String message = mName + " Cleaning up " + numFilesBeyondMax +
                        " cached files beyond max cache size of " + mMaxFiles;
                Log.d(TAG, message);
            }

            // If we have to cleanup, great, cleanup as many files as we can/need.
            //
            // 如果我们需要清理，那么我们就能清理尽可能多的文件。
            mImageManager.startTransaction("CacheCleanupRunnable");
            // Walks oldest first until the excess is used up or the list ends. Files still
            // Available in SICS and ids with no SICS image are skipped without counting, so fewer
            // files than the excess may be handled.
            for (int i = 0; i < numFiles && numFilesBeyondMax > 0; i++) {
                CachedFile cachedFile = mFiles.get(i);
                IFileIdentifier imageId = mImageManager.getImageIdFromDownloadPath(cachedFile.mFile.getPath());
                if (imageId == null) {
                    // The cached file does not map to a SICS image. Delete it.
                    //
                    // 缓存的文件不对应任何SICS图像，删除它。
                    numFilesBeyondMax--;
                    numFilesDeleted++;
                    cachedFile.mFile.delete();
                } else {
                    ISicsImage sicsImage = mImageManager.getSicsImage(imageId);
                    if (sicsImage != null && sicsImage.getImageState(SicsOperationProgress.Request) != SicsImageState.Available) {
                        // Unload (and hopefully delete the cached file) image cached which is not being
                        // used and which do not have Available SICS image cache.
                        //
                        // 卸载(并希望删除缓存文件)未使用的图像，并且没有可用的SICS图像缓存。
                        mImageManager.loadImage(imageId, SicsImageState.NotLoaded, ServiceRequestPriority.LOW);
                        // Counted when the unload is requested, not when the file is gone.
                        numFilesBeyondMax--;
                        numSicsUnloaded++;
                    }
                }
            }
            // All unload requests from the loop are committed together.
            mImageManager.commitTransaction();

            // Nanoseconds divided by 1,000,000 give milliseconds, e.g. 25,000,000 ns is 25 ms.
            time = System.nanoTime() - time;
            Log.d(TAG, String.format("%s CacheCleanupRunnable done. numFilesDeleted=%d numFilesSicsUnloaded=%d duration=%dms",
                    mName, numFilesDeleted, numSicsUnloaded, time / 1000000));
        }
    }

    private class CachedFile {
        public File mFile;
        public long mCachedLastModified;

        public CachedFile(File file) {
            mFile = file;
            // We cache the last modified, since it is an IO call, so we don't have to make many
            // calls in sorting.
            //
            //  我们将最后一次修改缓存，因为它是一个IO调用，所以我们不需要在排序过程中进行多次调用。
            mCachedLastModified = file.lastModified();
        }
    }
}
