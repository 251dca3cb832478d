package com.amazon.tv.caltrain.images;

import android.content.Context;
import android.database.Observable;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.amazon.tv.caltrain.images.cache.ReleasableDrawable;
import com.amazon.tv.caltrain.util.Util;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;

import org.apache.commons.lang3.StringUtils;

/**
 * Asynchronous Image request. Can be consumed by an {@link ImageView}
 * or a {@link Target}. This class also has support for image load callbacks.
 */
public class ImageRequest {
    /**
     * Simple listener for load success and failure.
     */
    public interface OnImageLoadedListener {
        /**
         * Called when the image has been loaded successfully.
         */
        void onImageLoaded();

        /**
         * Called when loading the image has failed.
         */
        void onImageLoadFailed();
    }

    private static final String TAG = Util.safeTag(ImageRequest.class.getSimpleName());
    /**
     * Kept separately because null is an accepted observable. into() checks that the setter was
     * called, not the value.
     */
    private boolean mLifecycleObservableSet = false;
    /**
     * Held weakly so a pending request does not keep the Context alive. getContext() returns null
     * once it has been collected.
     */
    protected final WeakReference<Context> mContext;
    protected int mFadeInDuration = 0;
    protected DrawableTarget mTarget;
    protected Observable mLifecycleObservable;
    protected String mImageUrl;
    protected final ImageRequestExecutor mRequestExecutor;
    protected ImageLoaderUrlParams mUrlParams;
    protected boolean mCrossFade = false;
    protected boolean mCanceled = false;
    protected boolean mTrackPlaceholderShown = true;
    protected Drawable mPlaceholderDrawable;
    protected Drawable mErrorDrawable;
    private OnImageLoadedListener mListener;
    private boolean mUseImageOverride;
    private int mOverrideImageWidth;
    private int mOverrideImageHeight;

