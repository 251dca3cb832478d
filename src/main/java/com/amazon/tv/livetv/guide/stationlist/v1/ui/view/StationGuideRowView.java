/*
 * Draws one station row of the guide: a tombstone on the left with a logo or a text fallback, an
 * optional channel number and a lock or favorite icon, next to a program lineup list.
 * onFinishInflate chooses and inflates the tombstone layout from feature flags and caches the
 * child views, so it must run before onBind. onBind loads the logo through Glide into a shared
 * LogoTarget, which calls back into attemptToUpdateLogo or attemptToShowFallback.
 * enterFocusedState and enterUnfocusedState restyle the tombstone, show or hide the header and
 * number, resize the row and pass the focus flag to every lineup child. onUnbind clears what bind
 * set and stops the metrics tracking that onBind started.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.data.repository.EpgUxFeatureRepository;
import com.amazon.tv.livetv.guide.stationlist.v1.domain.AddAutoCropStyleTagToMSAUrlUseCase;
import com.amazon.tv.livetv.guide.utils.GuideUtils;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.utils.MetricUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.base.Strings;

import java.lang.ref.WeakReference;

public class StationGuideRowView extends GuideRowView {
    private static final String TAG = StationGuideRowView.class.getSimpleName();

    /**
     * Built once and shared by every row; they are applied only to the fallback text, bold on
     * focus and normal when unfocused.
     */
    private static final Typeface FOCUSED_TYPEFACE = Typeface.create("AmazonEmber", Typeface.BOLD);
    private static final Typeface UNFOCUSED_TYPEFACE = Typeface.create("AmazonEmber", Typeface.NORMAL);

    private ImageView mStationLogo;
    protected TextView mStationLogoTextFallback;
    protected TextView mStationNumberText;
    private TextView mHeaderText;
    private ProgramLineupView mProgramLineupView;

    /**
     * Assigned in onFinishInflate; paired with mCevicheStationKey so that the key from the latest
     * onBind is the one stopped in onUnbind.
     */
    CevicheMetrics mCevicheMetrics;
    private String mCevicheStationKey;
    ParentalControlsRepository mParentalControlsRepository;
    PlaybackDeviceInfoRepository mPlaybackDeviceInfoRepository;
    EpgUxFeatureRepository mEpgUxFeatureRepository;

    AddAutoCropStyleTagToMSAUrlUseCase addAutoCropStyleTagToMSAUrlUseCase;

    private View mStationTombstone;
    private View mStationGuideRow;
    private ImageView mUserPreferenceIcon;

    /**
     * Both hold only weak references, so a pending delayed post or Glide callback does not by
     * itself keep this view reachable.
     */
    private DelayMarqueeRunnable mDelayMarqueeRunnable;
    private LogoTarget mLogoTarget;

    /**
     * Set in onBind and read by updateTombstoneOnFocus; unsetStationNumber resets it, so a
     * recycled row shows no number on focus until it is bound again.
     */
    private boolean mShowStationNumber;
    /**
     * Set in onBind and used only there, to skip the logo load and show the station name as text
     * instead.
     */
    private boolean mShowLogoText;

    OperatorNameDataSource operatorNameDataSource;

    public StationGuideRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StationGuideRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public StationGuideRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes, true);

        // Injection runs in the constructor, ahead of onFinishInflate, which already reads
        // mEpgUxFeatureRepository to choose the tombstone layout.
        GordonUiComponent.get().inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Returns true in this class; a subclass can override it to keep the layout without the
        // stub, in which case the lookups below find only views already in the layout.
        if (shouldInflateDynamicTombStone()) {
            ViewStub stub = findViewById(R.id.guide_station_row_tombstone_stub);
            ViewGroup.LayoutParams layoutParams = stub.getLayoutParams();
            // Flags are checked in a fixed order: wideband first, then EU, then FTVE, then the
            // default. Only the wideband and FTVE branches change the width; the EU and default
            // layouts keep the stub's own width.
            if (mEpgUxFeatureRepository.getUseWidebandTombstoneLayout()) {
                layoutParams.width = getResources().getDimensionPixelSize(
                        R.dimen.guide_station_tombstone_width_simplified);
                stub.setLayoutResource(R.layout.guide_station_row_tombstone_simplified);
            } else if (mEpgUxFeatureRepository.getUseEuFtveTombstoneLayout()) {
                stub.setLayoutResource(R.layout.guide_station_row_tombstone_eu);
            } else if (mEpgUxFeatureRepository.getUseFtveTombstoneLayout()) {
                layoutParams.width = getResources().getDimensionPixelSize(
                        R.dimen.guide_station_row_tombstone_width_ftve);
                stub.setLayoutResource(R.layout.guide_station_row_tombstone_ftve);
            } else {
                stub.setLayoutResource(R.layout.guide_station_row_tombstone);
            }
            // The params must be set before inflate, since ViewStub passes its own layout params
            // on to the view it inflates.
            stub.setLayoutParams(layoutParams);
            stub.inflate();
        }
        // These lookups come after the inflate so that the tombstone's children, such as
        // station_logo and station_number_text, can be found.
        mHeaderText = findViewById(R.id.header_text);
        mStationGuideRow = findViewById(R.id.station_guide_row);
        mStationTombstone = findViewById(R.id.station_tombstone);
        mStationLogo = findViewById(R.id.station_logo);
        mStationLogoTextFallback = findViewById(R.id.station_logo_text);
        mStationNumberText = findViewById(R.id.station_number_text);
        mProgramLineupView = findViewById(R.id.program_lineup_view);
        mUserPreferenceIcon = findViewById(R.id.user_preference_icon);

        mDelayMarqueeRunnable = new DelayMarqueeRunnable(new WeakReference<>(mStationLogoTextFallback));
        mLogoTarget = new LogoTarget(new WeakReference<>(this));

        mCevicheMetrics = ContentServiceComponent.INSTANCE.get().cevicheMetrics();
    }

    @Override
    public void onBind(GuideManager guideManager, String uri, StationGroup group) {
        // The station is looked up before super.onBind, and super.onBind still runs when it is
        // null; only the station-specific setup below is skipped.
        Station station = (Station) guideManager.getBaseModel(uri);

        super.onBind(guideManager, uri, group);
        if (station == null) {
            Log.e(TAG, "Station is null, can't bind to unknown station!");
            return;
        }

        String stationLogoUrl = station.getAvailableLogoUrl();
        // The result may be null, and the check before the Glide call treats null as having no
        // logo.
        String autoCroppedStationLogoUrl = addAutoCropStyleTagToMSAUrlUseCase.invoke(stationLogoUrl);
        // getDisplayNumber must not return null here. The number is shown on focus only when it is
        // non-empty and the channel-number flag is on.
        mShowStationNumber = !station.getDisplayNumber().isEmpty() && mEpgUxFeatureRepository.getShowChannelNumbers();

        final String stationName;
        // The short name is used only on a GB device and only when it is non-empty. For example,
        // if the short name is "", the display name is used.
        if( mPlaybackDeviceInfoRepository.isGBTv() && !Strings.isNullOrEmpty(station.getShortName())){
            stationName = station.getShortName();
        }
        else {
            stationName = station.getDisplayName();
        }

        mCevicheStationKey = MetricUtils.getCevicheKeyWithStation("StationGuideRow", station);
        mStationLogoTextFallback.setText(stationName);

        mStationNumberText.setText(getDisplayStationNumberText(station.getDisplayNumber()));

        // Text replaces the logo only when the flag is on and the station's playback input id is
        // recognized by ProviderManager; otherwise a logo load is attempted whenever a URL exists.
        if (mEpgUxFeatureRepository.getShouldUseVewdEpg()) {
            mShowLogoText = ProviderManager.isVewdInputId(station.getPlaybackInputId());
        } else {
            mShowLogoText = false;
        }

        // With this flag on, the number stays visible while unfocused as well, because
        // enterUnfocusedState then leaves it alone.
        if (mEpgUxFeatureRepository.getShowChannelNumbersForUnfocusedStations()) {
            mStationNumberText.setVisibility(View.VISIBLE);
        }
        // The load is asynchronous; mLogoTarget later receives either the drawable or a failure.
        // DiskCacheStrategy.RESOURCE caches the decoded result on disk.
        if (autoCroppedStationLogoUrl != null && !mShowLogoText) {
            Glide.with(mStationLogo.getContext())
                    .load(autoCroppedStationLogoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(mLogoTarget);
        } else {
            // Clearing the reused target cancels a load left over from the previous bind, so it
            // cannot overwrite this row's fallback; the cleared callback also empties the logo
            // image.
            Glide.with(mStationLogo.getContext()).clear(mLogoTarget);
            attemptToShowFallback();
        }

        setStationFavorite(station);

        mCevicheMetrics.startTrackingEvent(mCevicheStationKey, "StationGuideRow", "EPG");
    }

    /**
     * Builds the remote accessibility hint and picks the icon. For number "7", the hint becomes
     * the formatted number string, then ", ", then the station hint, whose wording depends on the
     * favorite flag.
     */
    private void setStationFavorite(Station station) {
        Resources resources = getContext().getResources();

        int stringResource = station.isFavorite()
                ? R.string.guide_station_accessibility_hint_as_favorite
                : R.string.guide_station_accessibility_hint;
        String accessibilityHint = resources.getString(stringResource, station.getDisplayName());
        String stationNumber = station.getDisplayNumber();

        if (!stationNumber.isEmpty()) {
            String stationNumberText = String.format(
                    resources.getString(R.string.guide_station_number_accessibility_hint),
                    stationNumber
            );
            setTombstoneTextAsAccessibilityHintRemote(
                    String.format("%s, %s", stationNumberText, accessibilityHint)
            );
        } else {
            setTombstoneTextAsAccessibilityHintRemote(accessibilityHint);
        }

        // The lock takes precedence over the favorite, but only while parental controls are
        // enabled.
        if (mParentalControlsRepository.isParentalControlsEnabled()
                && station.isLocked()) {
            mUserPreferenceIcon.setImageDrawable(
                    getContext().getDrawable(R.drawable.ic_epg_row_lock_selector));
            mUserPreferenceIcon.setVisibility(View.VISIBLE);
        } else if (station.isFavorite()) {
            mUserPreferenceIcon.setImageDrawable(
                    getContext().getDrawable(R.drawable.ic_epg_row_favorite_selector));
            mUserPreferenceIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, keeps the icon's space so the tombstone layout does not shift
            // between rows.
            mUserPreferenceIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every child of the lineup must be a ProgramEventView, or the cast throws. Each child gets
     * the current mFocused value from the base class.
     */
    private void notifyChildrenOfFocusedStateChange() {
        for (int i = 0; i < mProgramLineupView.getChildCount(); i++) {
            ProgramEventView child = (ProgramEventView) mProgramLineupView.getChildAt(i);
            child.onRowFocusChanged(mFocused);
        }
    }

    @Override
    public void enterFocusedState() {
        super.enterFocusedState();
        updateTombstoneOnFocus();
        // The header is hidden while focused, and the inner row is given the full focused height.
        mHeaderText.setVisibility(View.GONE);

        // Update layout to give focused row entire height
        ViewGroup.LayoutParams lp = mStationGuideRow.getLayoutParams();
        lp.height = getFocusedRowHeight();
        mStationGuideRow.setLayoutParams(lp);
        notifyChildrenOfFocusedStateChange();
    }

    @Override
    public void enterUnfocusedState() {
        super.enterUnfocusedState();
        // Cancels a marquee start that is still waiting from updateTombstoneOnFocus and stops any
        // running scroll.
        if (mEpgUxFeatureRepository.getShouldMarqueeLogoText()) {
            mStationLogoTextFallback.removeCallbacks(mDelayMarqueeRunnable);
            mStationLogoTextFallback.setSelected(false);
        }

        // Update focused state when leaving station tombstone
        mStationTombstone.setBackground(getContext().getDrawable(getTombstoneUnfocusedBackground()));
        mUserPreferenceIcon.setSelected(false);

        // Restores the unfocused color and typeface only when the text fallback is the visible
        // tombstone content.
        if (mStationLogoTextFallback.getVisibility() == View.VISIBLE) {
            mStationLogoTextFallback.setTextColor(
                    getContext().getResources().getColor(R.color.jarvis_light_grey_100_pc));
            mStationLogoTextFallback.setTypeface(UNFOCUSED_TYPEFACE);
            mStationLogoTextFallback.removeCallbacks(mDelayMarqueeRunnable);
            mStationLogoTextFallback.setSelected(false);
        }

        // Grab from field to avoid possible thread side effects
        final StationGroup station = this.mStationGroup;
        if (station == null || !mGuideManager.shouldShowGroupHeader(mFocused)) {
            mHeaderText.setVisibility(View.GONE);
        } else {
            // Request the operator name if available from a separate data source
            final String requestedStationGroupId = station.getId();
            // The operator name arrives through a callback. The header is made visible below at
            // once, before the callback sets its text.
            operatorNameDataSource.requestOperatorName(
                    station.getId(),
                    (operatorName) -> {
                        StationGroup currentStation = this.mStationGroup;
                        // Double-check that if we've been rebound to a different StationGroup during this
                        // callback's lifecycle that we don't return a result for an older one.
                        if (currentStation != null && requestedStationGroupId.equals(currentStation.getId())) {
                            // For example, a null or "" operator name falls back to the group's
                            // own header text.
                            String headerText = (operatorName == null || operatorName.isEmpty())
                                    ? currentStation.getGroupHeader()
                                    : operatorName;
                            mHeaderText.setText(headerText);
                        }
                        return null; // returning null for kotlin.Unit.INSTANCE
                    }
            );

            mHeaderText.setVisibility(View.VISIBLE);
        }

        // Without this flag the number is hidden whenever the row loses focus, and
        // updateTombstoneOnFocus shows it again if mShowStationNumber is set.
        if (!mEpgUxFeatureRepository.getShowChannelNumbersForUnfocusedStations()) {
            mStationNumberText.setVisibility(View.GONE);
        }

        // Update layout to give unfocused row base height
        ViewGroup.LayoutParams lp = mStationGuideRow.getLayoutParams();
        lp.height = getBaseUnfocusedRowHeight();
        mStationGuideRow.setLayoutParams(lp);
        notifyChildrenOfFocusedStateChange();
    }

    @Override
    public int getUnfocusedRowHeight() {
        int rowHeight = getBaseUnfocusedRowHeight();

        if (mStationGroup != null && mGuideManager.shouldAddGroupHeaderHeightToGuideRow()) {
            rowHeight += GuideUtils.getRowHeaderHeight(getContext());
        }

        return rowHeight;
    }

    /**
     * The focused and unfocused backgrounds follow the same rounded-corner flag, so the two states
     * always match in shape.
     */
    private int getTombstoneFocusedBackground() {
        if (mEpgUxFeatureRepository.getUseRoundedCorners()) {
            return R.drawable.guide_station_tombstone_background_focused_rounded;
        } else {
            return R.drawable.guide_station_tombstone_background_focused_square;
        }
    }

    private int getTombstoneUnfocusedBackground() {
        if (mEpgUxFeatureRepository.getUseRoundedCorners()) {
            return R.drawable.guide_station_tombstone_background_unfocused_rounded;
        } else {
            return R.drawable.guide_station_tombstone_background_unfocused_square;
        }
    }

    @Override
    public void onUnbind() {
        super.onUnbind();

        // Reset everything
        mHeaderText.setText("");
        mHeaderText.setVisibility(View.GONE);
        mStationLogoTextFallback.removeCallbacks(mDelayMarqueeRunnable);
        mStationLogoTextFallback.setSelected(false);
        mStationLogoTextFallback.setText("");
        mStationLogo.setImageResource(0);
        unsetStationNumber();

        mCevicheMetrics.stopTrackingEvent(mCevicheStationKey, "StationGuideRow", "EPG");
    }

    /**
     * Protected so that subclasses can reuse it. The text is also emptied, so a recycled row shows
     * no stale number.
     */
    protected void unsetStationNumber() {
        mShowStationNumber = false;
        mStationNumberText.setVisibility(View.GONE);
        mStationNumberText.setText("");
    }

    @Override
    public RecyclerView getRecyclerView() {
        return findViewById(R.id.program_lineup_view);
    }

    /**
     * Replaces any previous delegate on each bind, so only the latest hint is reported. The hint
     * travels in the node info extras under a custom usage-hint key.
     */
    private void setTombstoneTextAsAccessibilityHintRemote(final String hint) {
        setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.getExtras().putString("com.amazon.accessibility.usageHint.remote", hint);
            }
        });
    }

    @Override
    public void onWindowPositionChanged() {
        mProgramLineupView.resetScroll();
    }

    @Override
    public void onScrollablePositionChanged() {
        // Past events are dropped first, then the focus state is reapplied, then the adapter is
        // refreshed so the remaining children redraw. The adapter must not be null at this point.
        mProgramLineupView.removePastEvents();

        if (mGuideManager.isFocusedOrShouldFocus(mUri)) {
            enterFocusedState();
        } else {
            enterUnfocusedState();
        }

        mProgramLineupView.getAdapter().notifyDataSetChanged();
    }

    @SuppressWarnings("ConstantConditions")
    void attemptToShowFallback() {
        if (mUri == null) {
            return;
        }

        Station station = (Station) mGuideManager.getBaseModel(mUri);

        if (station != null) {
            mStationLogoTextFallback.setVisibility(View.VISIBLE);
            mStationLogo.setVisibility(View.GONE);
            if (mEpgUxFeatureRepository.getShouldMarqueeLogoText()) {
                applyMarqueeToLogoText();
            } else {
                applyStaticToLogoText();
            }
        } else {
            Log.e(TAG, "Error with null station when attempt to show text fallback");
        }
    }

    private void applyMarqueeToLogoText() {
        // A repeat limit of -1 scrolls without end, but TextView scrolls a marquee only while the
        // view is selected, which DelayMarqueeRunnable sets.
        mStationLogoTextFallback.setMarqueeRepeatLimit(-1);
        mStationLogoTextFallback.setSingleLine(true);
        mStationLogoTextFallback.setMaxLines(1);
        mStationLogoTextFallback.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    private void applyStaticToLogoText() {
        // Allows up to two lines and cuts any overflow with a trailing ellipsis.
        mStationLogoTextFallback.setSingleLine(false);
        mStationLogoTextFallback.setMaxLines(2);
        mStationLogoTextFallback.setEllipsize(TextUtils.TruncateAt.END);
    }


    @SuppressWarnings("ConstantConditions")
    void attemptToUpdateLogo(Drawable drawable) {
        if (mUri == null) {
            return;
        }
        Station station = (Station) mGuideManager.getBaseModel(mUri);

        if (station != null) {
            mStationLogo.setImageDrawable(drawable);
            mStationLogo.setVisibility(View.VISIBLE);
            mStationLogoTextFallback.setVisibility(View.GONE);
        } else {
            Log.e(TAG, "Error with null station when attempt to update logo");
        }
    }

    /**
     * Applies the focused tombstone look. The number is shown only if onBind allowed it, and the
     * fallback text is restyled and selected after 500 ms so that any marquee starts after a short
     * delay.
     */
    private void updateTombstoneOnFocus() {
        mStationTombstone.setBackground(getContext().getDrawable(getTombstoneFocusedBackground()));
        mUserPreferenceIcon.setSelected(true);

        if (mShowStationNumber) {
            mStationNumberText.setVisibility(View.VISIBLE);
        }

        // Update focused state for fallback text tombstone
        if (mStationLogoTextFallback.getVisibility() == VISIBLE) {
            mStationLogoTextFallback.setTextColor(
                    getContext().getResources().getColor(R.color.station_row_text_focused_color));
            mStationLogoTextFallback.setTypeface(FOCUSED_TYPEFACE);
            mStationLogoTextFallback.postDelayed(mDelayMarqueeRunnable, 500);
        }
    }

    /**
     * Hook that returns the number unchanged; a subclass can reformat the number before it is
     * shown.
     */
    protected String getDisplayStationNumberText(String displayStationNumber) {
        return displayStationNumber;
    }

    protected boolean shouldInflateDynamicTombStone() {
        return true;
    }

    /**
     * Selects the fallback TextView when run, which starts a marquee if one is set. If the view
     * has been collected, it does nothing.
     */
    static class DelayMarqueeRunnable implements Runnable {
        private final WeakReference<TextView> mViewRef;

        public DelayMarqueeRunnable(WeakReference<TextView> viewRef) {
            mViewRef = viewRef;
        }

        @Override
        public void run() {
            TextView view = mViewRef.get();
            if (view != null) {
                view.setSelected(true);
            }
        }
    }

    /**
     * Routes Glide results back to the row: success shows the logo, clearing empties the image,
     * and failure shows the text fallback. Each callback does nothing once the row has been
     * collected.
     */
    static class LogoTarget extends CustomTarget<Drawable> {
        private final WeakReference<StationGuideRowView> mViewRef;

        public LogoTarget(WeakReference<StationGuideRowView> viewRef) {
            mViewRef = viewRef;
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            StationGuideRowView view = mViewRef.get();
            if (view != null) {
                view.attemptToUpdateLogo(resource);
            }
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            StationGuideRowView view = mViewRef.get();
            if (view != null) {
                view.mStationLogo.setImageDrawable(null);
            }
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            StationGuideRowView view = mViewRef.get();
            if (view != null) {
                view.attemptToShowFallback();
            }
        }
    }
}
