/*
 * Fills the player header with the station number and name, provider name, program title, lock and
 * favorite icons, and a station logo. setPlaybackInfo clears the logo, cancels any pending
 * fallback load and starts a Glide load. If there is no logo URL or the load fails,
 * showFallbackLogo loads the current provider's icon asynchronously, or the generic icon when that
 * fails, and applies it on the main thread. setPlaybackProvider updates the provider name and
 * redoes a fallback that already finished under the previous provider. Each header update is
 * wrapped in a traced Testemetry checkpoint.
 */
package com.amazon.tv.livetv.view;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewKt;

import com.amazon.ftv.testemetry.CheckpointData;
import com.amazon.ftv.testemetry.Testemetry;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.accessibility.AccessibilityUtils;
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.model.AbstractPlaybackInfo;
import com.amazon.tv.livetv.utils.InstalledProviderImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.Executor;

public class PlayerHeaderHolderFireball<T extends AbstractPlaybackInfo> extends PlayerHeaderHolder<T> {
    private static final String TAG = "PlayerHeaderHolderFireball";

    private final TextView mStationNumberTextView;
    private final TextView mStationNameTextView;
    private final TextView mProviderNameTextView;
    private final TextView mProgramNameTextView;
    private final ImageView mStationLogoImageView;
    private final ImageView mLockImageView;
    private final ImageView mFavoriteImageView;
    private final View mRockerUp;
    private final View mRockerDown;
    private final Drawable mGenericStationLogo;
    private final ParentalControlsRepository mParentalControlsRepository;
    /**
     * One reusable Glide target. Each new load into it, or a clear on it, replaces the previous
     * request instead of letting two loads race for the logo view.
     */
    private Target<Drawable> mTarget;
    private final PlaybackDeviceInfoRepository playbackDeviceInfoRepository;

    /**
     * State of the latest fallback-logo load. It starts cancelled, and setPlaybackInfo resets it
     * to cancelled, so setPlaybackProvider only treats it as finished once a fallback was actually
     * requested for the current station.
     */
    private ListenableFuture mLoadFallbackLogoFuture = Futures.immediateCancelledFuture();

    /**
     * Last non-null provider received. It is used for the equality check in setPlaybackProvider
     * and as the source of the fallback icon.
     */
    private IInstalledProvider mCurrentPlaybackProvider;