    /**
     * Default constructor
     *
     * @param requestExecutor image request queue where the requests will be queued up
     * @param context         current application content
     * @param defaultFadeInDuration initial fade in duration
     */
    public ImageRequest(final ImageRequestExecutor requestExecutor,
                        final Context context, int defaultFadeInDuration) {
        // InvalidParameterException extends IllegalArgumentException, so both checks surface as
        // IllegalArgumentException.
        if (requestExecutor == null) {
            throw new InvalidParameterException();
        }
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        }
        this.mContext = new WeakReference<>(context);
        this.mRequestExecutor = requestExecutor;
        fadeIn(defaultFadeInDuration);
    }

    /**
     * Loads the image from image url
     *
     * @param theUrl <code>String</code> containing the valid URL
     * @return {@link ImageRequest} current instance
     */
    public ImageRequest load(final String theUrl) {
        // No check is made here. Null and blank URLs are handled in into().
        this.mImageUrl = theUrl;
        return this;
    }

    public boolean isUsingOverride() {
        return mUseImageOverride;
    }

    public int getOverrideImageWidth() {
        return mOverrideImageWidth;
    }

    public int getOverrideImageHeight() {
        return mOverrideImageHeight;
    }

    /**
     * Configures the fade in duration for an image request
     *
     * @param fadeInDuration image fadein duration
     * @return current ImageRequest instance
     */
    public ImageRequest fadeIn(int fadeInDuration) {
        this.mFadeInDuration = fadeInDuration;
        return this;
    }

    /**
     * Configures the cross fade
     *
     * @return current ImageRequest instance
     */
    public ImageRequest crossFade() {
        mCrossFade = true;
        return this;
    }

    /**
     * Turns off <b>crossFade</b> and sets the <b>fadeIn</b> duration to zero
     *
     * @return current ImageRequest instance
     */
    public ImageRequest dontAnimate() {
        mFadeInDuration = 0;
        mCrossFade = false;
        return this;
    }

    /**
     * Must be called before either into() method, even if only with null.
     */
    public ImageRequest usingLifecycleObservable(Observable lifecycleObservable) {
        mLifecycleObservable = lifecycleObservable;
        mLifecycleObservableSet = true;
        return this;
    }

    /**
     * Configures the Target such that it is augmented to the ImageRequest. If <b>Target is NULL</b>, an
     * {@link InvalidParameterException} is thrown. If <b>lifecycleObservable is
     * not set</b>, an {@link IllegalStateException} is thrown
     * Other wise, the current image request is sent to the executor for async execution
     *
     * @param target A custom {@link DrawableTarget}
     * @throws IllegalStateException
     *             when {@link ImageRequest#usingLifecycleObservable(Observable)} was not called
     * @throws InvalidParameterException
     *             when the {@code target} is {@code null}
     */
    public void into(final DrawableTarget target) throws IllegalStateException, InvalidParameterException {
        // Checks run in order: target, then observable, then URL. The target is stored before the
        // URL checks, so it receives the outcome even without a load.
        if (target == null) {
            throw new InvalidParameterException("Target may not be null");
        }
        if (!mLifecycleObservableSet) {
            throw new IllegalStateException("Lifecycle observable needs to be set (null is acceptable but not desirable).");
        }
        mTarget = target;
        // A null URL counts as "no image": the target gets a null resource, no placeholder is
        // shown, the listener is not called and nothing is queued.
        if (mImageUrl == null) {
            mTarget.onResourceReady(null);
            return;
        }
        // An empty or whitespace-only URL fails at once with the error drawable, which may be
        // null. The listener is not called.
        if (StringUtils.isBlank(mImageUrl)) {
            mTarget.onLoadFailed(mErrorDrawable);
            return;
        }
        // The placeholder goes to the target before queuing so it is visible for the whole load.
        if (mPlaceholderDrawable != null) {
            mTarget.onLoadStarted(mPlaceholderDrawable);
        }
        // The executor later calls onSuccess() or onFailed() on this request.
        mRequestExecutor.startLoading(this);
    }

    /**
     * Loads the image into the given imageView through an {@link ImageViewTarget}.
     *
     * @param imageView
     *            The imageView to set when data is loaded.
     * @throws IllegalStateException
     *             when {@link ImageRequest#usingLifecycleObservable(Observable)} was not called
     * @throws InvalidParameterException
     *             when the target is {@code null}
     */
    public ImageRequest into(final ImageView imageView) throws IllegalStateException, InvalidParameterException {
        // The fade and cross-fade settings are copied into the target now. fadeIn(), crossFade()
        // or dontAnimate() called after this do not affect it.
        into(new ImageViewTarget(
                imageView,
                mFadeInDuration,
                mCrossFade,
                mRequestExecutor,
                mTrackPlaceholderShown));
        return this;
    }

    /**
     * Configures an error Drawable to be be shown in case the {@link ImageRequest} does not succeed
     *
     * @param errorDrawable which is drawn inf case the url is invalid or the http request does not succeed
     * @return {@link ImageRequest} current image request
     */
    public ImageRequest error(Drawable errorDrawable) {
        this.mErrorDrawable = errorDrawable;
        return this;
    }

    /**
     * Configures a placeholder Drawable, stored as a copy of the given bitmap drawable
     *
     * @param drawable Placeholder drawable
     * @return {@link ImageRequest} current image request
     */
    public ImageRequest placeholder(Drawable drawable) {
        // Only a BitmapDrawable with a bitmap is kept. Any other drawable, or null, clears the
        // placeholder.
        final Bitmap bitmap = (drawable instanceof BitmapDrawable) ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (bitmap != null) {
            // The bitmap is copied with the same config and mutability, so the request holds its
            // own pixels.
            Bitmap copy = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
            // Needs the Context still reachable through the weak reference.
            mPlaceholderDrawable = new BitmapDrawable(mContext.get().getResources(), copy);
        } else {
            mPlaceholderDrawable = null;
        }
        return this;
    }

    /**
     * Retrieves the {@code Context} for this request
     *
     * @return {@code Context}
     */
    public Context getContext() {
        return mContext.get();
    }

    /**
     * Retrieves the image url for this request
     *
     * @return {@code String} image Url
     */
    public String getUrl() {
        return mImageUrl;
    }

    /**
     * Add a listener to a ImageRequest to be notified of image load events
     *
     * @param listener A listener for image load events
     * @return {@link ImageRequest} current image request
     */
    public ImageRequest listener(OnImageLoadedListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Retrieves the {@link Target} for this image request. If this request
     * was made using ImageRequest#into(ImageView) a custom {@link Target}
     * will be used. See {@link ImageViewTarget}.
     *
     * @return the {@code Target} for this image request
     */
    public Target getTarget() {
        return mTarget;
    }

    /**
     * Retrieves the error drawable for this image request
     *
     * @return the error drawable for this image request
     */
    public Drawable getErrorDrawable() {
        return mErrorDrawable;
    }

    /**
     * Retrieves the placeholder drawable for this image request
     *
     * @return the placeholder drawable for this image request
     */
    public Drawable getPlaceholderDrawable() {
        return mPlaceholderDrawable;
    }

    /**
     * You can use this method to cancel an ImageRequest object. This clears the
     * target, the url and the drawables of this request and marks it as canceled.
     */
    public void cancelRequest() {
        // With the target cleared, a later onSuccess() releases the drawable instead of delivering
        // it, and onFailed() reaches no target. The listener is kept and is still notified.
        this.mTarget = null;
        this.mImageUrl = null;
        this.mErrorDrawable = null;
        this.mPlaceholderDrawable = null;
        this.mCanceled = true;
    }

    /**
     * Called when the image has been loaded
     *
     * @param des Releasable drawable
     */
    public void onSuccess(ReleasableDrawable des) {
        // The listener is notified before the target, including after cancelRequest().
        if (this.mListener != null) {
            mListener.onImageLoaded();
        }
        // The target takes ownership of the drawable. With no target it is released here so it is
        // not leaked.
        if (this.mTarget != null) {
            this.mTarget.onResourceReady(des);
        } else {
            des.release();
        }
    }

    /**
     * Called when loading the image has failed
     */
    public void onFailed() {
        // Null URL parameters log as an empty string.
        String params = mUrlParams == null ? "" : mUrlParams.toString();
        Log.e(TAG, "Failed to load image from URL " + mImageUrl + ";params: " + params);
        if (this.mListener != null) {
            mListener.onImageLoadFailed();
        }
        // Without an error drawable the target gets no failure callback and keeps whatever it last
        // showed, such as the placeholder.
        if (null != this.mErrorDrawable && this.mTarget != null) {
            this.mTarget.onLoadFailed(this.mErrorDrawable);
        }
    }

    public int getFadeInDuration() {
        return mFadeInDuration;
    }

    public boolean isCrossFade() {
        return mCrossFade;
    }
}
