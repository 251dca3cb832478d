/*
 * Resolves named resources (images, solid fills, sound clips, fonts and localized strings) from a
 * ResourceCollection, loads them through a ResourceProvider, and keeps each kind in its own
 * per-name map. reset must run before any lookup, because the collection and provider start out
 * null. Images are reference-counted in an ImageCache: acquireImageResource hands out a handle
 * that may still be Pending while an AsyncTask loads it, and each acquire is matched by a
 * releaseImageResource, which runs on the main thread. Strings pick one locale entry and reuse its
 * index while the default locale stays the same.
 */
package com.amazon.cloverleaf.resource;

import Cloverleaf.Data.AudioResource;
import Cloverleaf.Data.FontResource;
import Cloverleaf.Data.ImageResource;
import Cloverleaf.Data.LocalizedResource;
import Cloverleaf.Data.LocalizedResources;
import Cloverleaf.Data.RawResource;
import Cloverleaf.Data.ResourceCollection;
import Cloverleaf.Data.SolidResource;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.cloverleaf.GlobalConfiguration;
import com.amazon.cloverleaf.audio.AudioCoordinator;
import com.amazon.cloverleaf.util.CloverleafTraceUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Resource fetching and caching interface
 */
public class ResourceCache {

    /**
     * Opens the underlying files. An IOException from openImageResource becomes a null drawable,
     * from openFontResource a fallback to a system font, and from openSoundResource a null result
     * from getAudioResource.
     */
    public interface ResourceProvider {

        Typeface openFontResource(String type, String path) throws IOException;
        Drawable openImageResource(String path, ImageLoaderStub imageLoader) throws IOException;
        int openSoundResource(String path, SoundPool soundPool) throws IOException;
    }
    private static final String TAG = "Cloverleaf_" + ResourceCache.class.getSimpleName();

    /**
     * -1 means no locale entry has been chosen yet. The chosen index is reused only while
     * Locale.getDefault() still equals the locale captured when this object was created.
     */
    private int mCachedLocaleIndex = -1;
    private Locale mCachedDefaultLocale = Locale.getDefault();
    /**
     * Bound to the main looper so releases from other threads are posted to the main thread, where
     * onPostExecute also updates the image cache.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private ResourceCollection m_resourceCollection;
    private ResourceProvider m_resourceProvider;

    /**
     * Filled on first successful lookup. reset clears solids and images only, so fonts and sound
     * ids survive a reset.
     */
    private Map<String, SolidResource> m_solids;
    private Map<String, Typeface> m_fonts;
    private Map<String, Integer> m_soundClips;
    private Map<String, Object> m_rawAssets;

    private final ImageCache m_images;

    /**
     * Cached implementation specific resources
     */
    private final static LocalizedResources sCachedLocResources = new LocalizedResources();
    /**
     * Shared accessor objects that the collection's indexed getters fill in place. Each lookup
     * repositions them, so a result obtained earlier is overwritten by the next string lookup,
     * even across instances.
     */
    private final static LocalizedResource sCachedLocResource = new LocalizedResource();
    private final static RawResource sCachedRawResource = new RawResource();


    public ResourceCache(ILRUCache resourceLRU) {
        m_solids = new HashMap<>();
        m_fonts = new HashMap<>();
        m_soundClips = new HashMap<>();
        m_rawAssets = new HashMap<>();
        // Images released to zero references are handed to this LRU and can be revived from it by
        // a later acquire.
        m_images = new ImageCache(resourceLRU);
    }

    /**
     * Starts Pending with no task. It moves to Ready through init, or to Canceled through cancel
     * after a failed or canceled load. A Canceled handle is reloaded in place by
     * acquireImageResource, so anyone holding it sees the new drawable.
     */
    public static class DrawableHandle {
        private Drawable mDrawable = null;
        private AsyncTask<String, Void, Drawable> mTask = null;
        private State mState = State.Pending;

        public enum State {
            Pending,
            Canceled,
            Ready
        }

        public DrawableHandle() {
        }

        /**
         * Also used to revive a Canceled handle when a reload succeeds.
         */
        public void init(Drawable drawable) {
            mDrawable = drawable;
            mState = State.Ready;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }

        public boolean isReady() {
            return mState == State.Ready;
        }

        void setPending(AsyncTask<String, Void, Drawable> task) {
            mState = State.Pending;
            mTask = task;
        }

        /**
         * Dropping the task means ImageCache will not try to cancel it again.
         */
        void cancel() {
            mState = State.Canceled;
            mTask = null;
        }

        public State getState() {
            return mState;
        }

        AsyncTask<String, Void, Drawable> getTask() {
            return mTask;
        }
    }

