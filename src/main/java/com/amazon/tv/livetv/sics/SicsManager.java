/*
 * Wraps one SICS cache and buffers image requests made before the cache reports ready. init() must
 * run first; it builds the cache, registers mControllerObserver and creates the background cleanup
 * helper. Requests made while the cache is not ready but still open go into three waitlists, and
 * onSicsReady replays and then clears them. Each image request records the download file path in
 * mFilePathIdMap so cleanup can map cached files back to identifiers. close() clears all this
 * state and nulls the cache, after which every method that calls assertValidSicsCache throws.
 */
package com.amazon.tv.livetv.sics;

import android.content.Context;
import android.util.Log;

import com.amazon.sics.FileIdentifiers;
import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsCache;
import com.amazon.sics.ISicsConfig;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.ISicsObserver;
import com.amazon.sics.SicsCaches;
import com.amazon.sics.SicsConfigs;
import com.amazon.sics.SicsError;
import com.amazon.sics.SicsException;
import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsLogLevel;
import com.amazon.sics.SicsMode;
import com.amazon.sics.SicsNotReadyException;
import com.amazon.sics.SicsOperationProgress;
import com.amazon.tv.livetv.utils.Preconditions2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class SicsManager {

    private static final String TAG = SicsManager.class.getSimpleName();
    /**
     * Observers already registered with each image, so an observer is attached once and can be
     * notified directly when the image already has the state it wants; CopyOnWriteArraySet lets an
     * observer change the set from inside its callback without breaking the loops that iterate it.
     */
    private final Map<IFileIdentifier, CopyOnWriteArraySet<ISicsObserver>> mImageObserverMap = new HashMap<>();
    /**
     * The three waitlists are filled only while the cache exists but is not ready, and are drained
     * by mControllerObserver.onSicsReady.
     */
    private final List<IFileIdentifier> mWaitToAvailable = new ArrayList<>();
    private final List<IFileIdentifier> mWaitToDownload = new ArrayList<>();
    private final List<IdentifierObserverPair> mWaitToRegister = new ArrayList<>();
    /**
     * Full download path to identifier, read by SicsManagerBackgroundTasks to decide whether a
     * cached file belongs to an image still requested in memory.
     */
    private final Map<String, IFileIdentifier> mFilePathIdMap = new HashMap<>();
    private final String mCacheDir;
    private ISicsCache mSicsCache;
    private final int mSicsMaxImageWidth;
    private final int mDownloadCacheSize;

    private SicsManagerBackgroundTasks mBackgroundTasks;

    /**
     * Subclasses pass fixed values, e.g. EpisodeSicsManager gives width 2000, 200 files and
     * directory ".episodeImageDl" under the app cache directory.
     */
    protected SicsManager(int sicsMaxImageWidth, int downloadCacheSize, String cacheDir) {
        mSicsMaxImageWidth = sicsMaxImageWidth;
        mDownloadCacheSize = downloadCacheSize;
        mCacheDir = cacheDir;
    }

    /**
     * Must be called on the main thread before any other method; mDownloadCacheSize is used both
     * here and as the file limit for cache cleanup.
     */
    public void init(Context context) {
        Preconditions2.checkMainThread();

        SicsConfigs.Builder builder = new SicsConfigs.Builder(context,
                                                              "LiveTvCache",
                                                              mDownloadCacheSize,
                                                              100,
                                                              mSicsMaxImageWidth,
                                                              1000);
        builder.setLogLevel(SicsLogLevel.Error);
        builder.setMode(SicsMode.Auto);
        // the sics cache dir to cache images
        builder.setDlCacheDir(new File(context.getCacheDir(), mCacheDir));
        ISicsConfig config = builder.build();
        try {
            // A creation failure becomes an unchecked exception, so init never returns with a null
            // cache.
            mSicsCache = SicsCaches.createCache(config);
        } catch (SicsException ex) {
            throw new RuntimeException("Failed to create SicsManager. " + ex.getMessage());
        }
        // Without this observer the waitlists would never be replayed.
        mSicsCache.registerObserver(mControllerObserver);
        Log.i(TAG, "SicsCache created");

        // Created after the cache because cleanup reads the cache directory through getCacheDir().
        mBackgroundTasks = new SicsManagerBackgroundTasks(this);
    }

    /**
     * Register an ISicsObserver  to be notified whenever the ISicsImage is changed. e.g - Sics resize the image.
     * <p></p>
     * It will first check if Sics is ready. If not, it will add image and observer to the waitlist, and register/download
     * the image after Sics is ready. If this method is called twice in a row, check will be made that image has not been added
     * to observer map before. If the image/observer key pair is already contained in ImageObserverMap, the method will return without
     * instantiating ISicsImage and thus preventing duplicated download request.
     * <p></p>
     * @param identifier IFileIdentifier buidled by the cache
     * @param observer whose onSicsImageChanged will be called when the ISicsImage is changed
     */
    public void registerImageStateChangeObserver(final IFileIdentifier identifier, final ISicsObserver observer) {
        Preconditions2.checkMainThread();
        assertValidSicsCache();

        if (mSicsCache.isReady()) {
            try {
                // The map check means a second call with the same pair does not touch the cache
                // image again.
                if (!mImageObserverMap.containsKey(identifier)) {
                    mImageObserverMap.put(identifier, new CopyOnWriteArraySet<ISicsObserver>());
                }
                if (!mImageObserverMap.get(identifier).contains(observer)) {
                    // Get the image from the underlying cache.
                    mSicsCache.get(identifier).registerObserver(observer);
                    mImageObserverMap.get(identifier).add(observer);
                }
            } catch (SicsException e) {
                Log.e(TAG, "Unable to make images available", e);
            }
        } else if (hasValidSession()) {
            // Duplicate pairs can be queued here; the replay goes back through this method, where
            // the map check drops repeats.
            mWaitToRegister.add(new IdentifierObserverPair(identifier, observer));
            Log.i(TAG, "Sics is not ready for making available, add image and observer to waitlist");
        } else {
            Log.e(TAG, "Sics Cache is not ready for registering observer for FileIdentifier " + identifier);
        }
    }

    /**
     * Mirrors registration; when the cache is not ready it removes every queued copy of the pair
     * so onSicsReady will not attach it later.
     */
    public void deregisterImageStateChangeObserver(final IFileIdentifier identifier, final ISicsObserver observer) {
        Preconditions2.checkMainThread();
        assertValidSicsCache();

        if (mSicsCache.isReady()) {
            try {
                mSicsCache.get(identifier).deregisterObserver(observer);
                if (mImageObserverMap.containsKey(identifier)) {
                    mImageObserverMap.get(identifier).remove(observer);
                }
            } catch (SicsException e) {
                Log.e(TAG, "Unable to make images available", e);
            }
        } else if (hasValidSession()) {
            Iterator<IdentifierObserverPair> iterator = mWaitToRegister.iterator();
            while (iterator.hasNext()) {
                IdentifierObserverPair pair = iterator.next();
                if (pair.getIdentifier().equals(identifier) && pair.getObserver().equals(observer)) {
                    iterator.remove();
                }
            }
        } else {
            Log.e(TAG, "Sics Cache is not ready for deregistering observer for FileIdentifier " + identifier);
        }
    }

    /**
     * This method makes the file/image represented by file identifier available in memory.
     * @param identifier image to be loaded
     */
    public void makeSingleImageAvailable(final IFileIdentifier identifier) {
        Preconditions2.checkMainThread();
        assertValidSicsCache();

        if (mSicsCache.isReady()) {
            try {
                // Get the image from the underlying cache.
                final ISicsImage image = mSicsCache.get(identifier);
                // An image already Available gets no state change to report, so observers are
                // handed it right away.
                if (image.getImageState(SicsOperationProgress.Current) == SicsImageState.Available) {
                    CopyOnWriteArraySet<ISicsObserver> observerSet = mImageObserverMap.get(identifier);
                    if (observerSet != null) {
                        for (ISicsObserver observer : observerSet) {
                            observer.onSicsImageChanged(image);
                        }
                    }
                }
                // Request this image to be preloaded.
                // Don't request it if it's already available.
                if (image.getImageState(SicsOperationProgress.Request) != SicsImageState.Available) {
                    mSicsCache.startTransaction("makeImagesAvailable()");
                    image.requestImageState(SicsImageState.Available);
                    mSicsCache.commitTransaction();
                }

                // Runs even when no request was made, so repeated calls still refresh the path
                // mapping.
                addDownloadedFile(identifier);
            } catch (SicsException e) {
                Log.e(TAG, "Unable to make images available", e);
            }
        } else if (hasValidSession()) {
            // The later of two pending requests wins: calling prepare and then load before
            // readiness leaves only the Available request queued.
            mWaitToDownload.remove(identifier);
            mWaitToAvailable.add(identifier);
            Log.i(TAG, "Sics is not ready for making available, add image to waitlist");
        } else {
            Log.e(TAG, "No valid session. No-op");
        }
    }

    /**
     * This method makes the file/image represented by file identifier available in disk.
     * @param identifier image to be downloaded
     */
    public void makeSingleImageDownloaded(final IFileIdentifier identifier) {
        Preconditions2.checkMainThread();
        assertValidSicsCache();

        // Checked before readiness: a pending Available request is cancelled and nothing is queued
        // for download, so the image ends up with no pending request at all.
        if (mWaitToAvailable.contains(identifier)) {
            // The image is still waiting to be made available; drop it from the waitlist.
            mWaitToAvailable.remove(identifier);
            return;
        } else if (mSicsCache.isReady()) {
            try {
                // Get the image from the underlying cache.
                final ISicsImage image = mSicsCache.get(identifier);
                if (image.getImageState(SicsOperationProgress.Current) == SicsImageState.Downloaded) {
                    CopyOnWriteArraySet<ISicsObserver> observerSet = mImageObserverMap.get(identifier);
                    if (observerSet != null) {
                        for (ISicsObserver observer : observerSet) {
                            observer.onSicsImageChanged(image);
                        }
                    }
                }
                // Request this image to be downloaded.
                // Don't request it if it's already downloaded.
                if (image.getImageState(SicsOperationProgress.Request) != SicsImageState.Downloaded) {
                    mSicsCache.startTransaction("makeImagesDownloaded()");
                    image.requestImageState(SicsImageState.Downloaded);
                    mSicsCache.commitTransaction();
                }
                addDownloadedFile(identifier);
            } catch (SicsException e) {
                Log.e(TAG, "Unable to make images available", e);
            }
        } else if (hasValidSession()) {
            // Nothing removes an identifier from this list before replay, so repeated calls queue
            // repeated downloads.
            mWaitToDownload.add(identifier);
            Log.i(TAG, "Sics is not ready for downloading, add image to waitlist");
        } else {
            Log.i(TAG, "No valid session. All images have been cleaned from memory.");
        }
    }

    /**
     * Return IFileIdentifier for the given URI
     */
    public IFileIdentifier getFileIdentifier(String uri, long id) {
        // SicsSingleImageLoader passes the absolute hash of its prefix string as the id.
        Preconditions2.checkMainThread();
        return FileIdentifiers.valueOf(uri, id);
    }

    /**
     * Has the image of this file identifier requested available?
     * @param id the FileIdentifier of interest
     * @return true when requested image is available
     */
    public boolean isImageRequestedAvailable(IFileIdentifier id) {
        // Looks at the requested (target) state, not the current one, so an image still loading
        // counts as available; cleanup relies on this to keep such files.
        Preconditions2.checkMainThread();
        // If the cache is not ready, short circuit.
        if (!mSicsCache.isReady()) {
            return false;
        }
        boolean isAvailable = false;
        try {
            ISicsImage image = mSicsCache.get(id);
            if (image != null) {
                isAvailable = SicsImageState.Available == image.getImageState(SicsOperationProgress.Request);
            }
        } catch (SicsNotReadyException e) {
            Log.e(TAG, "Sics Cache is not ready to check status");
        }
        return isAvailable;
    }

    private void addDownloadedFile(IFileIdentifier identifier) {
        // Putting an existing path does not grow the map; e.g. a new path at 49 entries makes 50
        // and schedules an immediate cleanup capped at mDownloadCacheSize files, and the next
        // trigger is at 100.
        mFilePathIdMap.put(getFullDlFilepath(identifier), identifier);
        if (mFilePathIdMap.size() % 50 == 0) {
            mBackgroundTasks.scheduleCacheCleanupTask(0, mDownloadCacheSize);
        }
    }

    public IFileIdentifier getFileIdFromPath(String path) {
        Preconditions2.checkMainThread();
        // Returns null for files this manager never recorded, which cleanup treats as deletable.
        return mFilePathIdMap.get(path);
    }

    public void removeFromFileMapping(String path) {
        Preconditions2.checkMainThread();
        mFilePathIdMap.remove(path);
    }

    public File getCacheDir() {
        return mSicsCache.getConfig().getDlCacheDir();
    }

    /**
     * Built to equal File.getPath() of the entries listFiles() returns for the cache directory, so
     * cleanup lookups by path find the recorded identifier.
     */
    private String getFullDlFilepath(IFileIdentifier identifier) {
        return getCacheDir().getPath() + "/" + identifier.getDlFilename();
    }

    /**
     * Tears down in order: stop readiness callbacks, drop all queued and mapped state, stop
     * background work, cancel transactions, then shut the cache down. If any step throws,
     * mSicsCache stays non-null.
     */
    public void close() {
        Preconditions2.checkMainThread();
        assertValidSicsCache();

        try {
            mSicsCache.deregisterObserver(mControllerObserver);
            mWaitToAvailable.clear();
            mWaitToDownload.clear();
            mWaitToRegister.clear();
            mImageObserverMap.clear();
            mFilePathIdMap.clear();
            mBackgroundTasks.shutdown();
            mSicsCache.cancelAllTransactions();
            mSicsCache.shutdown();
            // With the field null, later calls fail in assertValidSicsCache and hasValidSession
            // returns false.
            mSicsCache = null;
            Log.i(TAG, "SicsCache shutdown");
        } catch (SicsException e) {
            Log.e(TAG, "Failed to close" + String.valueOf(e.getSicsError()));
        }
    }

    /**
     * Separates "not ready yet", where requests are queued, from "closed", where they are only
     * logged.
     */
    public boolean hasValidSession() {
        return mSicsCache != null && !mSicsCache.isShutdown();
    }

    private ISicsObserver mControllerObserver = new ISicsObserver() {
        @Override
        public void onSicsReady() {

            // First cleanup pass runs 5 seconds after readiness.
            mBackgroundTasks.scheduleCacheCleanupTask(5000L, mDownloadCacheSize);

            // Make all the waiting Images available.
            for (IdentifierObserverPair pair : mWaitToRegister) {
                registerImageStateChangeObserver(pair.getIdentifier(), pair.getObserver());
            }
            mWaitToRegister.clear();

            for (IFileIdentifier id : mWaitToAvailable) {
                makeSingleImageAvailable(id);
            }
            // Cleared before the download replay, so makeSingleImageDownloaded does not find ids
            // here and drop queued downloads.
            mWaitToAvailable.clear();

            for (IFileIdentifier id : mWaitToDownload) {
                makeSingleImageDownloaded(id);
            }
            mWaitToDownload.clear();
        }

        @Override
        public void onSicsImageChanged(ISicsImage image) {

        }

        @Override
        public void onSicsError(ISicsImage image, SicsError error) {

        }
    };

    private void assertValidSicsCache() {
        if (mSicsCache == null) {
            throw new RuntimeException("No valid sics cache exists. Call init().");
        }
    }

    /**
     * Holds a registration queued while the cache was not ready.
     */
    class IdentifierObserverPair {
        private final IFileIdentifier mIdentifier;
        private final ISicsObserver mObserver;
        public IdentifierObserverPair(IFileIdentifier identifier, ISicsObserver observer) {
            mIdentifier = identifier;
            mObserver = observer;
        }

        public IFileIdentifier getIdentifier() {
            return mIdentifier;
        }
        public ISicsObserver getObserver() {
            return mObserver;
        }
    }
}
