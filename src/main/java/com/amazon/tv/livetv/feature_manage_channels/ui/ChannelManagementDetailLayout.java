/*
 * Shows a live preview and remote-button hints for the channel selected on a channel-management
 * screen, driven by EventBus events and by tuner callbacks. The host calls initScope, then
 * onActivityStart, onActivityResume, onActivityPause and onActivityStop in lifecycle order; start
 * registers this view on the bus along with a screensaver receiver, and stop unregisters both. A
 * DetailUpdateEvent sets the station, filter and rank mode, tunes through LiveTuner when needed,
 * and redraws the select, play, fast-forward, rewind, signal and source views.
 * ChannelManagerTvCallback feeds video and rating state into a PlayableStateTracker, and the
 * preview is brought above the channel logo and unmuted only when that tracker reports playable.
 * Frequency offsets reported by the tuner are kept and passed to the manual frequency activity
 * when its option is clicked.
 */
package com.amazon.tv.livetv.feature_manage_channels.ui;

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
import android.media.tv.TvContentRating;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.feature_change_channel_frequency.ChannelManualFrequencyActivity;
import com.amazon.tv.livetv.feature_manage_channels.datamodel.ChannelManagerFilter;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.ChannelFrequencyManualInfoAvailableEvent;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.ChannelFrequencyManualTuneOptionClickEvent;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.DetailUpdateEvent;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.StationTagUpdateEvent;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.player.LiveTuner;
import com.amazon.tv.livetv.utils.PlayableStateTracker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import dagger.Lazy;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import javax.inject.Inject;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChannelManagementDetailLayout extends LinearLayout {
  private final static String TAG = "ChannelMngDetailLayout";

  /**
   * Holds the content-allowed and video-available flags set by the tuner callback;
   * attemptShowTvView asks it isVideoPlayable, and it is reset before each new tune and when the
   * screensaver starts.
   */
  private final PlayableStateTracker mPlayableStateTracker = new PlayableStateTracker();
  private FrameLayout mTVViewContainer;
  private RemoteTvView mTvView;
  private ImageView mChannelLogoView;
  @Inject LiveTuner liveTuner;
  @Inject SmartTvDeviceInfoRepository smartTvDeviceInfoRepository;
  private Station mStation;
  /**
   * Set to null by onActivityStop and set again by each DetailUpdateEvent that is not a
   * redraw-only update; the hint updaters switch on it, so they expect a DetailUpdateEvent to have
   * set it first.
   */
  @Nullable private ChannelManagerFilter mFilter = ChannelManagerFilter.PROVIDER_ALL_TAB;

  private final static ComponentName sFrequencyManualTuneComponentName = new ComponentName(
          "com.amazon.tv.livetv",
          ChannelManualFrequencyActivity.class.getCanonicalName());
  /**
   * One static intent shared by every click; each manual-tune click merges its extras into this
   * same instance before starting the activity, so the same keys are overwritten each time.
   */
  private final static Intent sFrequencyManualTuneIntent = new Intent()
          .setComponent(sFrequencyManualTuneComponentName);

  private boolean mShouldShowChangeChannelNumberHint;
  private boolean mIsUserRankSupported;
  private boolean mIsRankChangingState;
  private boolean mIsFavoriteChangingState = false;

  private boolean mIsFrequencyManualTuneAvailable = false;
  /**
   * Float.MIN_VALUE is the smallest positive float, not a negative one; it is sent as the offset
   * unless onFrequencyManualTuneInfo has stored a reported value first.
   */
  private float mCurrentOffset = Float.MIN_VALUE;
  private float[] mSupportedOffset = null;

  private View mSignalStrengthView;
  private TextView mSignalStrengthIndicator;
  private View mChannelSourceView;
  private TextView mInputSourceTextView;
  private TextView mSelectHint;
  private TextView mFastForwardHint;
  private TextView mPlayHint;
  private TextView mRewindHint;
  private CaptioningManager mCaptioningManager;

  /**
   * True only between onActivityResume and onActivityPause; attemptShowTvView unmutes only while
   * it is set, so a callback arriving while paused can bring the preview forward but leaves it
   * muted.
   */
  private boolean mEnableRequestAudioFocus = false;
  /**
   * Created by initScope; updateInputSourceView and updateStationMetaDataUI call it, so initScope
   * must run before the first detail update or tuner callback.
   */
  AsyncProviderManager asyncProviderManager;

  public ChannelManagementDetailLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Fills liveTuner and smartTvDeviceInfoRepository, which onFinishInflate needs to obtain the
    // TvView.
    GordonUiComponent.get().inject(this);
  }

  public void initScope(LifecycleOwner injectedLifecycle, Lazy<ProviderManager> injectedProviderManager) {
    asyncProviderManager = new AsyncProviderManager(injectedLifecycle, injectedProviderManager);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    mTVViewContainer = findViewById(R.id.tvview_conatiner);
    mChannelLogoView = findViewById(R.id.manager_channel_logo);
    mChannelLogoView.setClipToOutline(true);
    // The TvView comes from LiveTuner rather than the layout; when Android TvView is not enabled
    // it is reset here before this screen uses it.
    mTvView = liveTuner.getInternalTvView();
    if (!liveTuner.isAndroidTvViewEnabled()) {
      Log.i(TAG, "Reset TVView");
      mTvView.reset();
    }
    ((View) mTvView).setClipToOutline(true);
    mTvView.setZOrderOnTop(false);
    mSignalStrengthView = findViewById(R.id.channel_signal_strength_view);
    mSignalStrengthIndicator = findViewById(R.id.channel_signal_strength_Indicator);
    mChannelSourceView = findViewById(R.id.channel_source_view);
    mInputSourceTextView = findViewById(R.id.channel_input_source_text);
    mSelectHint = findViewById(R.id.channel_select_hint);
    mFastForwardHint = findViewById(R.id.channel_ff_hint);
    mPlayHint = findViewById(R.id.channel_play_hint);
    mRewindHint = findViewById(R.id.channel_rw_hint);
    mCaptioningManager = (CaptioningManager) getContext().getApplicationContext().getSystemService(Context.CAPTIONING_SERVICE);
  }

  public void onActivityStart() {
    // Starts with the logo in front of the preview; only attemptShowTvView, after the tracker
    // reports playable, swaps them.
    bringPreviewToFront(false);
    EventBus.getDefault().register(this);
    // Only senders holding the dream-service permission can deliver this broadcast; onActivityStop
    // unregisters the receiver, so start and stop must be called in pairs.
    getContext().registerReceiver(mChMngScreensaverReceiver,
            new IntentFilter(Intent.ACTION_DREAMING_STARTED), Manifest.permission.BIND_DREAM_SERVICE, null);
  }

  public void onActivityResume() {
    // Attaches the TvView to this layout's container with a callback that holds this layout
    // weakly; onActivityStop detaches it with removeFromContainer.
    liveTuner.addToContainer(mTVViewContainer, new ChannelManagerTvCallback(this));
    // Rechecks tracker flags that may still be set from before the pause, so a resumed preview can
    // reappear without waiting for new callbacks.
    attemptShowTvView();
    mEnableRequestAudioFocus = true;
    mTvView.requestWindowFocus();
    liveTuner.setLegacyTvView(null);
  }

  public void onActivityPause() {
    mEnableRequestAudioFocus = false;
    mTvView.setOnConnectionStateChangeListener(null);
    liveTuner.setLegacyTvView(null);
  }

  public void onActivityStop() {
    // With station and filter cleared, later manual-tune clicks and StationTagUpdateEvents are
    // ignored until a new DetailUpdateEvent arrives.
    mStation = null;
    mFilter = null;
    mTvView.reset();
    liveTuner.removeFromContainer(mTVViewContainer);
    // Offsets belong to the session being torn down, so availability is withdrawn and listeners
    // are told if it was set.
    attemptResetFrequencyHint();
    getContext().unregisterReceiver(mChMngScreensaverReceiver);
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onEvent(StationTagUpdateEvent event) {
    Station station = event.getStation();
    // Compares by URI, so a different Station instance for the same channel still counts as the
    // shown one and replaces it.
    if (station != null && mStation != null && station.getUri().equals(
            mStation.getUri())) {
      mStation = station;
      updateSelectHintView();
      updatePlayHintView();
    }
  }

  @Subscribe
  public void onEvent(DetailUpdateEvent event) {
    ChannelManagerFilter filter = event.getFilter();
    mIsUserRankSupported = event.isUserRankSupported();
    mShouldShowChangeChannelNumberHint = event.shouldShowChangeChannelNumberHint();

    // Three outcomes: a redraw of the hints only, an empty tab that hides and clears everything,
    // or a new selection that may retune.
    if (event.isDetailViewsUpdate()) {
      updateDetailViews();
    } else if (event.isTabEmpty()) {
      // Empty tab: the layout is hidden, the preview is muted behind the logo with the
      // "unavailable" signal text, and manual tune is withdrawn.
      setVisibility(INVISIBLE);
      hideTvView(false);
      mFilter = filter;
      mStation = null;
      attemptResetFrequencyHint();
    } else {
      setVisibility(VISIBLE);
      final boolean isRankChangingState = event.isInRankChangingState();
      // While a station and filter are held, a change of rank mode only redraws the hints and
      // returns, so entering or leaving rank mode never retunes the current station.
      if (isRankChangingState != mIsRankChangingState && mStation != null && mFilter != null) {
        mIsRankChangingState = isRankChangingState;
        updateDetailViews();
        return;
      }

      Station station = event.getStation();
      // When the held and new station share a TIF channel id and Android TvView is off, the TvView
      // is reset before updateStation decides whether to retune.
      if (mStation != null && !liveTuner.isAndroidTvViewEnabled() && mStation.getTifChannelId() == station.getTifChannelId()) {
        mTvView.reset();
      }
      // Station, rank mode and filter are stored before updateStation and updateDetailViews
      // because both read these fields.
      mStation = station;
      mIsRankChangingState = isRankChangingState;
      mFilter = filter;
      updateStation();
      updateDetailViews();
      // Offsets from the previous station no longer apply; new ones come only from a later
      // onFrequencyManualTuneInfo callback.
      attemptResetFrequencyHint();
    }
  }

  @Subscribe
  public void onEvent(ChannelFrequencyManualTuneOptionClickEvent event) {
    Log.i(TAG, "starting channel manual frequency activity.");

    BaseModel requestedStation = event.getStation();
    // Starts the activity only when the tuner has reported offsets and the click names the station
    // currently shown; any other case is logged as out of sync.
    if (mIsFrequencyManualTuneAvailable && mStation != null
            && requestedStation != null
            && requestedStation.getUri().equals(mStation.getUri())) {
      // The extras carry the current and supported offsets plus the station's playback input id,
      // playback channel URI and TIF channel id.
      Bundle bundle = new Bundle();
      bundle.putFloat("amazon.media.tv.ANALOG_TUNING_FREQUENCY_OFFSET", mCurrentOffset);
      bundle.putFloatArray("supported_offset", mSupportedOffset);
      bundle.putString("inputId", mStation.getPlaybackInputId());
      bundle.putString("channelUri", mStation.getPlaybackChannelUri());
      bundle.putLong("channelTifId", mStation.getTifChannelId());
      addExtrasToManualFrequencyTuneIntent(bundle);
      try {
        getContext().startActivity(sFrequencyManualTuneIntent);
        // The metric follows startActivity inside the try, so it is reported only when the
        // activity starts without ActivityNotFoundException.
        Metrics
                .getEnterChannelManualTuneEvent()
                .report();
      } catch (ActivityNotFoundException e) {
        Log.e(TAG, "Error starting frequency manual tuning activity:", e);
      }
    } else {
      Log.e(TAG, "Could not start activity. Current detail fragment is out of sync");
    }
  }

  public void setFavoriteChangingState(boolean isFavoriteChangingState) {
    // Favorite-edit mode changes the play, fast-forward and source views on the ALL_FAVORITE tab,
    // so every detail view is redrawn.
    mIsFavoriteChangingState = isFavoriteChangingState;
    updateDetailViews();
  }

  /**
   * Static and holding the layout through a WeakReference, so the tuner keeping this callback does
   * not keep the layout reachable; each handler does nothing once the layout is gone.
   */
  static class ChannelManagerTvCallback extends AmazonTvInputCallback {
    final WeakReference<ChannelManagementDetailLayout> mLayoutRef;

    ChannelManagerTvCallback(ChannelManagementDetailLayout layout) {
      mLayoutRef = new WeakReference<>(layout);
    }

    @Override
    public void onContentAllowed(String inputId) {
      String.format("onContentAllowed(%s)", inputId);
      ChannelManagementDetailLayout layout = mLayoutRef.get();
      if (layout != null) {
        layout.mPlayableStateTracker.setContentAllowed(true);
        // The preview comes forward only if the tracker now reports playable; otherwise
        // attemptShowTvView keeps it muted behind the logo.
        layout.attemptShowTvView();
      }
    }

    @Override
    public void onVideoAvailable(String inputId) {
      String.format("onVideoAvailable(%s)", inputId);
      super.onVideoAvailable(inputId);
      ChannelManagementDetailLayout layout = mLayoutRef.get();
      if (layout != null) {
        layout.mPlayableStateTracker.setVideoAvailable(true);
        layout.attemptShowTvView();
      }
    }

    @Override
    public void onVideoUnavailable(String inputId, int reason) {
      super.onVideoUnavailable(inputId, reason);
      String.format("onVideoUnavailable(%s): %d", inputId, reason);
      ChannelManagementDetailLayout layout = mLayoutRef.get();
      if (layout != null) {
        layout.mPlayableStateTracker.setVideoAvailable(false);
        // Loss of video passes true, giving the "poor" signal text, while blocked content below
        // passes false, giving "unavailable".
        layout.hideTvView(true);
      }
    }

    @Override
    public void onContentBlocked(String inputId, TvContentRating rating) {
      String.format("onContentBlocked(%s, %s)", inputId, rating.flattenToString());
      ChannelManagementDetailLayout layout = mLayoutRef.get();
      if (layout != null) {
        layout.mPlayableStateTracker.setContentAllowed(false);
        layout.hideTvView(false);
      }
    }

    public void onFrequencyManualTuneInfo(String inputId, float[] supportedOffset,
                                          float currentOffset) {
      String.format("onFrequencyManualTuneInfo(%s, %s, %f)", inputId,
              Arrays.toString(supportedOffset), currentOffset);
      ChannelManagementDetailLayout layout = mLayoutRef.get();
      // Offsets are stored only while the layout is on PROVIDER_ALL_TAB; on any other tab, manual
      // tune never becomes available through this path.
      if (layout != null && layout.getFilter() == ChannelManagerFilter.PROVIDER_ALL_TAB) {
        layout.setCurrentOffset(currentOffset);
        layout.setSupportedOffset(supportedOffset);
        layout.setFrequencyManualTuneAvailable(true);
        // Tells listeners the manual tune option can be offered; attemptResetFrequencyHint posts
        // the matching false event.
        EventBus.getDefault().post(new ChannelFrequencyManualInfoAvailableEvent(true));
      }
    }
  }

  private void addExtrasToManualFrequencyTuneIntent(Bundle bundle) {
    sFrequencyManualTuneIntent.putExtras(bundle);
  }

  private void updateStation() {
    // When LiveTuner reports that tuning can be skipped, only the signal text and logo are
    // refreshed and the current preview is kept; otherwise the preview is hidden and the tracker
    // cleared so stale flags cannot show it, and callbacks from the new tune decide when it shows.
    if (liveTuner.isSkipTuningQualified(mStation.getPlaybackInputId(),
            Uri.parse(mStation.getPlaybackChannelUri()))) {
      updateStationMetaDataUI(false);
    } else {
      hideTvView(false);
      mPlayableStateTracker.reset();
      liveTuner.tune(mStation.getPlaybackInputId(), Uri.parse(mStation.getPlaybackChannelUri()), null);
    }
    mTvView.sendHint(0);
  }

  private void updateDetailViews() {
    // Each updater switches on mFilter and writes only its own views, so their order among
    // themselves does not matter.
    updateSelectHintView();
    updateForwardHintView();
    updatePlayHintView();
    updateRewindHintView();
    updateSignalStrengthView();
    updateInputSourceView();
  }

  private void applyDefaultFavoriteSelectHint() {
    mSelectHint.setText(mStation.isFavorite() ? R.string.channel_remove_fav_hint : R.string.channel_add_fav_hint);
    mSelectHint.setContentDescription(mStation.isFavorite()
            ? getResources().getString(R.string.channel_manager_rm_fav_accessibility)
            : getResources().getString(R.string.channel_manager_add_fav_accessibility));
  }

  private void applyRankChangeSelectHint() {
    mSelectHint.setText(R.string.rank_change_text);
    mSelectHint.setContentDescription(getResources().getString(R.string.rank_change_text));
  }

  private void bringPreviewToFront(boolean enablePreview) {
    // True puts the preview container at Z 1 over the logo at Z 0; false swaps them so the logo
    // covers the preview.
    if (enablePreview) {
      mChannelLogoView.setZ(0);
      mTVViewContainer.setZ(1);
    } else {
      mChannelLogoView.setZ(1);
      mTVViewContainer.setZ(0);
    }
  }

  private void updateSelectHintView() {
    // Example: PROVIDER_AUDIO_TAB with rank supported and rank mode on shows the rank-change text;
    // PROVIDER_HIDDEN_TAB ignores rank mode and offers show or hide based on the station's hidden
    // state.
    switch (mFilter) {
      case PROVIDER_ALL_TAB:
      case PROVIDER_AUDIO_TAB:
        if (mIsUserRankSupported && mIsRankChangingState) {
          applyRankChangeSelectHint();
        } else {
          applyDefaultFavoriteSelectHint();
        }
        break;
      case ALL_FAVORITE:
        if (mIsUserRankSupported && mIsRankChangingState) {
          applyRankChangeSelectHint();
        } else {
          mSelectHint.setText(R.string.channel_edit_fav_hint);
          mSelectHint.setContentDescription(getResources().getString(R.string.channel_manager_edit_fav_accessibility));
        }
        break;
      case PROVIDER_HIDDEN_TAB:
        mSelectHint.setText(mStation.isHidden(null) ? R.string.channel_select_to_show_hint
                : R.string.channel_select_to_hide_hint);
        mSelectHint.setContentDescription(mStation.isHidden(null) ?
                getResources().getString(R.string.channel_manager_hidden_tab_show_accessibility) :
                getResources().getString(R.string.channel_manager_hidden_tab_hide_accessibility));
        break;
      default:
        applyDefaultFavoriteSelectHint();
        break;
    }
  }

  private void applyDefaultHideShowPlayHint() {
    mPlayHint.setText(mStation.isHidden(null) ? R.string.channel_mng_detail_show_channel_hint
            : R.string.channel_mng_detail_hide_channel_hint);
    mPlayHint.setContentDescription(mStation.isHidden(null) ?
            getResources().getString(R.string.channel_mng_detail_show_channel_accessibility) :
            getResources().getString(R.string.channel_mng_detail_hide_channel_accessibility));
    mPlayHint.setVisibility(VISIBLE);
  }

  private void updatePlayHintView() {
    // On ALL_FAVORITE the checks run in priority order: favorite-edit mode shows confirm, then
    // rank mode hides, then a GB smart TV hides, and otherwise "add more favorites" shows.
    switch (mFilter) {
      case PROVIDER_FAVORITE_TAB:
      case PROVIDER_HIDDEN_TAB:
        mPlayHint.setVisibility(GONE);
        break;
      case ALL_FAVORITE:
        if (mIsFavoriteChangingState) {
          mPlayHint.setText(R.string.channel_mng_detail_confirm_changes);
          mPlayHint.setContentDescription(getResources().getString(R.string.channel_manager_confirm_changes_accessibility));
          mPlayHint.setVisibility(VISIBLE);
        } else if (mIsRankChangingState) {
          mPlayHint.setVisibility(GONE);
        } else if (smartTvDeviceInfoRepository.isGBSmartTv()) {
          mPlayHint.setVisibility(GONE);
        } else {
          mPlayHint.setText(R.string.add_more_favorites_hint);
          mPlayHint.setContentDescription(getResources().getString(R.string.add_more_favorites_hint_accessibility));
          mPlayHint.setVisibility(VISIBLE);
        }
        break;
      default:
        if (mIsRankChangingState) {
          mPlayHint.setVisibility(GONE);
        } else {
          applyDefaultHideShowPlayHint();
        }
        break;
    }
  }

  private void updateForwardHintView() {
    // Example: on PROVIDER_ALL_TAB with rank supported, rank mode shows "move to top" and normal
    // mode shows "move"; without rank support the hint is hidden.
    switch (mFilter) {
      case PROVIDER_FAVORITE_TAB:
      case PROVIDER_HIDDEN_TAB:
      case PROVIDER_AUDIO_TAB:
        mFastForwardHint.setVisibility(GONE);
        break;
      case PROVIDER_ALL_TAB:
        if (!mIsUserRankSupported) {
          mFastForwardHint.setVisibility(GONE);
        } else {
          if (mIsRankChangingState) {
            mFastForwardHint.setVisibility(VISIBLE);
            mFastForwardHint.setText(getResources().getString(R.string.channel_manager_context_menu_sorting_move_to_top));
            mFastForwardHint.setContentDescription(getResources().getString(R.string.channel_manager_move_to_top_channel_accessibility));
          } else {
            mFastForwardHint.setVisibility(VISIBLE);
            mFastForwardHint.setText(getResources().getString(R.string.channel_move_hint));
            mFastForwardHint.setContentDescription(getResources().getString(R.string.channel_manager_move_channel_accessibility));
          }
        }
        break;
      case ALL_FAVORITE:
        // Favorite-edit mode shows cancel even when rank is not supported, since it is checked
        // before the rank conditions.
        if (mIsFavoriteChangingState) {
          mFastForwardHint.setText(R.string.channel_mng_detail_cancel_changes);
          mFastForwardHint.setContentDescription(getResources().getString(R.string.channel_manager_cancel_changes_accessibility));
          mFastForwardHint.setVisibility(VISIBLE);
        } else if (!mIsUserRankSupported || mIsRankChangingState) {
          mFastForwardHint.setVisibility(GONE);
        } else {
          mFastForwardHint.setVisibility(VISIBLE);
          mFastForwardHint.setText(getResources().getString(R.string.favorite_channel_move_hint));
          mFastForwardHint.setContentDescription(getResources().getString(R.string.channel_manager_move_favorite_channel_accessibility));
        }
        break;
      default:
        mFastForwardHint.setVisibility(GONE);
        break;
    }
  }

  private void updateRewindHintView() {
    // Only PROVIDER_ALL_TAB can show this hint, and the change-number text wins over "move to
    // bottom" even while in rank mode.
    switch (mFilter) {
      case PROVIDER_ALL_TAB:
        if (mShouldShowChangeChannelNumberHint) {
          mRewindHint.setText(getResources().getString(R.string.channel_management_change_number));
          mRewindHint.setContentDescription(getResources().getString(R.string.channel_manager_change_number_accessibility));
          mRewindHint.setVisibility(VISIBLE);
        } else if (mIsRankChangingState) {
          mRewindHint.setText(getResources().getString(R.string.channel_manager_context_menu_sorting_move_to_bottom));
          mRewindHint.setContentDescription(getResources().getString(R.string.channel_manager_move_to_bottom_accessibility));
          mRewindHint.setVisibility(VISIBLE);
        } else {
          mRewindHint.setVisibility(GONE);
        }
        break;
      default:
        mRewindHint.setVisibility(GONE);
        break;
    }
  }

  private void updateSignalStrengthView() {
    // The signal views are hidden in rank mode on PROVIDER_ALL_TAB and always on ALL_FAVORITE;
    // every other tab shows them.
    switch (mFilter) {
      case PROVIDER_ALL_TAB:
        if (mIsRankChangingState) {
          mSignalStrengthView.setVisibility(GONE);
          mSignalStrengthIndicator.setVisibility(GONE);
        } else {
          mSignalStrengthView.setVisibility(VISIBLE);
          mSignalStrengthIndicator.setVisibility(VISIBLE);
        }
        break;
      case ALL_FAVORITE:
        mSignalStrengthView.setVisibility(GONE);
        mSignalStrengthIndicator.setVisibility(GONE);
        break;
      default:
        mSignalStrengthView.setVisibility(VISIBLE);
        mSignalStrengthIndicator.setVisibility(VISIBLE);
        break;
    }
  }

  private void updateInputSourceView() {
    if (shouldShowProviderName()) {
      // The name loads asynchronously, so the callback rechecks the display conditions and
      // compares station identity, dropping a late result for an earlier selection or mode; until
      // a result arrives the views keep their previous visibility.
      asyncProviderManager.loadProviderName(mStation, (inputStation, inputSourceNameResult) -> {
        if(shouldShowProviderName() && mStation == inputStation) {
          mInputSourceTextView.setText(inputSourceNameResult);
          mInputSourceTextView.setVisibility(VISIBLE);
          mChannelSourceView.setVisibility(VISIBLE);
        }
        return Unit.INSTANCE;
      });
    } else {
      mChannelSourceView.setVisibility(GONE);
      mInputSourceTextView.setVisibility(GONE);
    }
  }

  private boolean shouldShowProviderName() {
    // The provider name shows only on ALL_FAVORITE with a station held and neither rank mode nor
    // favorite-edit mode active.
    return mFilter == ChannelManagerFilter.ALL_FAVORITE
            && mStation != null
            && !mIsRankChangingState
            && !mIsFavoriteChangingState;
  }

  private void attemptResetFrequencyHint() {
    // Posts only on a change from available to unavailable, so repeated calls send at most one
    // false event.
    if (mIsFrequencyManualTuneAvailable) {
      mIsFrequencyManualTuneAvailable = false;
      EventBus.getDefault().post(new ChannelFrequencyManualInfoAvailableEvent(false));
    }
  }

  private void hideTvView(boolean showLogo) {
    Log.i(TAG, "hideTvView()");
    // Always mutes and puts the logo in front; showLogo only chooses between the "poor" and
    // "unavailable" signal texts.
    bringPreviewToFront(false);
    liveTuner.mute(mTVViewContainer);
    updateStationMetaDataUI(showLogo);
  }

  private void updateStationMetaDataUI(boolean showLogo) {
    // Captions on the TvView are turned on only if system captioning is enabled; attemptShowTvView
    // turns them off again when the preview becomes playable.
    if (mCaptioningManager.isEnabled()) mTvView.setCaptionEnabled(true);
    if (showLogo) {
      mSignalStrengthIndicator.setText(R.string.channel_mng_detail_signal_strength_poor);
    } else {
      mSignalStrengthIndicator.setText(R.string.channel_mng_detail_signal_strength_unavailable);
    }
    // Used as the Glide source when the station has no logo URL, in which case the request's error
    // or fallback drawable is what appears.
    String logoUrl = (mStation != null && mStation.getAvailableLogoUrl() != null) ? mStation.getAvailableLogoUrl() : "invalid";

    if (mStation != null) {
      String packageName = mStation.getPackageName();
      Drawable localLogoDrawable = null;
      try {
        // The app banner of the station's package is the local fallback; if the package is not
        // found it stays null.
        localLogoDrawable = getContext().getPackageManager().getApplicationBanner(packageName);
      } catch (PackageManager.NameNotFoundException e) {
        Log.i(TAG, "Can't find application banner for package : " + packageName);
      }
      final Drawable finalLocalLogoDrawable = localLogoDrawable;
      final String finalLogoUrl = logoUrl;
      // Preference order: the provider banner URL with the app banner as its error and fallback,
      // then the app banner directly, then the station logo URL with the built-in fallback icon;
      // the result is applied only if the station is unchanged and the logo view is visible.
      asyncProviderManager.loadProviderBannerUrl(mStation, (station, bannerUrl) -> {
        if (station == mStation && mChannelLogoView.getVisibility() == VISIBLE) {
          if (bannerUrl != null && !bannerUrl.isEmpty()) {
            loadWithGlide(bannerUrl, mChannelLogoView, finalLocalLogoDrawable);
          } else if (finalLocalLogoDrawable != null) {
            mChannelLogoView.setImageDrawable(finalLocalLogoDrawable);
          } else {
            loadWithGlide(finalLogoUrl, mChannelLogoView, null);
          }
        }
        return Unit.INSTANCE;
      });
    }
  }

  @SuppressLint("CheckResult")
  private void loadWithGlide(String logoUrl, ImageView targetView, @Nullable Drawable fallbackAndErrorDrawable) {
    // DiskCacheStrategy.RESOURCE keeps the decoded image in Glide's disk cache, so reselecting a
    // channel reuses it.
    RequestBuilder<Drawable> requestBuilder = Glide.with(getContext())
            .load(logoUrl)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    // The return values of error and fallback are dropped, so this relies on them changing
    // requestBuilder itself; without a local drawable both fall back to the built-in icon.
    if (fallbackAndErrorDrawable == null) {
      requestBuilder
              .error(R.drawable.on_now_card_fallback_icon)
              .fallback(R.drawable.on_now_card_fallback_icon);
    } else {
      requestBuilder
              .error(fallbackAndErrorDrawable)
              .fallback(fallbackAndErrorDrawable);
    }
    requestBuilder
            .into(targetView);
  }

  private void attemptShowTvView() {
    // Playable: the preview goes in front, audio is unmuted only while resumed, captions on the
    // preview are turned off and the signal text reads "good"; otherwise the preview stays muted
    // behind the logo.
    if (mPlayableStateTracker.isVideoPlayable()) {
      bringPreviewToFront(true);
      if (mEnableRequestAudioFocus) {
        liveTuner.unMute(mTVViewContainer);
      }
      mTvView.setCaptionEnabled(false);
      mSignalStrengthIndicator.setText(R.string.channel_mng_detail_signal_strength_good);
    } else {
      Log.i(TAG, "Channel is not ready to play. Cannot show TvView.");
      liveTuner.mute(mTVViewContainer);
      bringPreviewToFront(false);
    }
  }

  public Station getStation() {
    return mStation;
  }

  public ChannelManagerFilter getFilter() {
    return mFilter;
  }

  public void setFrequencyManualTuneAvailable(boolean available) {
    mIsFrequencyManualTuneAvailable = available;
  }

  public void setCurrentOffset(float offset) {
    mCurrentOffset = offset;
  }

  public void setSupportedOffset(float[] supportedOffset) {
    mSupportedOffset = supportedOffset;
  }

  // Stops the preview when the screensaver starts.
  private final BroadcastReceiver mChMngScreensaverReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Hides and resets the preview and clears the tracker, so after the screensaver the preview
      // waits for fresh tuner callbacks before it shows again.
      hideTvView(false);
      mTvView.reset();
      mPlayableStateTracker.reset();
    }
  };
}