    // IMAGE
    private Drawable loadImageFromProvider(String url) {
        Drawable drawable = null;
        try {
            drawable = m_resourceProvider.openImageResource(url, GlobalConfiguration.Instance.getImageLoader());
        } catch (IOException e) {
            // Failure is reported by the caller
        }
        return drawable;
    }

    /**
     * Every non-null return counts one reference in the image cache that must be given back
     * through releaseImageResource. With loadAsync the handle usually comes back Pending and turns
     * Ready later on the main thread. task.execute is an AsyncTask call, which Android requires on
     * the main thread.
     */
    public DrawableHandle acquireImageResource(final String name, boolean loadAsync) {
        try {
            CloverleafTraceUtils.traceBegin("getImageResource", 3);

            // Check to see if we've already acquired it; a canceled handle
            // is loaded again.
            final DrawableHandle drawable = m_images.acquire(name);
            // The acquire above has already raised the count of a Canceled handle. For example, a
            // handle whose async load failed goes from 1 to 2 here and is then reloaded into the
            // same object.
            if (drawable != null && drawable.getState() != DrawableHandle.State.Canceled) {
                return drawable;
            }

            try {
                CloverleafTraceUtils.traceBegin("createImageResource " + name, 1);
                ImageResource imageResource = null;
                // With no image entries the accessor stays null, the loop is skipped, and the
                // method returns whatever the cache gave back.
                if (m_resourceCollection.imageResourcesLength() > 0) {
                    imageResource = new ImageResource();
                }

                for (int i = 0; i < m_resourceCollection.imageResourcesLength(); i++) {
                    m_resourceCollection.imageResources(imageResource, i);
                    if (imageResource.name().equals(name)) {
                        // Removes the "apk:" and "sdcard:" markers before the path reaches the
                        // provider.
                        final String imagePath = stripPrefix(imageResource.path());

                        final DrawableHandle drawableHandle;
                        if (drawable != null) {
                            drawableHandle = drawable;
                        } else {
                            drawableHandle = new DrawableHandle();
                        }

                        // On the synchronous path the handle is already Ready or Canceled when it
                        // is put into the cache, so its bytes are counted by put.
                        if (!loadAsync) {
                            final Drawable syncDrawable = loadImageFromProvider(imagePath);
                            if ( syncDrawable != null ) {
                                drawableHandle.init(syncDrawable);
                            } else {
                                Log.e(TAG, "Unable to load image resource " + name);
                                drawableHandle.cancel();
                            }
                        } else {
                            // doInBackground runs off the main thread. AsyncTask runs
                            // onPostExecute and onCancelled on the main thread, so both can touch
                            // the handle and the cache without posting.
                            final AsyncTask<String, Void, Drawable> task = new AsyncTask<String, Void, Drawable>() {
    
                                @Override
                                protected Drawable doInBackground(String... imageInputPath) {
                                    return loadImageFromProvider(imageInputPath[0]);
                                }
    
                                @Override
                                protected void onPostExecute(Drawable result) {
                                    if ( result != null ) {
                                        // While the handle was Pending, put counted 0 bytes
                                        // because getBytes needs a Ready drawable. For example, an
                                        // opaque 100x50 image adds 100*50*3 = 15000 bytes here.
                                        drawableHandle.init(result);
                                        // The cached size is only known once the drawable is loaded.
                                        m_images.updateBytes(name);
                                    } else {
                                        Log.e(TAG, "Unable to load image resource " + name);
                                        drawableHandle.cancel();
                                    }
                                }
    
                                // Runs when ImageCache cancels the task after the last release
                                // while it is still Pending. If doInBackground already finished,
                                // no handle will ever own the result, so it is freed through the
                                // image loader.
                                @Override
                                protected void onCancelled(Drawable result) {
                                    drawableHandle.cancel();
                                    // No longer referenced on the main thread, and any result will be disconnected when this task
                                    // is canceled, so free.
                                    if ( result != null ) {
                                        GlobalConfiguration.Instance.getImageLoader().free(result);
                                    }
                                }
                            };
    
                            // The task is stored in the handle before the handle goes into the
                            // cache, so a release to zero during loading can find it and cancel
                            // it.
                            drawableHandle.setPending(task);
    
                            task.execute(imagePath);
                        }
                        // A brand-new handle enters with count 1. A reused Canceled handle keeps
                        // the count that acquire already raised.
                        m_images.put(name, drawableHandle);
                        return drawableHandle;
                    }
                }
            } finally {
                CloverleafTraceUtils.traceEnd(1);
            }
            // The name is not in the collection. The result is null, or the Canceled handle whose
            // count was raised.
            return drawable;
        } finally {
            CloverleafTraceUtils.traceEnd(3);
        }
    }