    public PlayerHeaderHolderFireball(View containerView, ParentalControlsRepository parentalControlsRepository, PlaybackDeviceInfoRepository playbackDeviceInfoRepository) {
        super(containerView);
        this.playbackDeviceInfoRepository = playbackDeviceInfoRepository;
        mStationNameTextView = containerView.findViewById(R.id.PlayerStationName);
        mStationNumberTextView = containerView.findViewById(R.id.PlayerStationNumber);
        mProviderNameTextView = containerView.findViewById(R.id.PlayerProviderName);
        mProgramNameTextView = containerView.findViewById(R.id.PlayerProgramName);
        mStationLogoImageView = containerView.findViewById(R.id.PlayerStationLogo);
        mLockImageView = containerView.findViewById(R.id.PlayerLockIcon);
        mFavoriteImageView = containerView.findViewById(R.id.PlayerFavoriteIcon);
        mRockerUp = containerView.findViewById(R.id.PlayerRockerUp);
        mRockerDown = containerView.findViewById(R.id.PlayerRockerDown);
        mGenericStationLogo = containerView.getContext().getDrawable(R.drawable.on_now_card_fallback_icon);
        mParentalControlsRepository = parentalControlsRepository;
        // Writes Glide results straight into the logo view. When Glide clears the load, the view
        // is emptied rather than left showing a stale logo.
        mTarget = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                mStationLogoImageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                mStationLogoImageView.setImageDrawable(null);
            }
        };

        // Hands the accessibility delegate the ids of the views that describe the station name.
        // setPlaybackInfo later sends the accessibility event from this same view after each
        // update.
        AccessibilityUtils.setAmazonAccessibilityDelegate(mStationNameTextView, new AmazonAccessibilityDelegate()
            .withDescribedBy(R.id.PlayerStationNumber,
                    R.id.PlayerProgramName,
                    R.id.PlayerProviderName,
                    R.id.PlayerBadgeView,
                    R.id.PlayerFavoriteIcon,
                    R.id.VideoAiringTime,
                    R.id.VideoSeekbar,
                    R.id.VideoAdditionalInfo,
                    R.id.FireballPlayerUpNextProgramTitle,
                    R.id.PlayerRockerUp,
                    R.id.ContainerDPadHints,
                    R.id.OverflowMenuIcon
            ));
    }

    @Override
    public void setPlaybackProvider(IInstalledProvider installedProvider) {
        // A null provider, or one equal to the current provider, is ignored. Repeated calls
        // therefore neither rewrite the name nor restart the fallback load.
        if (installedProvider != null && !installedProvider.equals(mCurrentPlaybackProvider)) {
            mProviderNameTextView.setText(installedProvider.getProviderName());
            mCurrentPlaybackProvider = installedProvider;

            // If the fallback logo already finished loading with the old provider, reload it for the new provider
            boolean imageLoadedWithOldProvider = mLoadFallbackLogoFuture.isDone() && !mLoadFallbackLogoFuture.isCancelled();
            // isDone is also true for a cancelled future, hence the isCancelled check. Example:
            // with no provider, showFallbackLogo stores immediateFuture(null), which is done and
            // not cancelled. When a provider arrives later, this branch swaps the generic icon for
            // that provider's icon.
            if (imageLoadedWithOldProvider) {
                Log.i(TAG, "Reloading fallback since it finished with a different provider");
                showFallbackLogo();
            }
        }
    }

    @Override
    public void setPlaybackInfo(T playbackInfo) {
        CheckpointData checkpoint =
                new CheckpointData<>(PlayerHeaderHolderCheckpoint.KPI_PlayerOne_HeaderInfo_CheckPoint);

        // A null station ends the call before the checkpoint is emitted, leaving the previous
        // header contents on screen.
        Station station = playbackInfo.getStation();
        if(station == null) {
            Log.w(TAG, "Tried to set playback info with a null station!");
            return;
        }

        // try-with-resources closes the traced checkpoint handle when the block ends, including
        // when a statement inside it throws.
        try (Closeable ignored =
                     Testemetry.get().emitTracedCheckpoint(checkpoint)) {
            String programTitle = playbackInfo.getProgramTitle();
            if (programTitle == null) {
                // Flags the checkpoint data so an update with a missing program title can be told
                // apart.
                checkpoint.data("isNullValueCheckPoint", "True");
            }

            // Cleared first so the previous station's logo is not left up while the new logo or
            // fallback loads.
            mStationLogoImageView.setImageDrawable(null);

            // Cancels any fallback still running for the previous station and stores a cancelled
            // future, so setPlaybackProvider won't redo a fallback that belonged to the old
            // station.
            mLoadFallbackLogoFuture.cancel(true);
            mLoadFallbackLogoFuture = Futures.immediateCancelledFuture();

            // The original station number only decides whether the number row is visible; the text
            // shown is the display number. Without a number, the station name may use two lines.
            if (!station.getOriginalStationNumber().isEmpty()) {
                mStationNumberTextView.setVisibility(View.VISIBLE);
                mStationNumberTextView.setText(station.getDisplayNumber());
                mStationNameTextView.setMaxLines(1);
            } else {
                mStationNumberTextView.setVisibility(View.GONE);
                mStationNameTextView.setMaxLines(2);
            }
            // When isGBTv reports true and the station has a non-empty short name, that name
            // replaces the display name.
            if (playbackDeviceInfoRepository.isGBTv() && !Strings.isNullOrEmpty(station.getShortName())) {
                mStationNameTextView.setText(station.getShortName());
            } else {
                mStationNameTextView.setText(station.getDisplayName());
            }
            mStationNameTextView.setSelected(true);
            mProgramNameTextView.setText(programTitle == null ? mNoProgrammingText : programTitle);
            // The lock icon is visible only when parental controls are enabled and the station is
            // locked; the favorite icon follows the station's own flag.
            ViewKt.setVisible(mLockImageView, mParentalControlsRepository.isParentalControlsEnabled() && station.isLocked());
            ViewKt.setVisible(mFavoriteImageView, station.isFavorite());
            String stationLogoUrl = station.getAvailableLogoUrl();
            // With a URL, Glide loads into mTarget and mGlideListener switches to the fallback on
            // failure. With no URL, the target is cleared first, so a slower earlier load cannot
            // overwrite the fallback shown next.
            if (stationLogoUrl != null) {
                Glide.with(mStationLogoImageView.getContext())
                        .load(stationLogoUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .listener(mGlideListener)
                        .into(mTarget);
            } else {
                Glide.with(mStationLogoImageView.getContext()).clear(mTarget);
                showFallbackLogo();
            }

            // Notifies accessibility services after the texts and icons change, from the view that
            // carries the describing ids.
            mStationNameTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        } catch (final IOException e) {
            Log.e(TAG, "Testemetry completion handle not closed", e);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the space of both rocker views, so the header layout
     * doesn't shift when they are toggled.
     */
    public void setChannelRockerEnabled(boolean channelRockersEnabled) {
        if (channelRockersEnabled) {
            mRockerUp.setVisibility(View.VISIBLE);
            mRockerDown.setVisibility(View.VISIBLE);
        } else {
            mRockerUp.setVisibility(View.INVISIBLE);
            mRockerDown.setVisibility(View.INVISIBLE);
        }
    }

    private RequestListener<Drawable> mGlideListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            Log.e(TAG, "Failed to load image ");
            showFallbackLogo();
            // Returning true tells Glide the failure is handled, so mTarget gets no failure
            // callback; the logo is set by showFallbackLogo instead.
            return true;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            Log.i(TAG, "Successfully load station logo ");
            // Returning false lets Glide deliver the drawable to mTarget as usual.
            return false;
        }
    };

    /**
     * Always replaces mLoadFallbackLogoFuture. With a provider, the provider icon loads
     * asynchronously and the transform, run on the main thread, shows that icon, or the generic
     * logo when the result is null. Without a provider, the generic logo is shown at once and the
     * future is stored as done, so a later setPlaybackProvider reloads it.
     */
    private void showFallbackLogo() {
        Log.i(TAG, "Station logo failed to load, loading fallback logo.");
        if (mCurrentPlaybackProvider != null) {
            mLoadFallbackLogoFuture = Futures.transform(
                    InstalledProviderImageLoader.loadProviderIcon(
                            mCurrentPlaybackProvider,
                            mStationLogoImageView.getContext()),
                    new Function<Drawable, Void>() {
                        @Override
                        public Void apply(Drawable input) {
                            if (Thread.currentThread().isInterrupted()) {
                                // The load was interrupted, leave the logo untouched
                                return null;
                            }
                            if (input == null) {
                                Log.i(TAG, String.format("Provider logo failed to load for provider %s, showing generic logo.", mCurrentPlaybackProvider));
                                mStationLogoImageView.setImageDrawable(mGenericStationLogo);
                            } else {
                                Log.i(TAG, "Using provider logo as fallback.");
                                mStationLogoImageView.setImageDrawable(input);
                            }
                            return null;
                        }
                    },
                    new MainThreadExecutor());
        } else {
            Log.i(TAG, "No provider available yet, showing generic logo.");
            mLoadFallbackLogoFuture = Futures.immediateFuture(null);
            mStationLogoImageView.setImageDrawable(mGenericStationLogo);
        }
    }

    /**
     * Posts each task to the main looper, so the fallback transform updates the logo view only on
     * the UI thread.
     */
    public class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    }
}
