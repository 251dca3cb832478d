// Stand-in for the SICS image cache: downloads each image to the cache folder and keeps the decoded bitmap in memory.
package com.amazon.sics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SicsCaches {
    private static final String TAG = SicsCaches.class.getSimpleName();

    public static ISicsCache createCache(ISicsConfig config) throws SicsException {
        if (!(config instanceof SicsConfigs.Config)) {
            throw new SicsException(new SicsError("Config not built by SicsConfigs.Builder"));
        }
        return new Cache((SicsConfigs.Config) config);
    }

    private static final class Cache implements ISicsCache {
        private final SicsConfigs.Config mConfig;
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        private final ExecutorService mLoader = Executors.newSingleThreadExecutor();
        private final Map<IFileIdentifier, Image> mImages = new ConcurrentHashMap<>();
        private final Set<ISicsObserver> mObservers = new CopyOnWriteArraySet<>();
        private volatile boolean mReady;
        private volatile boolean mShutdown;

        Cache(SicsConfigs.Config config) {
            mConfig = config;
            mMainHandler.post(() -> {
                mReady = true;
                for (ISicsObserver observer : mObservers) {
                    observer.onSicsReady();
                }
            });
        }

        @Override
        public ISicsConfig getConfig() {
            return mConfig;
        }

        @Override
        public boolean isReady() {
            return mReady && !mShutdown;
        }

        @Override
        public boolean isShutdown() {
            return mShutdown;
        }

        @Override
        public ISicsImage get(IFileIdentifier identifier) throws SicsNotReadyException {
            if (!isReady()) {
                throw new SicsNotReadyException();
            }
            return mImages.computeIfAbsent(identifier, id -> new Image(this, id));
        }

        @Override
        public Iterable<ISicsImage> query(SicsOperationProgress progress, SicsImageState state)
                throws SicsNotReadyException {
            if (!isReady()) {
                throw new SicsNotReadyException();
            }
            List<ISicsImage> result = new ArrayList<>();
            for (Image image : mImages.values()) {
                if (image.getImageState(progress) == state) {
                    result.add(image);
                }
            }
            return result;
        }

        @Override
        public void registerObserver(ISicsObserver observer) {
            mObservers.add(observer);
            if (mReady) {
                mMainHandler.post(observer::onSicsReady);
            }
        }

        @Override
        public void deregisterObserver(ISicsObserver observer) {
            mObservers.remove(observer);
        }

        @Override
        public void startTransaction(String name) {
        }

        @Override
        public void commitTransaction() {
        }

        @Override
        public void cancelAllTransactions() {
        }

        @Override
        public void shutdown() {
            mShutdown = true;
            mLoader.shutdownNow();
            mImages.clear();
            mObservers.clear();
        }
    }

    private static final class Image implements ISicsImage {
        private final Cache mCache;
        private final IFileIdentifier mId;
        private final Set<ISicsObserver> mObservers = new CopyOnWriteArraySet<>();
        private volatile SicsImageState mCurrent = SicsImageState.NotLoaded;
        private volatile SicsImageState mRequest = SicsImageState.NotLoaded;
        private volatile Drawable mDrawable;

        Image(Cache cache, IFileIdentifier id) {
            mCache = cache;
            mId = id;
        }

        @Override
        public IFileIdentifier getFileIdentifier() {
            return mId;
        }

        @Override
        public SicsImageState getImageState(SicsOperationProgress progress) {
            return progress == SicsOperationProgress.Current ? mCurrent : mRequest;
        }

        @Override
        public void requestImageState(SicsImageState state) {
            mRequest = state;
            if (state == SicsImageState.NotLoaded) {
                mDrawable = null;
                dlFile().delete();
                mCurrent = state;
                mCache.mMainHandler.post(this::notifyChanged);
            } else {
                mCache.mLoader.execute(() -> load(state));
            }
        }

        @Override
        public Drawable getDrawable() {
            return mDrawable;
        }

        @Override
        public boolean isValid() {
            return mDrawable != null;
        }

        @Override
        public void registerObserver(ISicsObserver observer) {
            mObservers.add(observer);
        }

        @Override
        public void deregisterObserver(ISicsObserver observer) {
            mObservers.remove(observer);
        }

        private File dlFile() {
            return new File(mCache.mConfig.mDlCacheDir, mId.getDlFilename());
        }

        private void load(SicsImageState state) {
            try {
                File file = dlFile();
                if (!file.isFile()) {
                    file.getParentFile().mkdirs();
                    try (InputStream in = open(mId.getFilename())) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                Drawable drawable = null;
                if (state == SicsImageState.Available) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    if (bitmap == null) {
                        throw new IOException("Not an image: " + mId.getFilename());
                    }
                    drawable = new BitmapDrawable(mCache.mConfig.mContext.getResources(), bitmap);
                }
                final Drawable loaded = drawable;
                mCache.mMainHandler.post(() -> {
                    if (mRequest == state) {
                        mDrawable = loaded;
                        mCurrent = state;
                        notifyChanged();
                    }
                });
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Failed to load " + mId, e);
                final SicsError error = new SicsError(e.toString());
                mCache.mMainHandler.post(() -> {
                    for (ISicsObserver observer : mObservers) {
                        observer.onSicsError(this, error);
                    }
                    for (ISicsObserver observer : mCache.mObservers) {
                        observer.onSicsError(this, error);
                    }
                });
            }
        }

        private InputStream open(String source) throws IOException {
            Uri uri = Uri.parse(source);
            String scheme = uri.getScheme();
            if (scheme == null) {
                return new FileInputStream(source);
            } else if ("http".equals(scheme) || "https".equals(scheme)) {
                return new URL(source).openStream();
            }
            InputStream in = mCache.mConfig.mContext.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + source);
            }
            return in;
        }

        private void notifyChanged() {
            for (ISicsObserver observer : mObservers) {
                observer.onSicsImageChanged(this);
            }
            for (ISicsObserver observer : mCache.mObservers) {
                observer.onSicsImageChanged(this);
            }
        }
    }
}
