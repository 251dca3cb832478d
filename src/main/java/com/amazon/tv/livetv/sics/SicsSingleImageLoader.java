/*
 * Loads one image at a time through SicsManager and reports the result through ImageLoadCallback.
 * loadImage asks for the image in memory and prepareImage asks only for it on disk; both replace
 * the current identifier when the URI changes, after reset() drops the old one. Each request first
 * registers mImageObserver, which reports a drawable or an error to the callback. unloadImage and
 * reset both detach the observer and demote the image to Downloaded, but only reset forgets the
 * identifier.
 */
package com.amazon.tv.livetv.sics;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.ISicsObserver;
import com.amazon.sics.SicsError;
import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsOperationProgress;

public class SicsSingleImageLoader {

    private static final String TAG = SicsSingleImageLoader.class.getSimpleName();
    private final ImageLoadCallback mImageLoadCallback;
    private final SicsManager mSicsManager;
    /**
     * Identifier of the image currently handled; null before the first request and after reset().
     */
    private IFileIdentifier mImageFileIdentifier;

    public SicsSingleImageLoader(SicsManager sicsManager, ImageLoadCallback callback) {
        mSicsManager = sicsManager;
        mImageLoadCallback = callback;
    }

    public void loadImage(final String imageUri, String prefix) {
        // Check that the image File URI has changed. In these cases, we need to create a new image FileIdentifier.
        String newImagePath = imageUri;
        // Compares the raw URI with the identifier's filename, so the same URI reuses the
        // identifier and only re-registers and re-requests.
        if (mImageFileIdentifier == null || !newImagePath.equals(mImageFileIdentifier.getFilename())) {
            Log.i(TAG, "Update FileIdentifier. New image uri " + newImagePath);
            reset();
            // Math.abs of the prefix hash becomes the identifier id, so one URI under two prefixes
            // yields two identifiers.
            mImageFileIdentifier = mSicsManager.getFileIdentifier(newImagePath, Math.abs(prefix.hashCode()));
        }
        // Registering before the request lets an image that is already Available be delivered at
        // once by makeSingleImageAvailable.
        mSicsManager.registerImageStateChangeObserver(mImageFileIdentifier, mImageObserver);
        mSicsManager.makeSingleImageAvailable(mImageFileIdentifier);
        Log.i(TAG, "Try to load image into memory for " + newImagePath);
    }

    public String validateImagePath(String imageUri) {
        String newImagePath = imageUri;
        // FileIdentifier should not have a leading "file://" prefix.
        String filePrefix = "file://";
        if (newImagePath.startsWith(filePrefix)) {
            newImagePath = newImagePath.substring(filePrefix.length());
        }

        return newImagePath;
    }

    public void prepareImage(final String imageUri, String prefix) {
        String newImagePath = imageUri;

        if (mImageFileIdentifier == null || !newImagePath.equals(mImageFileIdentifier.getFilename())) {
            Log.i(TAG, "Prepare a new image. Unload previous one. New image uri " + newImagePath);
            reset();
            mImageFileIdentifier = mSicsManager.getFileIdentifier(newImagePath, Math.abs(prefix.hashCode()));
        }
        mSicsManager.registerImageStateChangeObserver(mImageFileIdentifier, mImageObserver);
        // The observer stays attached, but it reports only once the image is requested Available,
        // so a disk-only preparation triggers no callback.
        mSicsManager.makeSingleImageDownloaded(mImageFileIdentifier);
        Log.i(TAG, "Try to get image into disk for " + newImagePath);
    }

    /**
     * Keeps mImageFileIdentifier, so a later loadImage with the same URI skips building a new
     * identifier.
     */
    public void unloadImage() {
        if (mImageFileIdentifier != null) {
            // Need to deregister observer, or otherwise we will keep getting onSicsImageChanged
            mSicsManager.deregisterImageStateChangeObserver(mImageFileIdentifier, mImageObserver);
            mSicsManager.makeSingleImageDownloaded(mImageFileIdentifier);
            Log.i(TAG, "Remove image from memory to disk" + mImageFileIdentifier.getFilename());
        }
    }

    /**
     * Called before switching identifiers so the old image stops notifying and is demoted to disk.
     */
    public void reset() {
        if (mImageFileIdentifier != null) {
            mSicsManager.deregisterImageStateChangeObserver(mImageFileIdentifier, mImageObserver);
            mSicsManager.makeSingleImageDownloaded(mImageFileIdentifier);
            mImageFileIdentifier = null;
            Log.i(TAG, "Reset image loader");
        }
    }

    /**
     * This observer will get called when the availability status of the SicsImage changes.
     * It passes the loaded drawable, or an error, to the image load callback.
     */
    private final ISicsObserver mImageObserver = new ISicsObserver() {
        @Override
        public void onSicsImageChanged(ISicsImage image) {
            // Only report the image once both current and requested states are Available.
            if (image.getImageState(SicsOperationProgress.Current) == SicsImageState.Available
                    && image.getImageState(SicsOperationProgress.Request) == SicsImageState.Available) {
                // Hand the Sics loaded drawable to the callback.
                if (image.getDrawable() != null) {
                    // Passes the identifier's filename, which is the URI given to loadImage, so
                    // callers can match results to requests.
                    mImageLoadCallback.onImageReady(image.getFileIdentifier().getFilename(), image.getDrawable());
                } else {
                    Log.w(TAG, "Null sics image for " + image.getFileIdentifier().getFilename());
                    mImageLoadCallback.onError(image.getFileIdentifier().getFilename());
                }
            }
        }

        @Override
        public void onSicsError(ISicsImage image, SicsError error) {
            Log.w(TAG, "Failed to downlowd sics image for " + image.getFileIdentifier().getFilename()
                    + ". " + error.getDescription());
            // Download errors and null drawables both reach onError with the same filename.
            mImageLoadCallback.onError(image.getFileIdentifier().getFilename());
        }

        @Override
        public void onSicsReady() {
            // Not used.
        }
    };

    public interface ImageLoadCallback {
        public void onImageReady(String imagePath, Drawable drawable);
        public void onError(String imagePath);
    }
}
