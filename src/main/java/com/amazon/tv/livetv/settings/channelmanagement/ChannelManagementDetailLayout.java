/*
 * Shows a detail pane for the channel selected on a channel management screen. The pane holds a
 * live preview in a RemoteTvView, or a logo or banner when the preview cannot play, plus key hints
 * that change with the active tab filter and with rank and favorite editing states. EventBus
 * events drive the content, and the host activity must call onActivityStart, onActivityResume,
 * onActivityPause and onActivityStop in that order: start registers the TV callback, the dream
 * receiver and the bus subscription, and stop tears all three down. TV input callbacks update a
 * PlayableStateTracker, and the preview is shown with audio focus only once the tracker reports it
 * playable. Frequency tuning info from the input lets a click launch a manual tuning activity with
 * the reported offsets.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import amazon.media.tv.AmazonTvInputCallback;
import amazon.media.tv.RemoteTvView;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.tv.TvContentRating;
import android.media.tv.TvInputManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.settings.channelmanagement.event.ChannelFrequencyManualInfoAvailableEvent;
import com.amazon.tv.livetv.settings.channelmanagement.event.ChannelFrequencyManualTuneOptionClickEvent;
import com.amazon.tv.livetv.utils.PlayableStateTracker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import dagger.Lazy;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChannelManagementDetailLayout extends LinearLayout {

    /**
     * Collects the content-allowed and video-available flags reported by the TV callbacks. It is
     * reset on every retune and every teardown, so both signals must arrive again for the current
     * channel before the preview can show.
     */
    private final PlayableStateTracker mPlayableStateTracker = new PlayableStateTracker();
    private Station mStation;
    /**
     * Set to null in onActivityStop. Every update*HintView method switches on this enum, and a
     * switch on a null enum throws NullPointerException, so those methods may only run after a
     * DetailUpdateEvent has stored a filter again.
     */
    private ChannelManagerFilter mFilter = ChannelManagerFilter.PROVIDER_ALL_TAB;
    private CaptioningManager mCaptioningManager;
    private RemoteTvView mTvView;
    private TextView mSignalStrengthIndicator;
    private ImageView mChannelLogoView;
    private TextView mPlayHint;
    private TextView mFastForwardHint;
    private TextView mRewindHint;
    private View mChannelSourceView;
    private TextView mInputSourceTextView;
    private boolean mIsRankChangingState;
    /**
     * Set from outside through setFavoriteChangingState. It only changes the hints in the
     * ALL_FAVORITE tab, where it replaces the play and fast-forward hints with confirm and cancel.
     */
    private boolean mIsFavoriteChangingState = false;
    private boolean mShouldShowChangeChannelNumberHint;
    private TextView mSelectHint;
    private View mSignalStrengthView;
    private boolean mIsUserRankSupported;
    private boolean mIsFrequencyManualTuneAvailable = false;
    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one.
     * onFrequencyManualTuneInfo overwrites this value before it sets the availability flag, and
     * the launch handler requires that flag, so a launch only sends offsets the input reported.
     */
    private float mCurrentOffset = Float.MIN_VALUE;
    private float[] mSupportedOffset = null;
    /**
     * True only between onActivityResume and onActivityPause. Outside that window
     * requestAudioFocus returns at once, so a preview that becomes playable while paused neither
     * requests focus nor changes its volume.
     */
    private boolean mEnableRequestAudioFocus = false;
    private AudioManager mAudioManager;

    /**
     * The listener reaches this layout through a weak reference, so a registration kept by
     * AudioManager does not by itself keep the view reachable.
     */
    private final AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener =
            new AudioFocusChangeListener(new WeakReference<>(this));

    /**
     * Runs when the device starts dreaming. It hides and resets the preview the same way
     * onActivityStop does, but it keeps mStation and mFilter. A later DetailUpdateEvent for the
     * same station therefore does not call updateStation, and the preview is not retuned.
     */
    private final BroadcastReceiver mChMngScreensaverReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideTvView(false);
            mTvView.reset();
            mPlayableStateTracker.reset();
        }
    };

    Lazy<ProviderManager> providerManager;
    /**
     * Static, so every instance shares one intent. addExtrasToManualFrequencyTuneIntent writes
     * each launch's extras into this shared object before it is started.
     */
    private static final ComponentName sFrequencyManualTuneComponentName = new ComponentName(
            "com.amazon.tv.livetv", ChannelManualFrequencyActivity.class.getCanonicalName()
    );
    private static final Intent sFrequencyManualTuneIntent =
            new Intent().setComponent(sFrequencyManualTuneComponentName);

    public ChannelManagementDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs in the constructor, before inflation, so the injected providerManager is in place
        // before any event handler or hideTvView calls providerManager.get().
        GordonUiComponent.get().inject(this);
    }

    /**
     * Looks up the child views once. setClipToOutline trims the logo and the preview to their
     * background outlines. The CaptioningManager comes from the application context, so it does
     * not keep a reference to the activity context.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mChannelLogoView = findViewById(R.id.manager_channel_logo);
        mChannelLogoView.setClipToOutline(true);

        mTvView = findViewById(R.id.manager_channel_preview);
        mTvView.setClipToOutline(true);
        mTvView.setZOrderOnTop(false);

        mSignalStrengthView = findViewById(R.id.channel_signal_strength_view);
        mSignalStrengthIndicator = findViewById(R.id.channel_signal_strength_Indicator);

        mChannelSourceView = findViewById(R.id.channel_source_view);
        mInputSourceTextView = findViewById(R.id.channel_input_source_text);

        mSelectHint = findViewById(R.id.channel_select_hint);
        mFastForwardHint = findViewById(R.id.channel_ff_hint);
        mPlayHint = findViewById(R.id.channel_play_hint);
        mRewindHint = findViewById(R.id.channel_rw_hint);

        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        Context applicationContext = getContext().getApplicationContext();
        mCaptioningManager = (CaptioningManager) applicationContext.getSystemService(Context.CAPTIONING_SERVICE);
        mAudioManager = (AudioManager) applicationContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Registers the TV callback, the bus subscription and the dream receiver, which onActivityStop
     * undoes. Because the broadcast permission is BIND_DREAM_SERVICE, only senders holding that
     * permission can deliver ACTION_DREAMING_STARTED to this receiver.
     */
    public void onActivityStart() {
        mTvView.setCallback(new ChannelManagerTvCallback(this));
        EventBus.getDefault().register(this);
        getContext().registerReceiver(
                mChMngScreensaverReceiver,
                new IntentFilter(Intent.ACTION_DREAMING_STARTED),
                Manifest.permission.BIND_DREAM_SERVICE, null);
    }

    /**
     * Allows audio focus requests again and gives window focus to the preview. The preview does
     * not request focus here; it does so on its next attemptShowTvView.
     */
    public void onActivityResume() {
        mEnableRequestAudioFocus = true;
        mTvView.requestWindowFocus();
    }

    /**
     * Blocks further focus requests and removes the connection listener. The tuned channel and its
     * callback stay in place until onActivityStop.
     */
    public void onActivityPause() {
        mEnableRequestAudioFocus = false;
        mTvView.setOnConnectionStateChangeListener(null);
    }

    /**
     * hideTvView runs before mStation is cleared because it reads the station to pick a logo or
     * banner. The receiver unregistration must match the registration in onActivityStart;
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    public void onActivityStop() {
        hideTvView(false);
        mTvView.setCallback(null);
        mTvView.reset();
        mPlayableStateTracker.reset();
        mTvView.unbind();
        mStation = null;
        mFilter = null;
        // Posts a "not available" event only if the last station had offered manual tuning. The
        // post is made before this object leaves the bus, although posting does not depend on
        // being registered.
        attemptResetFrequencyHint();
        getContext().unregisterReceiver(mChMngScreensaverReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the held station when the event carries a station with the same URI, so changes to
     * its favorite or hidden flag reach the select and play hints. Updates for other stations are
     * ignored.
     */
    @Subscribe
    public void onEvent(StationTagUpdateEvent event) {
        Station tagStation = event.getStation();
        if (tagStation != null && mStation != null && tagStation.getUri().equals(mStation.getUri())) {
            mStation = tagStation;
            updateSelectHintView();
            updatePlayHintView();
        }
    }

    /**
     * Applies the selected station, tab filter and editing flags. The user-rank and number-hint
     * flags are stored before any early return, so they take effect even on the empty-tab and
     * rank-only paths.
     */
    @Subscribe
    public void onEvent(DetailUpdateEvent event) {
        final boolean stationChanged;
        final boolean filterChanged;
        final boolean shouldRefreshUI;
        ChannelManagerFilter filter = event.getFilter();
        mIsUserRankSupported = event.isUserRankSupported();
        mShouldShowChangeChannelNumberHint = event.shouldShowChangeChannelNumberHint();
        // An empty tab hides the whole pane and clears the station. This makes the next non-empty
        // event count as a station change, so that event retunes the preview.
        if (event.isTabEmpty()) {
            setVisibility(View.INVISIBLE);
            hideTvView(false);
            mTvView.reset();
            mPlayableStateTracker.reset();
            mFilter = filter;
            mStation = null;
            attemptResetFrequencyHint();
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        boolean isInRankChangingState = event.isInRankChangingState();
        // While a station and filter are held, a change of rank state only redraws the hints and
        // returns. The event's station and filter are not applied on this pass.
        if (isInRankChangingState != mIsRankChangingState && mStation != null && mFilter != null) {
            mIsRankChangingState = isInRankChangingState;
            updateDetailViews();
            return;
        }

        // Past this point the event must carry a station, because its channel ID is read without a
        // null check.
        Station station = event.getStation();
        // Stations are compared by TIF channel ID. For example, if station A in PROVIDER_ALL_TAB
        // is followed by station A in PROVIDER_FAVORITE_TAB, stationChanged is false and
        // filterChanged is true. The hints are redrawn and the preview is not retuned.
        stationChanged = mStation == null ||
                mStation.getTifChannelId() != station.getTifChannelId();
        filterChanged = mFilter != filter;
        shouldRefreshUI = stationChanged || filterChanged;
        mStation = station;
        mIsRankChangingState = isInRankChangingState;
        mFilter = filter;

        // A retune only happens when the station changes, so switching tabs on the same channel
        // keeps the running preview.
        if (stationChanged) {
            updateStation();
        }

        if (shouldRefreshUI) {
            updateDetailViews();
            // Manual tune info belongs to the channel and tab that were shown before. Clearing it
            // here makes the click handler refuse until the input reports tuning info for the new
            // selection.
            attemptResetFrequencyHint();
        }
    }

    /**
     * Launches manual frequency tuning only if the input has reported tuning info and the clicked
     * station has the same URI as the displayed one. Otherwise it logs and returns without
     * starting anything.
     */
    @Subscribe
    public void onEvent(ChannelFrequencyManualTuneOptionClickEvent event) {
        Log.i("ChannelMngDetailLayout", "starting channel manual frequency activity.");
        BaseModel station = event.getStation();
        if (!mIsFrequencyManualTuneAvailable || mStation == null || station == null
                || !station.getUri().equals(mStation.getUri())) {
            Log.e("ChannelMngDetailLayout",
                  "Could not start activity. Current detail fragment is out of sync");
            return;
        }
        final Bundle extras = new Bundle();
        // The offsets are the values stored by onFrequencyManualTuneInfo. The input ID, channel
        // URI and TIF ID let the launched activity address the same channel.
        extras.putFloat("amazon.media.tv.ANALOG_TUNING_FREQUENCY_OFFSET", mCurrentOffset);
        extras.putFloatArray("supported_offset",
                             mSupportedOffset);
        extras.putString("inputId", mStation.getPlaybackInputId());
        extras.putString("channelUri", mStation.getPlaybackChannelUri());
        extras.putLong("channelTifId", mStation.getTifChannelId());
        addExtrasToManualFrequencyTuneIntent(extras);
        try {
            // The static intent is started with the extras just merged into it. A missing activity
            // is logged, and in that case the metric is not reported.
            getContext().startActivity(sFrequencyManualTuneIntent);
            Metrics.getEnterChannelManualTuneEvent().report();
        } catch (ActivityNotFoundException e) {
            Log.e("ChannelMngDetailLayout", "Error starting frequency manual"
                + " tuning activity:", e);
        }
    }

    /**
     * Redraws every hint at once. Because the update methods switch on mFilter and read mStation,
     * this must not be called after onActivityStop or on an empty tab.
     */
    public void setFavoriteChangingState(boolean isFavoriteChangingState) {
        mIsFavoriteChangingState = isFavoriteChangingState;
        updateDetailViews();
    }

    private void addExtrasToManualFrequencyTuneIntent(Bundle extras) {
        sFrequencyManualTuneIntent.putExtras(extras);
    }

    /**
     * Hides the preview and mutes it before the tune, so the previous channel is not seen or heard
     * while the new one loads. Resetting the tracker makes the new tune wait for fresh allowed and
     * available callbacks before it can show.
     */
    private void updateStation() {
        hideTvView(false);
        mPlayableStateTracker.reset();
        mTvView.tune(mStation.getPlaybackInputId(), Uri.parse(mStation.getPlaybackChannelUri()));
        mTvView.sendHint(0);
    }

    /**
     * Refreshes every hint for the current filter and editing state. Each helper either sets text
     * and visibility or hides its view, so a tab switch leaves no stale hint.
     */
    private void updateDetailViews() {
        updateSelectHintView();
        updateForwardHintView();
        updatePlayHintView();
        updateRewindHintView();
        updateSignalStrengthView();
        updateInputSourceView();
    }

    /**
     * The select hint names the action the select key performs in this tab. The rank-change text
     * replaces the favorite toggle only when user ranking is supported and the rank-changing state
     * is active. Filters not listed leave the hint unchanged.
     */
    private void updateSelectHintView() {
        switch (mFilter) {
            case PROVIDER_ALL_TAB:
            case PROVIDER_AUDIO_TAB:
                if (mIsUserRankSupported && mIsRankChangingState) {
                    mSelectHint.setText(R.string.rank_change_text);
                    mSelectHint.setContentDescription(getResources().getString(R.string.rank_change_text));
                    return;
                }
                // The text and the accessibility description both follow the favorite flag. A
                // favorite station offers "remove" and any other station offers "add".
                mSelectHint.setText(mStation.isFavorite() ?
                        R.string.channel_remove_fav_hint : R.string.channel_add_fav_hint);
                mSelectHint.setContentDescription(mStation.isFavorite() ?
                        getResources().getString(R.string.channel_manager_rm_fav_accessibility) :
                        getResources().getString(R.string.channel_manager_add_fav_accessibility));
                break;
            case PROVIDER_FAVORITE_TAB:
                mSelectHint.setText(mStation.isFavorite() ?
                        R.string.channel_remove_fav_hint : R.string.channel_add_fav_hint);
                mSelectHint.setContentDescription(mStation.isFavorite() ?
                        getResources().getString(R.string.channel_manager_rm_fav_accessibility) :
                        getResources().getString(R.string.channel_manager_add_fav_accessibility));
                break;
            case PROVIDER_HIDDEN_TAB:
                // The hidden tab toggles visibility instead of favorite status, so the hint
                // follows isHidden.
                mSelectHint.setText(mStation.isHidden() ?
                        R.string.channel_select_to_show_hint : R.string.channel_select_to_hide_hint);
                mSelectHint.setContentDescription(mStation.isHidden() ?
                        getResources().getString(R.string.channel_manager_hidden_tab_show_accessibility) :
                        getResources().getString(R.string.channel_manager_hidden_tab_hide_accessibility));
                break;
            case ALL_FAVORITE:
                if (mIsUserRankSupported && mIsRankChangingState) {
                    mSelectHint.setText(R.string.rank_change_text);
                    mSelectHint.setContentDescription(getResources().getString(R.string.rank_change_text));
                    return;
                }
                mSelectHint.setText(R.string.channel_edit_fav_hint);
                mSelectHint.setContentDescription(getResources().getString(R.string.channel_manager_edit_fav_accessibility));
                break;
        }
    }

    /**
     * The play hint is hidden during rank changes. In ALL_FAVORITE the favorite-changing state is
     * checked first, so confirm takes priority even while ranking. Tabs not listed hide the hint.
     */
    private void updatePlayHintView() {
        switch (mFilter) {
            case PROVIDER_ALL_TAB:
            case PROVIDER_AUDIO_TAB:
                if (mIsRankChangingState) {
                    mPlayHint.setVisibility(View.GONE);
                    return;
                }
                mPlayHint.setText(mStation.isHidden() ?
                        R.string.channel_mng_detail_show_channel_hint :
                        R.string.channel_mng_detail_hide_channel_hint);
                mPlayHint.setContentDescription(mStation.isHidden() ?
                        getResources().getString(R.string.channel_mng_detail_show_channel_accessibility) :
                        getResources().getString(R.string.channel_mng_detail_hide_channel_accessibility));
                mPlayHint.setVisibility(View.VISIBLE);
                break;
            case ALL_FAVORITE:
                if (mIsFavoriteChangingState) {
                    mPlayHint.setText(R.string.channel_mng_detail_confirm_changes);
                    mPlayHint.setContentDescription(getResources().getString(R.string.channel_manager_confirm_changes_accessibility));
                    mPlayHint.setVisibility(View.VISIBLE);
                    return;
                }
                if (mIsRankChangingState) {
                    mPlayHint.setVisibility(View.GONE);
                    return;
                }
                mPlayHint.setText(R.string.add_more_favorites_hint);
                mPlayHint.setContentDescription(getResources().getString(R.string.add_more_favorites_hint_accessibility));
                mPlayHint.setVisibility(View.VISIBLE);
                break;
            default:
                mPlayHint.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The fast-forward hint offers move-to-top while ranking, or a move hint when user ranking is
     * supported but inactive. In ALL_FAVORITE, cancel replaces the move hint while favorites are
     * being changed. Every other tab hides the hint.
     */
    private void updateForwardHintView() {
        switch (mFilter) {
            case PROVIDER_ALL_TAB:
                if (mIsUserRankSupported) {
                    if (mIsRankChangingState) {
                        mFastForwardHint.setVisibility(View.VISIBLE);
                        mFastForwardHint.setText(getResources().getString(
                                R.string.channel_manager_context_menu_sorting_move_to_top));
                        mFastForwardHint.setContentDescription(getResources().getString(
                                R.string.channel_manager_move_to_top_channel_accessibility));
                    } else {
                        mFastForwardHint.setVisibility(View.VISIBLE);
                        mFastForwardHint.setText(getResources().getString(
                                R.string.channel_move_hint));
                        mFastForwardHint.setContentDescription(getResources().getString(
                                R.string.channel_manager_move_channel_accessibility));
                    }
                } else {
                    mFastForwardHint.setVisibility(View.GONE);
                }
                break;
            case ALL_FAVORITE:
                if (mIsFavoriteChangingState) {
                    mFastForwardHint.setText(R.string.channel_mng_detail_cancel_changes);
                    mFastForwardHint.setContentDescription(getResources().getString(
                            R.string.channel_manager_cancel_changes_accessibility));
                    mFastForwardHint.setVisibility(View.VISIBLE);
                } else if (mIsUserRankSupported && !mIsRankChangingState) {
                    mFastForwardHint.setVisibility(View.VISIBLE);
                    mFastForwardHint.setText(getResources().getString(
                            R.string.favorite_channel_move_hint));
                    mFastForwardHint.setContentDescription(getResources().getString(
                            R.string.channel_manager_move_favorite_channel_accessibility));
                } else {
                    mFastForwardHint.setVisibility(View.GONE);
                }
                break;
            default:
                mFastForwardHint.setVisibility(View.GONE);
        }
    }

    /**
     * Only PROVIDER_ALL_TAB shows a rewind hint. The change-number hint takes priority over
     * move-to-bottom, so while ranking with that flag set the user sees the change-number text.
     */
    private void updateRewindHintView() {
        switch (mFilter) {
            case PROVIDER_ALL_TAB:
                if (mShouldShowChangeChannelNumberHint) {
                    mRewindHint.setText(getResources().getString(R.string.channel_management_change_number));
                    mRewindHint.setContentDescription(getResources().getString(R.string.channel_manager_change_number_accessibility));
                    mRewindHint.setVisibility(View.VISIBLE);
                } else if (mIsRankChangingState) {
                    mRewindHint.setText(getResources().getString(
                            R.string.channel_manager_context_menu_sorting_move_to_bottom));
                    mRewindHint.setContentDescription(getResources().getString(
                            R.string.channel_manager_move_to_bottom_accessibility));
                    mRewindHint.setVisibility(View.VISIBLE);
                } else {
                    mRewindHint.setVisibility(View.GONE);
                }
                break;
            default:
                mRewindHint.setVisibility(View.GONE);
        }
    }

    /**
     * The signal row is hidden during rank changes in the all-channels tab and always hidden in
     * ALL_FAVORITE. Every other tab shows it.
     */
    private void updateSignalStrengthView() {
        switch (mFilter) {
            case PROVIDER_ALL_TAB:
                if (mIsRankChangingState) {
                    mSignalStrengthView.setVisibility(View.GONE);
                    mSignalStrengthIndicator.setVisibility(View.GONE);
                } else {
                    mSignalStrengthView.setVisibility(View.VISIBLE);
                    mSignalStrengthIndicator.setVisibility(View.VISIBLE);
                }
                break;
            case ALL_FAVORITE:
                mSignalStrengthView.setVisibility(View.GONE);
                mSignalStrengthIndicator.setVisibility(View.GONE);
                break;
            default:
                mSignalStrengthView.setVisibility(View.VISIBLE);
                mSignalStrengthIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows which provider a favorite belongs to, but only in ALL_FAVORITE and only when neither
     * editing state is active. The name is looked up from the station's playback input ID.
     */
    private void updateInputSourceView() {
        if (mFilter == ChannelManagerFilter.ALL_FAVORITE &&
            mStation != null &&
            !mIsRankChangingState &&
            !mIsFavoriteChangingState) {
            String inputSourceName = providerManager.get().getProviderName(mStation.getPlaybackInputId());
            mInputSourceTextView.setText(inputSourceName);
            mInputSourceTextView.setVisibility(View.VISIBLE);
            mChannelSourceView.setVisibility(View.VISIBLE);
        } else {
            mChannelSourceView.setVisibility(View.GONE);
            mInputSourceTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Posts only on a true-to-false change, so repeated resets do not send duplicate "unavailable"
     * events to subscribers.
     */
    private void attemptResetFrequencyHint() {
        if (mIsFrequencyManualTuneAvailable) {
            mIsFrequencyManualTuneAvailable = false;
            EventBus.getDefault().post(new ChannelFrequencyManualInfoAvailableEvent(false));
        }
    }

    /**
     * Replaces the preview with an image, mutes it, and sets the signal text to "poor" or
     * "unavailable" depending on showPoorSignal. The image is chosen in this order: the provider
     * banner URL through Glide, with the package banner as its error image; then the package
     * banner drawable; then the station logo URL through Glide.
     */
    private void hideTvView(boolean showPoorSignal) {
        // Goes through the AUDIOFOCUS_LOSS path, which abandons focus and sets the preview volume
        // to zero.
        abandonAudioFocus();

        mTvView.setVisibility(View.INVISIBLE);

        // Captions are switched on for the hidden preview only when system captioning is enabled.
        // attemptShowTvView switches them off again when the preview is shown.
        if (mCaptioningManager.isEnabled()) {
            mTvView.setCaptionEnabled(true);
        }

        mChannelLogoView.setVisibility(View.VISIBLE);
        if(showPoorSignal) {
            mSignalStrengthIndicator.setText(R.string.channel_mng_detail_signal_strength_poor);
        } else{
            mSignalStrengthIndicator.setText(R.string.channel_mng_detail_signal_strength_unavailable);
        }

        // Without a station or a logo URL this is a non-null placeholder string. Glide still
        // attempts that load, and a failed load shows the error image, which loadWithGlide sets to
        // the fallback icon.
        String logoUrl = mStation != null && mStation.getAvailableLogoUrl() != null
                ? mStation.getAvailableLogoUrl() : "invalid";

        Drawable banner = null;
        if (mStation != null) {
            String packageName = mStation.getPackageName();
            try {
                banner = getContext().getPackageManager()
                        .getApplicationBanner(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                Log.i("ChannelMngDetailLayout", "Can't find application banner for package : " + packageName);
            }

            String bannerUrl = providerManager.get().getProviderBannerUrl(mStation.getPlaybackInputId());
            // A non-empty provider banner URL wins even when the package banner exists. In that
            // case the package banner is only the error and fallback image, and the method returns
            // here.
            if (bannerUrl != null && !bannerUrl.isEmpty()) {
                loadWithGlide(bannerUrl, mChannelLogoView, banner);
                return;
            }
        }

        if (banner != null) {
            mChannelLogoView.setImageDrawable(banner);
        } else {
            loadWithGlide(logoUrl, mChannelLogoView, null);
        }
    }

    /**
     * Glide uses the error image when a load fails and the fallback image when the model is null.
     * Both are set to the same drawable, so either case shows the given default, or the card
     * fallback icon if no default is given.
     */
    @SuppressLint("CheckResult")
    private void loadWithGlide(String URL, ImageView target, Drawable defaultImage) {
        RequestBuilder<Drawable> builder = Glide.with(getContext())
                .load(URL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (defaultImage == null) {
            builder.error(R.drawable.on_now_card_fallback_icon)
                    .fallback(R.drawable.on_now_card_fallback_icon);
        } else {
            builder.error(defaultImage)
                    .fallback(defaultImage);
        }

        builder.into(target);
    }

    /**
     * Both onContentAllowed and onVideoAvailable call this method, and it does nothing until the
     * tracker reports the channel playable. Audio focus is requested before the preview becomes
     * visible, and the preview's captions are switched off while it shows.
     */
    private void attemptShowTvView() {
        if (mPlayableStateTracker.isVideoPlayable()) {
            requestAudioFocus();
            mTvView.setVisibility(View.VISIBLE);
            mTvView.setCaptionEnabled(false);

            mChannelLogoView.setVisibility(View.GONE);
            mSignalStrengthIndicator.setText(R.string.channel_mng_detail_signal_strength_good);
        } else {
            Log.i("ChannelMngDetailLayout", "Channel is not ready to play. Cannot show TvView.");
        }
    }

    /**
     * Maps an audio focus change to the preview volume. GAIN gives 1.0, CAN_DUCK gives 0.3, and
     * both LOSS and LOSS_TRANSIENT give 0. LOSS also abandons focus before it falls through. For
     * example, CAN_DUCK sets the volume to 0.3 and keeps focus. Any other value returns and leaves
     * the volume unchanged.
     */
    private void setVolumeByAudioFocusStatus(int focusChange) {
        final float volume;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                volume = 1;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                volume = 0.3f;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                // fall through: a permanent loss also mutes the preview
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                volume = 0;
                break;
            default:
                final String UNHANDLED_AUDIO_FOCUS_STATUS = "Unhandled audio focus state: %d";
                String.format(UNHANDLED_AUDIO_FOCUS_STATUS, focusChange);
                return;
        }
        final String SET_STREAM_VOLUME = "setStreamVolume to %f";
        String.format(SET_STREAM_VOLUME, volume);
        mTvView.setStreamVolume(volume);
    }

    /**
     * Sends the permanent-loss code through the volume mapping, so abandoning focus and muting
     * always happen together.
     */
    private void abandonAudioFocus() {
        int focusChangeLoss = AudioManager.AUDIOFOCUS_LOSS;
        setVolumeByAudioFocusStatus(focusChangeLoss);
    }

    /**
     * From Android O on, setWillPauseWhenDucked(true) makes the system send CAN_DUCK to the
     * listener instead of ducking by itself, so the listener lowers the preview to 0.3. When focus
     * is not granted, the preview is muted and the request is abandoned.
     */
    private void requestAudioFocus() {
        if (!mEnableRequestAudioFocus) {
            return;
        }

        int audioFocusRequestResult;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest focusRequest = new AudioFocusRequest.Builder(
                    AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(mAudioFocusChangeListener)
                    .setWillPauseWhenDucked(true)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .build();
            audioFocusRequestResult = mAudioManager.requestAudioFocus(focusRequest);
        } else {
            audioFocusRequestResult = mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        if (audioFocusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            setVolumeByAudioFocusStatus(AudioManager.AUDIOFOCUS_GAIN);
        } else {
            abandonAudioFocus();
        }
    }

    public Station getStation() {
        return this.mStation;
    }

    public ChannelManagerFilter getFilter() {
        return mFilter;
    }

    /**
     * Set by the TV callback and cleared by attemptResetFrequencyHint. The manual tune click
     * handler reads this flag before it launches.
     */
    public void setFrequencyManualTuneAvailable(boolean isFrequencyManualTuneAvailable) {
        this.mIsFrequencyManualTuneAvailable = isFrequencyManualTuneAvailable;
    }

    public void setCurrentOffset(float currentOffset) {
        this.mCurrentOffset = currentOffset;
    }

    public void setSupportedOffset(float[] supportedOffset) {
        this.mSupportedOffset = supportedOffset;
    }

    /**
     * Holds the layout weakly, so the preview's reference to this callback does not keep the
     * layout reachable. Each method does nothing once the layout has been collected.
     */
    static class ChannelManagerTvCallback extends AmazonTvInputCallback {
        final WeakReference<ChannelManagementDetailLayout> mLayoutRef;

        ChannelManagerTvCallback(ChannelManagementDetailLayout view) {
            mLayoutRef = new WeakReference<>(view);
        }

        @Override
        public void onContentAllowed(String uri) {
            final String CONTENT_ALLOWED = "onContentAllowed(%s)";
            String.format(CONTENT_ALLOWED, uri);
            ChannelManagementDetailLayout view = mLayoutRef.get();
            if (view != null) {
                // Marks the content as allowed, then tries to show the preview. Showing still
                // waits until video is also available.
                view.mPlayableStateTracker.setContentAllowed(true);
                view.attemptShowTvView();
            }
        }

        @Override
        public void onVideoAvailable(String uri) {
            final String VIDEO_AVAILABLE = "onVideoAvailable(%s)";
            String.format(VIDEO_AVAILABLE, uri);
            super.onVideoAvailable(uri);
            ChannelManagementDetailLayout view = mLayoutRef.get();
            if (view != null) {
                view.mPlayableStateTracker.setVideoAvailable(true);
                view.attemptShowTvView();
            }
        }

        @Override
        public void onVideoUnavailable(String uri, int reason) {
            super.onVideoUnavailable(uri, reason);
            final String VIDEO_UNAVAILABLE = "onVideoUnavailable(%s): %d";
            String.format(VIDEO_UNAVAILABLE, uri, reason);
            ChannelManagementDetailLayout view = mLayoutRef.get();
            if (view != null) {
                view.mPlayableStateTracker.setVideoAvailable(false);
                if(reason == TvInputManager.VIDEO_UNAVAILABLE_REASON_WEAK_SIGNAL) {
                    view.hideTvView(true);
                }
            }
        }

        /**
         * A rating block clears the allowed flag and hides the preview with the "unavailable"
         * text. A later onContentAllowed is needed before the preview can show again.
         */
        @Override
        public void onContentBlocked(String uri, TvContentRating rating) {
            final String CONTENT_BLOCKED = "onContentBlocked(%s, %s)";
            String.format(CONTENT_BLOCKED, uri, rating.flattenToString());
            ChannelManagementDetailLayout view = mLayoutRef.get();
            if (view != null) {
                view.mPlayableStateTracker.setContentAllowed(false);
                view.hideTvView(false);
            }
        }

        /**
         * Accepts tuning info only while the all-channels tab is shown. The offsets are stored
         * before the availability flag is set, so the click handler never sees the flag without
         * offsets. Unlike the reset path, this posts a "true" event every time it is called.
         */
        public void onFrequencyManualTuneInfo(String uri, float[] supportedOffset,
                float currentOffset) {
            final String FREQUENCY_MANUAL_INFO = "onFrequencyManualTuneInfo(%s, %s, %f)";
            String.format(FREQUENCY_MANUAL_INFO, uri, Arrays.toString(supportedOffset),
                          currentOffset);
            ChannelManagementDetailLayout view = mLayoutRef.get();
            if (view != null && view.getFilter() == ChannelManagerFilter.PROVIDER_ALL_TAB) {
                view.setCurrentOffset(currentOffset);
                view.setSupportedOffset(supportedOffset);
                view.setFrequencyManualTuneAvailable(true);
                EventBus.getDefault().post(new ChannelFrequencyManualInfoAvailableEvent(true));
            }
        }
    }

    static class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        private final WeakReference<ChannelManagementDetailLayout> mLayoutRef;

        public AudioFocusChangeListener(WeakReference<ChannelManagementDetailLayout> layoutRef) {
            mLayoutRef = layoutRef;
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (mLayoutRef.get() != null) {
                mLayoutRef.get().setVolumeByAudioFocusStatus(focusChange);
            }
        }
    }
}
