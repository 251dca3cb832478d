/*
 * Drives a loading overlay made of a tombstone frame, which holds either a station logo image or a
 * station-name text fallback, plus a separate animated loading-dots view.
 * updateLiveLoaderTombstone sets the name text and then either clears the image and shows the text
 * at once, or starts a Glide load. The Glide listener switches to the logo or the text when that
 * load finishes. displayLoadingDots and dismissLoadingDots start or stop the dots animation and
 * show or hide the tombstone. A disabled flag, set by disableLoadingDotsFeature and cleared by
 * enableLoadingDotsFeature, turns displayLoadingDots into a no-op.
 */
package com.amazon.tv.livetv.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.tv.livetv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;

public class LiveLoaderHolder {

    private final FrameLayout mLiveLoaderTombstone;
    private final Context mContext;
    private final ImageView mLiveLoaderLogo;
    private final TextView mLiveLoaderStationNameFallback;
    private final ImageView mLoadingDots;
    private final RequestListener<Drawable> mListener;
    /**
     * When true, displayLoadingDots returns at once; dismissLoadingDots ignores this flag.
     */
    private boolean mIsLoadingDotsFeatureDisabled = false;
    private static final String TAG = LiveLoaderHolder.class.getSimpleName();

    public LiveLoaderHolder(FrameLayout liveLoaderTombstone, ImageView loadingDots, Context context) {
        mLiveLoaderTombstone = liveLoaderTombstone;
        mLiveLoaderLogo = liveLoaderTombstone.findViewById(R.id.station_live_loader_logo);
        mLiveLoaderStationNameFallback = liveLoaderTombstone.findViewById(R.id.station_live_loader_logo_text);
        mLoadingDots = loadingDots;
        // The casts in displayLoadingDots and dismissLoadingDots need this background to be an
        // AnimationDrawable, so it is set once here, before any show or hide call.
        mLoadingDots.setBackgroundResource(R.drawable.progress_spinner_medium);
        mContext = context;
        // The listener holds the holder only weakly, so a pending Glide request does not keep it
        // alive; callbacks that arrive after the holder is collected do nothing.
        mListener = new ImageRequestListener(new WeakReference<>(this));
    }

    public void updateLiveLoaderTombstone(String logoUri, String stationName) {
        mLiveLoaderStationNameFallback.setText(stationName);
        // The text starts hidden and only becomes visible through showTextFallback: at once for a
        // null URI, or later from onLoadFailed.
        mLiveLoaderStationNameFallback.setVisibility(View.GONE);
        if (logoUri == null) {
            // Clearing cancels any earlier request into the logo view, so a late result cannot
            // call showLogo over the text fallback.
            Glide.with(mContext).clear(mLiveLoaderLogo);
            showTextFallback();
        } else {
            loadGlideImage(logoUri);
        }
    }

    public void updateLiveLoaderFallbackText(String fallbackText) {
        // Changes only the text; visibility stays whatever the last load left it.
        mLiveLoaderStationNameFallback.setText(fallbackText);
    }

    public void displayLoadingDots(boolean liveLoaderEnabled) {
        if (mIsLoadingDotsFeatureDisabled) {
            return;
        }
        Log.i(TAG, "Attempting to display Loading Dots");
        if (mLoadingDots != null) {
            mLoadingDots.setVisibility(View.VISIBLE);
            ((AnimationDrawable) mLoadingDots.getBackground()).start();
            // INVISIBLE rather than GONE keeps the tombstone's layout space while it is hidden.
            mLiveLoaderTombstone.setVisibility(liveLoaderEnabled ? View.VISIBLE : View.INVISIBLE);
        } else {
            Log.w(TAG, "Loading Dots ImageView is null! Cannot display");
        }
    }

    public void dismissLoadingDots() {
        Log.i(TAG, "Attempting to dismiss Loading Dots");
        if (mLoadingDots != null) {
            ((AnimationDrawable) (mLoadingDots).getBackground()).stop();
            mLoadingDots.setVisibility(View.GONE);
        } else {
            Log.w(TAG, "Loading Dots ImageView is null! Cannot dismiss");
        }
        // Runs even when the dots view is null, so the tombstone is always hidden.
        mLiveLoaderTombstone.setVisibility(View.INVISIBLE);
    }


    public void enableLoadingDotsFeature() {
        mIsLoadingDotsFeatureDisabled = false;
    }


    public void disableLoadingDotsFeature() {
        // Hides any dots already showing before the flag blocks later display calls.
        dismissLoadingDots();
        mIsLoadingDotsFeatureDisabled = true;
    }

    /**
     * RESOURCE caches the decoded, transformed image, so reloading the same URI can skip decoding.
     */
    void loadGlideImage(String logoUri) {
        Glide.with(mContext)
                .load(logoUri)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(mListener)
                .into(mLiveLoaderLogo);
    }

    private void showTextFallback() {
        mLiveLoaderStationNameFallback.setVisibility(View.VISIBLE);
        mLiveLoaderLogo.setVisibility(View.GONE);
    }

    private void showLogo() {
        mLiveLoaderLogo.setVisibility(View.VISIBLE);
        mLiveLoaderStationNameFallback.setVisibility(View.GONE);
    }

    private static class ImageRequestListener implements RequestListener<Drawable> {

        private final WeakReference<LiveLoaderHolder> mLiveLoaderRef;

        public ImageRequestListener(WeakReference<LiveLoaderHolder> liveLoaderRef) {
            mLiveLoaderRef = liveLoaderRef;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
            LiveLoaderHolder liveLoaderHolder = mLiveLoaderRef.get();
            if (liveLoaderHolder != null) {
                Log.e(TAG, "Failed to load image ");
                liveLoaderHolder.showTextFallback();
            }
            // Returning false lets Glide go on with its default failure handling on the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
            LiveLoaderHolder liveLoaderHolder = mLiveLoaderRef.get();
            if (liveLoaderHolder!=null) {
                liveLoaderHolder.showLogo();
            }
            // Returning false lets Glide still set the drawable into the logo view, which showLogo
            // has just made visible.
            return false;
        }
    }
}