    /**
     * Each call undoes one acquire. A release from another thread is posted and takes effect
     * later. Releasing a name the cache doesn't hold only logs an error, and releasing below zero
     * throws in ImageCache.
     */
    public void releaseImageResource(final String name) {
        if ( mHandler.getLooper().getThread() != Thread.currentThread() ) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    m_images.release(name);
                }
            });
        } else {
            m_images.release(name);
        }
    }

    // SOLID
    public SolidResource getSolidResource(String name) {
        try {
            CloverleafTraceUtils.traceBegin("getSolidResource", 3);
            SolidResource solidResource = m_solids.get(name);
            // Unknown names are never stored, so each miss scans the collection again.
            if (solidResource == null) {
                try {
                    CloverleafTraceUtils.traceBegin("createNewSolidResource", 1);
                    solidResource = null;
                    if (m_resourceCollection.solidResourcesLength() > 0) {
                        // A new accessor is made for each miss because the matched object itself
                        // is stored in the map and must not be refilled later.
                        solidResource = new SolidResource();
                    }

                    for (int i = 0; i < m_resourceCollection.solidResourcesLength(); i++) {
                        m_resourceCollection.solidResources(solidResource, i);
                        if (solidResource.name().equals(name)) {
                            m_solids.put(name, solidResource);
                            break;
                        }
                    }
                    // Reading back from the map gives null when no entry matched, because the
                    // accessor may hold the last scanned entry.
                    solidResource = m_solids.get(name);
                } finally {
                    CloverleafTraceUtils.traceEnd(1);
                }
            }
            return solidResource;
        } finally {
            CloverleafTraceUtils.traceEnd(3);
        }
    }

    // AUDIO
    public Integer getAudioResource(String name) {
        try {
            CloverleafTraceUtils.traceBegin("getAudioResource", 3);
            Integer audioResource = m_soundClips.get(name);
            if (audioResource == null) {
                try {
                    CloverleafTraceUtils.traceBegin("createAudioResource", 1);
                    AudioResource audioClip = new AudioResource();
                    for (int i = 0; i < m_resourceCollection.audioResourcesLength(); i++) {
                        m_resourceCollection.audioResources(audioClip, i);
                        if (audioClip.name().equals(name)) {
                            int soundId;
                            try {
                                // The returned SoundPool id is stored boxed. On failure nothing is
                                // cached, so the next call tries the load again.
                                soundId = m_resourceProvider.openSoundResource(audioClip.path(), AudioCoordinator.instance().getSoundPool());
                            } catch (IOException e) {
                                Log.e("Cloverleaf", "Unable to load sound " + name);
                                return null;
                            }
                            audioResource = new Integer(soundId);
                            m_soundClips.put(name, audioResource);
                        }
                    }
                } finally {
                    CloverleafTraceUtils.traceEnd(1);
                }
            }
            return audioResource;
        } finally {
            CloverleafTraceUtils.traceEnd(3);
        }
    }

    // FONT
    public Typeface getFontResource(String name) {
        Typeface typeFace;
        try {
            CloverleafTraceUtils.traceBegin("getFontResource", 3);
            typeFace = m_fonts.get(name);
            if (typeFace == null) {
                Typeface createdTypeface = null;
                try {
                    CloverleafTraceUtils.traceBegin("createFontResource", 1);
                    FontResource fontResource = new FontResource();
                    for (int i = 0; i < m_resourceCollection.fontResourcesLength(); i++) {
                        m_resourceCollection.fontResources(fontResource, i);
                        if (fontResource.name().equals(name)) {
                            try {
                                createdTypeface = m_resourceProvider.openFontResource(name, fontResource.path());
                            } catch (IOException e) {
                                createdTypeface = null;
                            }
                        }
                    }
                } finally {
                    CloverleafTraceUtils.traceEnd(1);
                }

                // A font that is missing or failed to load falls back to a system font, which is
                // only attempted for names starting with "Roboto".
                if ( createdTypeface == null ) {
                    createdTypeface = loadSystemFont(name);
                }

                // Only a non-null typeface is stored, so an unresolved name is searched again on
                // every call.
                if (createdTypeface != null) {
                    typeFace = createdTypeface;
                    m_fonts.put(name, typeFace);
                }
            }
        } finally {
            CloverleafTraceUtils.traceEnd(3);
        }
        return typeFace;
    }

    // TEXT
    private LocalizedResources getLocalizedResources() {
        if( mCachedLocaleIndex != -1 && mCachedDefaultLocale.equals(Locale.getDefault())) {
            return m_resourceCollection.localizedResources(sCachedLocResources, mCachedLocaleIndex);
        }

        Locale locale = Locale.getDefault();

        int index;
        int indexDefault = -1;

        for (index = 0; index < m_resourceCollection.localizedResourcesLength(); ++index) {
            LocalizedResources localizedResources = m_resourceCollection.localizedResources(sCachedLocResources, index);
            boolean matchesLanguage = false;
            boolean matchesCountry = false;
            // Compares the first two characters of the device language and country with the
            // entry's two stored chars, where zeros mean unset.
            if (!TextUtils.isEmpty(locale.getLanguage())) {
                matchesLanguage = (locale.getLanguage().charAt(0) == localizedResources.Lang0()) && (locale.getLanguage().charAt(1) == localizedResources.Lang1());
            }
            if (!TextUtils.isEmpty(locale.getCountry())) {
                matchesCountry = (locale.getCountry().charAt(0) == localizedResources.Country0()) && (locale.getCountry().charAt(1) == localizedResources.Country1());
            }

            if (matchesLanguage && matchesCountry) {
                break; // Exact match
            }

            // An entry becomes the fallback if it matches the language and has no country, or if
            // it is fully neutral and matches neither. The last such entry wins. For device en_GB
            // with entries [neutral, en, en_US], index 0 is taken and then replaced by index 1,
            // and en_US never qualifies, so the result is 1.
            if ((matchesLanguage && (localizedResources.Country0() == 0) && (localizedResources.Country1() == 0)) || (!matchesLanguage && !matchesCountry && (localizedResources.Lang0() == 0) && (localizedResources.Lang1() == 0) && (localizedResources.Country0() == 0) && (localizedResources.Country1() == 0))) indexDefault = index;
        }

        // No exact match: fall back to the language-only or neutral entry
        if (index >= m_resourceCollection.localizedResourcesLength()) {
            index = indexDefault;
        }

        // No exact match and no language-only or neutral entry is treated as fatal.
        if (index == -1) {
            throw new RuntimeException("Unable to determine locale for string!");
        }

        // Later calls skip the scan while the default locale equals the one captured at
        // construction.
        mCachedLocaleIndex = index;
        return m_resourceCollection.localizedResources(sCachedLocResources, index);
    }

    /**
     * key indexes the chosen locale's values. The result is null when there are no locales, the
     * key is past the end, or the value is empty. Otherwise the stored bytes are decoded as UTF-8.
     */
    public String getLocalizedResource(int key) {
        try {
            CloverleafTraceUtils.traceBegin("ResourceCache.getLocalizedResource", 3);
            if (m_resourceCollection.localizedResourcesLength() == 0) {
                return null;
            }

            LocalizedResources localeResources = getLocalizedResources();

            if (key >= localeResources.valuesLength()) {
                return null;
            }

            LocalizedResource value = localeResources.values(sCachedLocResource, key);
            if ( value.valueLength() == 0 ) {
                return null;
            }

            byte[] strBuf = new byte[value.valueLength()];
            value.valueAsByteBuffer().get(strBuf);
            return new String(strBuf, StandardCharsets.UTF_8);
        } finally {
            CloverleafTraceUtils.traceEnd(3);
        }
    }

    /**
     * Maps names such as "Roboto-BoldItalic" to a family and style. The suffix "bolditalic" sets
     * bold and italic, the family becomes "Roboto", and the style is BOLD|ITALIC. "Roboto-Medium"
     * has neither keyword, so the full name is kept with NORMAL.
     */
    private Typeface loadSystemFont(String name) {
        if ( !name.startsWith("Roboto") ) {
            return null;
        }

        int style = Typeface.NORMAL;
        int lastDashIndex = name.lastIndexOf('-');
        if ( lastDashIndex != -1 ) {
            String fontStyleString = name.substring(lastDashIndex + 1).toLowerCase(Locale.ROOT);
            boolean bold = fontStyleString.contains("bold");
            boolean italic = fontStyleString.contains("italic");

            if ( bold || italic ) {
                name = name.substring(0, lastDashIndex);
            }

            if ( bold ) {
                style |= Typeface.BOLD;
            }
            if ( italic ) {
                style |= Typeface.ITALIC;
            }
        }

        Typeface typeface = Typeface.create(name, style);

        return typeface;
    }

    /**
     * Swaps in a new collection and provider. Image and solid entries are dropped, while fonts,
     * sound ids and the cached locale index are kept.
     */
    public void reset(ResourceCollection resourceCollection, ResourceProvider resourceProvider) {
        m_resourceCollection = resourceCollection;
        m_resourceProvider = resourceProvider;
        m_images.clear();
        m_solids.clear();
    }

    private String stripPrefix(String filePath) {
        // replace removes every occurrence, not just a leading one. For example, "apk:img/a.png"
        // becomes "img/a.png".
        return filePath.replace("apk:", "").replace("sdcard:", "");
    }
}
