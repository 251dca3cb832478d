/*
 * Renders one station row of a program guide: a tombstone cell that shows the station's logo image
 * or, failing that, its name as text, with an optional channel number, favorite badge and group
 * header, beside a scrolling program lineup. onFinishInflate chooses and inflates the tombstone
 * layout and looks up the child views. onBind fills those views from the station model fetched
 * from the guide manager and starts the logo load, through Glide for local paths and through a
 * SICS loader for others; onUnbind clears the views and cancels the loads. Logo results arrive
 * asynchronously, so each callback re-reads the currently bound station through mUri before
 * touching views. Focus changes restyle the tombstone, resize the row and pass the new focus state
 * to each program event child.
 */
package com.amazon.tv.livetv.guide.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.utils.TIFUtils;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.utils.EpgUxFeatureRepository;
import com.amazon.tv.livetv.guide.utils.GuideUtils;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.sics.SicsSingleImageLoader;
import com.amazon.tv.livetv.utils.MetricUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.base.Strings;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class StationGuideRowView extends GuideRowView {
    private static final String TAG = "StationGuideRowView";
    /**
     * Both styles are held statically so every focus change reuses the same Typeface instances
     * instead of creating new ones.
     */
    private static final Typeface FOCUSED_TYPEFACE = Typeface.create("AmazonEmber", Typeface.BOLD);
    private static final Typeface UNFOCUSED_TYPEFACE = Typeface.create("AmazonEmber", Typeface.NORMAL);

    protected TextView mStationLogoTextFallback;
    protected TextView mStationNumberText;
    @Inject
    CevicheMetrics mCevicheMetrics;
    @Inject
    EpgUxFeatureRepository mEpgUxFeatureRepository;
    private TextView mHeaderText;
    private View mStationGuideRow;
    private View mStationTombstone;
    private ImageView mStationLogo;
    private ImageView mFavoriteBadge;
    private SicsSingleImageLoader mLogoLoader;
    private ProgramLineupView mProgramLineupView;
    /**
     * Set in onBind only when the station has a non-empty display number and channel numbers are
     * enabled; updateTombstoneOnFocus reads it to decide whether to reveal the number.
     */
    private boolean mShowStationNumber;
    /**
     * When true, onBind skips the image load and goes straight to the text fallback.
     */
    private boolean mShowLogoText;

    /**
     * Created once in onFinishInflate and reused for every local logo load, so clearing it in
     * onUnbind cancels whichever load is pending.
     */
    private LogoTarget mLogoTarget;

    /**
     * Results for remote logos are checked against the logo URL of the station bound now, because
     * a recycled row may be rebound while a load is in flight. Example: a row bound to station A
     * starts loading A's logo and is then rebound to B; when A's image arrives, its path differs
     * from B's logo URL and the image is dropped.
     */
    private SicsSingleImageLoader.ImageLoadCallback mLogoLoadCallback = new SicsSingleImageLoader.ImageLoadCallback() {
        @Override
        public void onImageReady(String imagePath, Drawable drawable) {
            String stationId = mUri;
            // A null mUri leaves no station to match the image against, so the result is ignored.
            if (stationId == null) {
                return;
            }
            Station station = (Station) mGuideManager.getBaseModel(stationId);
            if (station != null &&
                    imagePath.equals(station.getAvailableLogoUrl())) {
                mStationLogo.setImageDrawable(drawable);
                mStationLogo.setVisibility(View.VISIBLE);
                mStationLogoTextFallback.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(String imagePath) {
            String stationId = mUri;
            if (stationId == null) {
                return;
            }
            Station station = (Station) mGuideManager.getBaseModel(stationId);
            if (station != null &&
                    imagePath.equals(station.getAvailableLogoUrl())) {
                // A failed load of the current station's logo shows the station name text in place
                // of the image.
                attemptToShowFallback();
            }
        }
    };

    /**
     * Posted on the fallback text when focus arrives; selecting the text view starts its marquee
     * when marquee ellipsizing is set.
     */
    private DelayMarqueeRunnable mDelayMarqueeRunnable;
    /**
     * Built per station in onBind and used both to start tracking there and to stop it in
     * onUnbind, so the two calls share one key.
     */
    private String mCevicheStationKey;

    public StationGuideRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StationGuideRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public StationGuideRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes, true);
        // Injection fills the @Inject fields here, so mEpgUxFeatureRepository is ready before
        // onFinishInflate reads it.
        GordonUiComponent.get().inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Feature flags are checked in order and the first match wins: wideband before EU, EU
        // before the other layout, then the default. The EU and default branches keep the stub's
        // width from XML.
        if (shouldInflateDynamicTombStone()) {
            ViewStub dynamicTombstoneStub = findViewById(R.id.guide_station_row_tombstone_stub);
            ViewGroup.LayoutParams layoutParams = dynamicTombstoneStub.getLayoutParams();
            if (mEpgUxFeatureRepository.getUseWidebandTombstoneLayout()) {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.guide_station_tombstone_width_simplified);
                dynamicTombstoneStub.setLayoutResource(R.layout.guide_station_row_tombstone_simplified);
            } else if (mEpgUxFeatureRepository.getUseEuFtveTombstoneLayout()) {
                dynamicTombstoneStub.setLayoutResource(R.layout.guide_station_row_tombstone_eu);
            } else if (mEpgUxFeatureRepository.getUseFtveTombstoneLayout()) {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.guide_station_row_tombstone_width_ftve);
                dynamicTombstoneStub.setLayoutResource(R.layout.guide_station_row_tombstone_ftve);
            } else {
                dynamicTombstoneStub.setLayoutResource(R.layout.guide_station_row_tombstone);
            }
            // The params are set before inflate so the inflated tombstone takes the chosen width.
            dynamicTombstoneStub.setLayoutParams(layoutParams);
            dynamicTombstoneStub.inflate();
        }
        // These lookups run after the stub is inflated so that views from the tombstone layout,
        // such as station_tombstone, can be found.
        mHeaderText = (TextView) findViewById(R.id.header_text);
        mStationGuideRow = findViewById(R.id.station_guide_row);
        mStationTombstone = findViewById(R.id.station_tombstone);
        mStationLogo = (ImageView) findViewById(R.id.station_logo);
        mStationLogoTextFallback = (TextView) findViewById(R.id.station_logo_text);
        mStationNumberText = (TextView) findViewById(R.id.station_number_text);
        mProgramLineupView = (ProgramLineupView) findViewById(R.id.program_lineup_view);
        mFavoriteBadge =  (ImageView) findViewById(R.id.favorite_icon);

        // Both helpers hold weak references, so a pending post or image load does not keep the
        // views reachable.
        mDelayMarqueeRunnable = new DelayMarqueeRunnable(new WeakReference<>(mStationLogoTextFallback));
        mLogoTarget = new LogoTarget(new WeakReference<>(this));
        mCevicheMetrics = ContentServiceComponent.INSTANCE.get().cevicheMetrics();
    }

    @Override
    public void onBind(GuideManager guideManager, String stationUri, String groupHeader) {
        Station station = (Station) guideManager.getBaseModel(stationUri);
        // super.onBind runs even for an unknown station, so the base binding state is set before
        // the early return below.
        super.onBind(guideManager, stationUri, groupHeader);
        if (station == null) {
            Log.e(TAG, "Station is null, can't bind to unknown station!");
            return;
        }
        // Created lazily because onUnbind discards the loader; the first bind after construction
        // or unbind makes a new one.
        if (mLogoLoader == null) {
            mLogoLoader = new SicsSingleImageLoader(guideManager.getSicsManager(), mLogoLoadCallback);
        }

        String logoPath = station.getAvailableLogoUrl();
        // Example: a display number of "" keeps the number hidden on focus even when channel
        // numbers are enabled.
        mShowStationNumber = !station.getDisplayNumber().isEmpty() && mEpgUxFeatureRepository.getShowChannelNumbers();
        String stationName = station.getDisplayName();
        mCevicheStationKey = MetricUtils.getCevicheKeyWithStation("StationGuideRow",
            station);
        mStationLogoTextFallback.setText(stationName);
        mStationNumberText.setText(getDisplayStationNumberText(station.getDisplayNumber()));
        // setVewdLogoText may overwrite this with whether the station's playback input is a Vewd
        // input.
        mShowLogoText = mEpgUxFeatureRepository.getShouldPreferLogoTextOverLogo();
        if (mEpgUxFeatureRepository.getShouldUseVewdEpg()) {
            setVewdLogoText(station, stationName);
        }
        // With this flag the number is visible from bind onward; without it the number appears
        // only on focus, when mShowStationNumber allows.
        if(mEpgUxFeatureRepository.getShowChannelNumbersForUnfocusedStations()){
            mStationNumberText.setVisibility(View.VISIBLE);
        }
        // The text fallback is used when there is no logo URL or text is preferred; otherwise the
        // load ends either in a logo or, on failure, in the fallback.
        if (logoPath == null || mShowLogoText) {
            attemptToShowFallback();
        } else {
            // A local logo is opened directly instead of going through the SICS image loader.
            if (TIFUtils.isLocalPath(logoPath)) {
                Glide.with(mStationLogo.getContext())
                    .load(logoPath)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(mLogoTarget);
            } else {
                // The path is validated by the loader first, and the station URI is passed with
                // it.
                mLogoLoader.loadImage(mLogoLoader.validateImagePath(logoPath), stationUri);
            }
        }
        setStationFavorite(station);

        // Each start here is paired with the stop in onUnbind using the same key.
        mCevicheMetrics.startTrackingEvent(mCevicheStationKey, "StationGuideRow",
                "EPG");
    }

    /**
     * Builds the spoken hint from the station name, choosing the favorite wording for favorite
     * stations, and puts the formatted number hint in front when a number exists, giving "<number
     * hint>, <name hint>". The badge is INVISIBLE rather than GONE, so it keeps its space and the
     * layout does not shift between favorite and non-favorite rows.
     */
    private void setStationFavorite(Station station) {
        Resources resource = getContext().getResources();
        String stationName = station.getDisplayName();
        int accessibilityHintValue = R.string.guide_station_accessibility_hint;
        if (station.isFavorite()) {
            accessibilityHintValue = R.string.guide_station_accessibility_hint_as_favorite;
        }
        String ariaLabel = resource.getString(accessibilityHintValue, stationName);
        String stationNumber = station.getDisplayNumber();
        if (!stationNumber.isEmpty()) {
            ariaLabel = String.format("%s, %s",
                    String.format(resource.getString(R.string.guide_station_number_accessibility_hint),
                            stationNumber), ariaLabel);
        }
        setTombstoneTextAsAccessibilityHintRemote(ariaLabel);
        mFavoriteBadge.setVisibility(station.isFavorite() ? View.VISIBLE : View.INVISIBLE);
    }

    private void setVewdLogoText(Station station, String stationName) {
        // Names longer than 14 characters are replaced by the short name when one exists. Example:
        // a 20-character name with a short name shows the short name, while a 14-character name is
        // kept; the smaller text size applies either way.
        if (stationName.length() > 14 && !Strings.isNullOrEmpty(station.getShortName())) {
            mStationLogoTextFallback.setText(station.getShortName());
        }
        mStationLogoTextFallback.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            getResources().getDimension(R.dimen.guide_station_tombstone_text_small_size));
        mShowLogoText = ProviderManager.isVewdInputId(station.getPlaybackInputId());
    }

    /**
     * Each lineup child is cast to ProgramEventView, so the lineup must hold only that view type;
     * each receives the row's current mFocused.
     */
    private void notifyChildrenOfFocusedStateChange() {
        for (int i = 0; i < mProgramLineupView.getChildCount(); i++) {
            ProgramEventView programEventView = (ProgramEventView) mProgramLineupView.getChildAt(i);
            programEventView.onRowFocusChanged(mFocused);
        }
    }

    @Override
    public void enterFocusedState() {
        super.enterFocusedState();
        // The tombstone is restyled, the header hidden and the row grown to the focused height
        // before children are told of the change.
        updateTombstoneOnFocus();
        mHeaderText.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = mStationGuideRow.getLayoutParams();
        layoutParams.height = getFocusedRowHeight();
        mStationGuideRow.setLayoutParams(layoutParams);

        notifyChildrenOfFocusedStateChange();
    }

    @Override
    public void enterUnfocusedState() {
        super.enterUnfocusedState();
        // Stops a marquee that is running or still waiting on its delay.
        if (mEpgUxFeatureRepository.getShouldMarqueeLogoText()) {
            mStationLogoTextFallback.removeCallbacks(mDelayMarqueeRunnable);
            mStationLogoTextFallback.setSelected(false);
        }
        mStationTombstone.setBackground(getContext().getDrawable(getTombstoneUnfocusedBackground()));
        // Text styling is only touched while the fallback is visible; when the logo image shows,
        // the hidden text is left as it is.
        if (mStationLogoTextFallback.getVisibility() == View.VISIBLE) {
            mStationLogoTextFallback.setTextColor(getContext().getResources().getColor(R.color.jarvis_light_grey_100_pc));
            mStationLogoTextFallback.setTypeface(UNFOCUSED_TYPEFACE);
            mStationLogoTextFallback.removeCallbacks(mDelayMarqueeRunnable);
            mStationLogoTextFallback.setSelected(false);
        }
        // The header appears only when a group header was bound and the guide manager allows it
        // for this focus state; it is shown upper-cased.
        if (mStationGroupHeader != null && mGuideManager.shouldShowGroupHeader(mFocused)) {
            mHeaderText.setText(mStationGroupHeader.toUpperCase());
            mHeaderText.setVisibility(View.VISIBLE);
        } else {
            mHeaderText.setVisibility(View.GONE);
        }

        // The number is hidden when focus leaves unless unfocused stations are set to show
        // numbers.
        if(!mEpgUxFeatureRepository.getShowChannelNumbersForUnfocusedStations())
            mStationNumberText.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = mStationGuideRow.getLayoutParams();
        // The row itself takes the base height; the header's extra height is added only in
        // getUnfocusedRowHeight.
        layoutParams.height = getBaseUnfocusedRowHeight();
        mStationGuideRow.setLayoutParams(layoutParams);

        notifyChildrenOfFocusedStateChange();
    }

    @Override
    public int getUnfocusedRowHeight() {
        int unfocusedRowHeight = getBaseUnfocusedRowHeight();
        return mStationGroupHeader != null && mGuideManager.shouldAddGroupHeaderHeightToGuideRow()
                ? unfocusedRowHeight + GuideUtils.getRowHeaderHeight(getContext())
                : unfocusedRowHeight;
    }

    private int getTombstoneFocusedBackground() {
        // Both background helpers choose the drawable from the rounded-corners flag, so focused
        // and unfocused looks always match in shape.
        return mEpgUxFeatureRepository.getUseRoundedCorners() ? R.drawable.guide_station_tombstone_background_focused_rounded : R.drawable.guide_station_tombstone_background_focused_square;
    }

    private int getTombstoneUnfocusedBackground() {
        return mEpgUxFeatureRepository.getUseRoundedCorners() ? R.drawable.guide_station_tombstone_background_unfocused_rounded : R.drawable.guide_station_tombstone_background_unfocused_square;
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        mHeaderText.setText("");
        mHeaderText.setVisibility(View.GONE);
        mStationLogoTextFallback.removeCallbacks(mDelayMarqueeRunnable);
        mStationLogoTextFallback.setSelected(false);
        mStationLogoTextFallback.setText("");
        // Cancels a pending local logo load so its result cannot reach the next station bound here.
        Glide.with(mStationLogo.getContext().getApplicationContext()).clear(mLogoTarget);
        // Resource id 0 clears the image shown by the previous station.
        mStationLogo.setImageResource(0);
        unsetStationNumber();
        // The loader is unloaded and dropped; the next bind builds a fresh one.
        if (mLogoLoader != null) {
            mLogoLoader.unloadImage();
        }
        mLogoLoader = null;
        mCevicheMetrics.stopTrackingEvent(mCevicheStationKey, "StationGuideRow",
            "EPG");
    }

    /**
     * Clears the flag as well as the text, so a later focus cannot reveal a stale number.
     */
    protected void unsetStationNumber() {
        mShowStationNumber = false;
        mStationNumberText.setVisibility(View.GONE);
        mStationNumberText.setText("");
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Looks the lineup up by id on each call rather than returning the cached field.
        return (RecyclerView) findViewById(R.id.program_lineup_view);
    }

    /**
     * The hint goes into the node's extras under a usage-hint key, not into the content
     * description; the anonymous delegate captures the final string.
     */
    private void setTombstoneTextAsAccessibilityHintRemote(final String hint) {
        // The delegate is not unset on unbind; the next bind replaces it.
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
        // A change in window position returns the lineup to its starting scroll.
        mProgramLineupView.resetScroll();
    }

    @Override
    public void onScrollablePositionChanged() {
        // Past events are pruned first, then the focus state is reapplied, then the adapter is
        // notified so children rebind against the pruned data.
        mProgramLineupView.removePastEvents();
        // This updates recycled views in Program Lineup View to handle date changes.
        if (mGuideManager.isFocusedOrShouldFocus(mUri)) {
            enterFocusedState();
        } else {
            enterUnfocusedState();
        }
        mProgramLineupView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Attempts to show the text fallback; logs an error if the station does not exist.
     */
    void attemptToShowFallback() {
        String stationId = mUri;
        if (stationId == null) {
            return;
        }
        Station station = (Station) mGuideManager.getBaseModel(stationId);
        if (station != null) {
            mStationLogoTextFallback.setVisibility(View.VISIBLE);
            mStationLogo.setVisibility(View.GONE);
            // Marquee mode scrolls one line; static mode wraps to two lines with an ellipsis.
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
        // A repeat limit of -1 makes the marquee repeat without end while the view is selected.
        mStationLogoTextFallback.setMarqueeRepeatLimit(-1);
        mStationLogoTextFallback.setSingleLine(true);
        mStationLogoTextFallback.setMaxLines(1);
        mStationLogoTextFallback.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    private void applyStaticToLogoText() {
        mStationLogoTextFallback.setSingleLine(false);
        mStationLogoTextFallback.setMaxLines(2);
        mStationLogoTextFallback.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Unlike the SICS callback, no URL is compared here; stale local results are kept from landing
     * by clearing mLogoTarget in onUnbind.
     */
    void attemptToUpdateLogo(Drawable image) {
        String stationId = mUri;
        if (stationId == null) {
            return;
        }
        Station station = (Station) mGuideManager.getBaseModel(stationId);
        if (station != null) {
            mStationLogo.setImageDrawable(image);
            mStationLogo.setVisibility(View.VISIBLE);
            mStationLogoTextFallback.setVisibility(View.GONE);
        } else {
            Log.e(TAG, "Error with null station when attempt to update logo");
        }
    }

    private void updateTombstoneOnFocus() {
        mStationTombstone.setBackground(getContext().getDrawable(getTombstoneFocusedBackground()));
        if (mShowStationNumber) {
            mStationNumberText.setVisibility(View.VISIBLE);
        }
        if (mStationLogoTextFallback.getVisibility() == View.VISIBLE) {
            mStationLogoTextFallback.setTextColor(getContext().getResources().getColor(R.color.station_row_text_focused_color));
            mStationLogoTextFallback.setTypeface(FOCUSED_TYPEFACE);
            // The marquee starts 500 ms after focus; if focus leaves first, enterUnfocusedState
            // removes the pending runnable.
            mStationLogoTextFallback.postDelayed(mDelayMarqueeRunnable, 500);
        }
    }
    /**
     * Returns the number unchanged; subclasses can override it to format the displayed number.
     */
    protected String getDisplayStationNumberText(String number) {
        return number;
    }

    /**
     * Whether onFinishInflate inflates the tombstone layout into its ViewStub.
     */
    protected boolean shouldInflateDynamicTombStone() {
        // Returns true here, so onFinishInflate always inflates the stub unless a subclass
        // overrides this.
        return true;
    }

    /**
     * Glide target for local logos: ready images go to attemptToUpdateLogo, failures to the text
     * fallback, and a cleared load empties the logo. Each step is skipped when the row is no
     * longer reachable.
     */
    static class LogoTarget extends CustomTarget<Drawable> {
        private final WeakReference<StationGuideRowView> mViewRef;

        public LogoTarget(WeakReference<StationGuideRowView> ref) {
            mViewRef = ref;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            StationGuideRowView view = mViewRef.get();
            if (view != null) {
                view.attemptToUpdateLogo(resource);
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            StationGuideRowView view = mViewRef.get();
            if (view != null) {
                view.mStationLogo.setImageDrawable(null);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable error) {
            StationGuideRowView view = mViewRef.get();
            if (view != null) {
                view.attemptToShowFallback();
            }
        }
    }

    /**
     * Only selects the text view; the marquee itself starts because applyMarqueeToLogoText set
     * marquee ellipsizing on it.
     */
    static class DelayMarqueeRunnable implements Runnable {
        private final WeakReference<TextView> mViewRef;

        public DelayMarqueeRunnable(WeakReference<TextView> ref) {
            mViewRef = ref;
        }

        @Override
        public void run() {
            TextView view = mViewRef.get();
            if (view != null) {
                view.setSelected(true);
            }
        }
    }

}
