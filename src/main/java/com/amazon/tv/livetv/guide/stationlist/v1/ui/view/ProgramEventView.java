/*
 * Shows one program event as a tile in a station's row of the live TV guide, with its title, its
 * time range and a bar showing how far the airing has progressed. The host must call onBind after
 * inflation, giving the shared GuideManager, the station URI and the event. The tile's width comes
 * from the event's time span, clipped to the guide's scrollable range. setProgram then fills in
 * the airing details, and may start a DVR badge task, add a rating icon and update text styles.
 * Focus changes (onRowFocusChanged), scrolling (layoutVisibleArea) and periodic refreshes
 * (onGuideRefresh) restyle the tile and resize the progress bar. onUnbind cancels the badge task,
 * stops the recorded-program observer and closes any open context menu.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import amazon.media.tv.AmazonTvContract;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.BatchedContentObserver;
import com.amazon.tv.caltrain.model.VideoItemContentRating;
import com.amazon.tv.caltrain.util.UIUtils;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RecordingOperationHandler;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.contextmenu.v1.view.DvrStationContextMenuPresenter;
import com.amazon.tv.livetv.guide.contextmenu.v1.view.StationContextMenuPresenter;
import com.amazon.tv.livetv.guide.data.repository.EpgUxFeatureRepository;
import com.amazon.tv.livetv.guide.stationlist.v1.RegisterContentObserver;
import com.amazon.tv.livetv.guide.stationlist.v1.data.GuideRefreshListener;
import com.amazon.tv.livetv.guide.stationlist.v1.data.ProgramEventViewAsyncTask;
import com.amazon.tv.livetv.guide.utils.GuideUtils;
import com.amazon.tv.livetv.metrics.model.EpgStationListInteractionEvent;
import com.amazon.tv.livetv.metrics.model.StationListInteractionAction;
import com.amazon.tv.livetv.metrics.model.StationListInteractionIndexType;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.amazon.tv.livetv.utils.UiMetrics;
import com.amazon.tv.livetv.view.anim.LiveUiAnimationState;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public class ProgramEventView extends FrameLayout implements GuideRefreshListener {

    private static final String TAG = ProgramEventView.class.getSimpleName();

    /**
     * Shared by every instance and passed to the DVR context menu presenter. Successes are ignored
     * and failures are only logged.
     */
    private static final RecordingOperationHandler.RecordingOperationCallback mRecordingOperationCallback =
            new RecordingOperationHandler.RecordingOperationCallback() {

                @Override
                public void onRecordingOperationSucceeded(boolean isScheduleOperation) {}

                @Override
                public void onRecordingOperationFailed(boolean isScheduleOperation, int error) {
                    // The flag tells a schedule operation from a cancel, so the log names which
                    // one failed with the given status code.
                    if (isScheduleOperation) {
                        Log.e(TAG, "Schedule recording failed with statusCode:" + error);
                    } else {
                        Log.e(TAG, "Cancel recording failed with statusCode:" + error);
                    }
                }
            };

    @Inject PlaybackDeviceInfoRepository mDeviceInfoRepository;

    @Inject EpgUxFeatureRepository mEpgUxFeatureRepository;

    /**
     * Static, so one value serves all tiles. A value of 0 means it has not been loaded yet, and
     * initIfNeeded loads it once from resources. layoutVisibleArea adds it around the title.
     */
    private static int sItemPadding = 0;
    private LinearLayout mProgramEventViewLinearLayout;
    private TextView mProgramTitle;
    private TextView mProgramTime;
    private View mPlayFillView;
    private FrameLayout mPlayViewLayout;
    private GuideManager mGuideManager;
    private ProgramAiring mProgramAiring;
    private ProgramEvent mProgramEvent;
    private String mStationUri;
    private GestureDetector mGestureDetector;
    private StationContextMenuPresenter mStationContextMenuPresenter;
    private DvrStationContextMenuPresenter mDvrStationContextMenuPresenter;
    private boolean mHasDvrSupport;
    /**
     * Holds the most recent badge task so onUnbind can cancel it. invalidateRecordingBadge
     * replaces it on each call.
     */
    private ProgramEventViewAsyncTask mAsyncTask = null;

    @Inject MetricRepository metricsRepository;

    /**
     * Created on demand by mRegisterContentObserver. It is shut down either by onUnbind or by
     * RecordedProgramContentObserverRunnable once a recording is detected.
     */
    private BatchedContentObserver mBatchedContentObserver;

    /**
     * Handed to each badge async task so the task can ask this view to watch the recorded-programs
     * table for changes to a given airing.
     */
    private final RegisterContentObserver mRegisterContentObserver =
            new RegisterContentObserver() {
                @Override
                public void registerRecordedProgramObserver(ProgramAiring programAiring) {
                    // A new observer is built only when none exists or the last one was shut down,
                    // so repeated registrations do not stack observers. A shut-down observer is
                    // replaced and now watches the airing passed in this call.
                    if (mBatchedContentObserver == null || mBatchedContentObserver.isShutdown()) {
                        Log.i(TAG, "register batch content observer for recorded program");
                        // The runnable holds only a weak reference to this view, so the observer
                        // does not keep a recycled tile alive.
                        ProgramEventView.RecordedProgramContentObserverRunnable
                                recordedProgramContentObserverRunnable =
                                        new ProgramEventView.RecordedProgramContentObserverRunnable(
                                                ProgramEventView.this, programAiring);
                        mBatchedContentObserver =
                                new BatchedContentObserver(
                                        ProgramEventView.this.getContext().getContentResolver(),
                                        AmazonTvContract.RecordedPrograms.CONTENT_URI,
                                        ContentServiceComponent.INSTANCE.get().dvrHandler(),
                                        recordedProgramContentObserverRunnable,
                                        100);
                    }
                }
            };

    /** @see View#View(Context, AttributeSet, int, int) */
    public ProgramEventView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Injection runs here because every public constructor chains into this one.
        GordonUiComponent.get().inject(this);
        // A long press on touch screens opens the same context menu as the MENU key.
        GestureDetector.SimpleOnGestureListener gestureListener =
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        openContextMenu();
                    }
                };
        mGestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    /**
     * Must be set before setProgram, openContextMenu and onUnbind, because each of them branches
     * on it.
     */
    public void setHasDvrSupport(boolean isHasDvrSupport) {
        mHasDvrSupport = isHasDvrSupport;
    }

    /** @see View#View(Context, AttributeSet, int, int) */
    public ProgramEventView(Context context, AttributeSet attrs) {
        // Chains through the three-argument constructor with defStyleAttr 0, which in turn passes
        // defStyleRes 0.
        this(context, attrs, 0);
    }

    /** @see View#View(Context, AttributeSet, int, int) */
    public ProgramEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ProgramEvent getProgramEvent() {
        return mProgramEvent;
    }

    public String getStationUri() {
        return mStationUri;
    }

    private GuideManager getGuideManager() {
        return mGuideManager;
    }

    private BatchedContentObserver getBatchedContentObserver() {
        return mBatchedContentObserver;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Consumes the event only when a detector exists and reports that it handled the event.
        // Otherwise the FrameLayout default handling runs.
        if (!(mGestureDetector == null || !mGestureDetector.onTouchEvent(e))) {
            return true;
        }

        return super.onTouchEvent(e);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a key is handled here. Auto-repeated events go straight to the
        // superclass.
        if (event.getRepeatCount() == 0) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // BACK while the focused time slot is in the future scrolls the guide back to its
                // reset position and consumes the key. When the focus is at or before now, BACK is
                // left to the superclass.
                long focusedTimeSlot = mGuideManager.getFocusedTimeSlot();
                long now = System.currentTimeMillis();
                if (focusedTimeSlot > now) {
                    mGuideManager.scrollToReset();
                    return true;
                }
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // DOWN on the last row wraps around to the topmost station instead of letting
                // focus leave the grid.
                if (mStationUri.equals(
                        mGuideManager.getUri(mGuideManager.getRowCount() - 1))) {
                    mGuideManager.selectTopmostStation();
                    return true;
                }
            }
            // UP on the first row is handed to the GuideManager, which decides where focus goes
            // above the grid.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                    && mStationUri.equals(mGuideManager.getUri(0))) {
                mGuideManager.onUpwardEgressFromProgramView();
                return true;
            }
            // The fast-forward and rewind media keys jump the guide forward or back in time.
            if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD){
                mGuideManager.jumpAhead();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                mGuideManager.jumpBackward();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
                // CHANNEL_UP calls navigateGuideView with -5 and CHANNEL_DOWN calls it with 5.
                mGuideManager.navigateGuideView(-5);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                mGuideManager.navigateGuideView(5);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu opens on key release, and only for a non-repeated event. Its result is returned
        // as handled, and openContextMenu always returns true.
        if (keyCode == KeyEvent.KEYCODE_MENU
                && event.getAction() == KeyEvent.ACTION_UP
                && event.getRepeatCount() == 0) {
            return openContextMenu();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views come from the inflated layout. initIfNeeded runs after the lookups because
        // it reads mProgramTitle.
        mProgramEventViewLinearLayout = findViewById(R.id.program_event_item);
        mProgramTitle = findViewById(R.id.program_event_title);
        mProgramTime = findViewById(R.id.program_event_time);

        mPlayFillView = findViewById(R.id.program_event_item_play_fill);
        mPlayViewLayout = findViewById(R.id.program_event_item_play_fill_layout);
        initIfNeeded();
    }

    private void initIfNeeded() {
        Resources res = getContext().getResources();
        // In simple animation mode the title's fading edge is switched off. Otherwise it is
        // switched on with the dimension length. Each branch writes only when the current state
        // differs.
        if (LiveUiAnimationState.isSimpleAnim()) {
            if (mProgramTitle.isHorizontalFadingEdgeEnabled()) {
                mProgramTitle.setHorizontalFadingEdgeEnabled(false);
                mProgramTitle.setFadingEdgeLength(0);
            }
        } else if (!mProgramTitle.isHorizontalFadingEdgeEnabled()) {
            mProgramTitle.setHorizontalFadingEdgeEnabled(true);
            mProgramTitle.setFadingEdgeLength(
                    (int)
                            res.getDimension(
                                    R.dimen.guide_program_event_fading_edge_length));
        }
        // Because the field is static, only the first inflated tile reads the padding resource.
        if (sItemPadding != 0) {
            return;
        }
        sItemPadding =
                res.getDimensionPixelOffset(
                        R.dimen.guide_program_event_text_padding_left);
    }

    /**
     * Called by the row that owns this tile when that row gains or loses focus.
     */
    public void onRowFocusChanged(boolean focus) {
        if (focus) {
            enterFocusedRowState();
        } else {
            enterUnfocusedRowState();
        }
    }

    public void enterFocusedRowState() {
        // Only the tile whose time range covers the focused (or to-be-focused) time slot takes
        // focus. requestFocus must come first, because addPlayFillView and setProgramTextUi check
        // this view's focus.
        if (mGuideManager.isTimeSlotFocusedOrShouldFocus(
                mProgramEvent.getStartTime(), mProgramEvent.getEndTime())) {
            requestFocus();
            addPlayFillView();
            // Registering lets the GuideManager call onGuideRefresh so the progress bar keeps
            // growing. enterUnfocusedRowState unregisters it.
            mGuideManager.registerGuideRefreshListener(this);
            mGuideManager.hideTileRow();
        } else {
            removePlayFillView();
        }

        // Restyles every tile in the focused row, not only the focused one. The fade-in is skipped
        // in simple animation mode.
        setProgramTextUi(true);
        if (!LiveUiAnimationState.isSimpleAnim()) {
            animateFadeIn();
        }
    }

    private void addPlayFillView() {
        // The bar appears only on a focused tile whose event is airing now. Its start is the later
        // of the window start and the event start, and its end is the later of the window end and
        // now. The ratio for that span comes from GuideUtils.getProgressPercent.
        if (isCurrentEventAiring() && isFocused()) {
            long windowStartTime = mGuideManager.getWindowStartTime();
            long displayStartTime = Math.max(windowStartTime, mProgramEvent.getStartTime());

            long windowEndTime = mGuideManager.getWindowEndTime();
            long displayEndTime = Math.max(windowEndTime, System.currentTimeMillis());

            float ratio = GuideUtils.getProgressPercent(displayStartTime, displayEndTime);
            setPlayFillViewWidth(ratio, displayStartTime, displayEndTime, mPlayFillView);
            mPlayFillView.setVisibility(VISIBLE);
        } else {
            removePlayFillView();
        }
    }

    /**
     * Undoes the focused state: plain text styles, no progress bar, and no more refresh callbacks.
     */
    public void enterUnfocusedRowState() {
        setProgramTextUi(false);
        removePlayFillView();
        mGuideManager.unregisterGuideRefreshListener(this);
    }

    private void removePlayFillView() {
        mPlayFillView.setVisibility(GONE);
    }

    private void setPlayFillViewWidth(float ratio, long startTimeMs, long endTimeMs, View view) {
        // The width is the ratio times the pixel width of the span, truncated to an int. For
        // example, a ratio of 0.5 over a 300 px span gives 150 px. The cast needs the view to have
        // MarginLayoutParams.
        int playFillWidth =
                (int) (ratio * GuideUtils.transformMillisToPixels(getContext(), startTimeMs, endTimeMs));
        ViewGroup.MarginLayoutParams playViewLayoutParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        playViewLayoutParams.width = playFillWidth;
        view.setLayoutParams(playViewLayoutParams);
    }

    void setProgramTextUi(boolean isFocusOnGridRow) {
        boolean isEntryFocused = false;
        // The tile counts as focused only when it holds focus and the focused slot lies in [start,
        // end). The end is exclusive, so a 10:00–10:30 event is not focused when the slot is
        // 10:30, because that slot belongs to the next event.
        if (hasFocus()
                && mProgramEvent.getStartTime() <= mGuideManager.getFocusedTimeSlot()
                && mProgramEvent.getEndTime() > mGuideManager.getFocusedTimeSlot()) {
            isEntryFocused = true;
        }

        int titleStyle =
                isEntryFocused
                        ? R.style.FocusedProgramEventTitle
                        : R.style.UnfocusedProgramEventTitle;
        mProgramTitle.setTextAppearance(getContext(), titleStyle);

        int timeStyle =
                isEntryFocused
                        ? R.style.FocusedProgramEventTime
                        : R.style.Guide_ProgramEvent_Text_Time;
        mProgramTime.setTextAppearance(getContext(), timeStyle);

        // The size is always large in a focused row. In an unfocused row it is large on multimodal
        // devices and normal otherwise. Although it is named for the time view, the chosen size is
        // applied to the title.
        int timeDimenUnFocusedRowId =
                mDeviceInfoRepository.isMultimodal()
                        ? R.dimen.jarvis_font_size_large
                        : R.dimen.jarvis_font_size_normal;
        int timeDimenId = isFocusOnGridRow ? R.dimen.jarvis_font_size_large : timeDimenUnFocusedRowId;
        float fontSize = getContext().getResources().getDimension(timeDimenId);
        mProgramTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        // Runs last so that visibility reflects the current row focus and the bloom-height flags.
        updateVisibility();
    }


    void animateFadeIn() {
        // Both text views start at 0.2 alpha and are raised together to 1 over 500 ms, with no
        // start delay.
        final float startAlpha = 0.2f;
        mProgramTitle.setAlpha(startAlpha);
        mProgramTime.setAlpha(startAlpha);

        final ValueAnimator animator = ValueAnimator.ofFloat(startAlpha, 1f);
        animator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animator.getAnimatedValue();
                        mProgramTitle.setAlpha(value);
                        mProgramTime.setAlpha(value);
                    }
                });
        animator.setStartDelay(0);
        animator.setDuration(500);
        animator.start();
    }

    public void onBind(GuideManager guideManager, String stationUri, ProgramEvent programEvent) {
        // These three fields must be set before any other public method except setProgram's text
        // setting, since nearly all of them read the manager or the event.
        this.mGuideManager = guideManager;
        this.mStationUri = stationUri;
        this.mProgramEvent = programEvent;
        // Placeholder events get a "no programming" or "loading" title and no time. For real
        // events the views keep whatever text they had until setProgram runs.
        if (GuideUtils.isPlaceholderProgramEvent(mProgramEvent.getProgramUri())) {
            if (GuideUtils.isUnknownProgramEvent(mProgramEvent.getProgramUri())) {
                mProgramTitle.setText(R.string.no_programming_available);
            } else {
                mProgramTitle.setText(R.string.program_info_loading);
            }
            mProgramTime.setText("");
            mProgramTime.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams programEventView = getLayoutParams();
        // The width covers only the part of the event inside the scrollable range. For example, an
        // event from 9:30 to 10:30 with a scrollable start of 10:00 is sized for 10:00 to 10:30.
        // getLayoutParams must already be non-null here.
        long startTime = Math.max(mGuideManager.getScrollableStartTime(), mProgramEvent.getStartTime());
        long finishTime = Math.min(mGuideManager.getScrollableEndTime(), mProgramEvent.getEndTime());
        programEventView.width =
                GuideUtils.getWidthForGuideEntry(getContext(), startTime, finishTime);
        setLayoutParams(programEventView);
        setAccessibilityDescription();
    }

    private void setAccessibilityDescription() {
        // The delegate fills in the extras each time the accessibility service requests node info,
        // so the references are computed fresh every time.
        setAccessibilityDelegate(
                new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(
                            View host, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        setMiniDetailResourcesAsAccessibilityDescription(
                                host.getContext().getResources(), info.getExtras());
                    }
                });
    }

    private void setMiniDetailResourcesAsAccessibilityDescription(
            Resources resources, Bundle extras) {
        // Points accessibility at the row header, the day-of-week label and the mini details view,
        // so they are read as this tile's description. The result is stored under an
        // Amazon-specific extras key.
        String describedBy =
                joinResourcesAsAmazonAccessibilityDescribedByReference(
                        resources,
                        R.id.current_focused_row_header_text_view,
                        R.id.timeline_day_of_week,
                        R.id.guide_mini_details_metadata_v1);
        extras.putString("com.amazon.accessibility.describedBy", describedBy);
    }

    private String joinResourcesAsAmazonAccessibilityDescribedByReference(
            Resources resources, Integer... resourceIds) {
        // Joins the full resource names (package:type/entry) with single spaces, with no prefix or
        // suffix. A limit of -1 means no truncation, so the "..." marker is never used.
        return ArraysKt.joinToString(
                resourceIds,
                " ",
                "",
                "",
                -1,
                "...",
                (Function1<Integer, String>) resources::getResourceName);
    }

    public void invalidateRecordingBadge(
            GuideManager guideManager, ProgramEvent programEvent, ProgramAiring programAiring) {
        // Replaces the stored task reference, so onUnbind can cancel only the task started most
        // recently.
        mAsyncTask =
                createAsyncTask(
                        guideManager,
                        programEvent,
                        programAiring);
        mAsyncTask.execute();
    }

    ProgramEventViewAsyncTask createAsyncTask(
            GuideManager guideManager, ProgramEvent programEvent, ProgramAiring programAiring) {
        // Looks up the station by the bound mStationUri rather than by a parameter, so onBind must
        // have run first. The task gets the title view to badge and the observer hook to register.
        Station station = (Station) guideManager.getBaseModel(mStationUri);
        Context context = getContext();
        return new ProgramEventViewAsyncTask(
                context,
                station,
                programEvent,
                mProgramTitle,
                programAiring,
                mRegisterContentObserver);
    }

    public void setProgram(ProgramAiring programAiring) {
        // Fills in the title and a formatted "start – end" time range from the airing.
        String title = programAiring.getTitle();
        mProgramTitle.setText(title);
        String rangeText = getContext().getResources().getString(
                R.string.time_range_text,
                GuideUtils.getTimeFormattedString(getContext(), programAiring.getStartTime()),
                GuideUtils.getTimeFormattedString(getContext(), programAiring.getEndTime()));
        mProgramTime.setText(rangeText);
        // The airing is stored before the badge task, the rating and the menu read it.
        // UpdateDvrBadgesRunnable also compares against this field to drop stale updates.
        mProgramAiring = programAiring;

        if (mHasDvrSupport) {
            invalidateRecordingBadge(
                    mGuideManager,
                    mProgramEvent,
                    mProgramAiring);
        }

        updateRatingForMultiModal();
        // Styles and the progress bar are refreshed after the text changes, using the row's
        // current focus.
        setProgramTextUi(isRowFocused());
        addPlayFillView();
    }

    private void updateRatingForMultiModal() {
        // Ratings are shown only on multimodal devices, and only once an airing is set. A rating
        // with no mapping clears any old icon.
        if (mDeviceInfoRepository.isMultimodal() && mProgramAiring != null) {
            VideoItemContentRating videoItemContentRating =
                    GordonUiComponent.get()
                            .ratingMapper()
                            .getVideoItemContentRating(mProgramAiring.getTvRating());
            if (videoItemContentRating != null) {
                String contentDescription =
                        videoItemContentRating.getContentDescription(getContext());

                Drawable d =
                        UIUtils.getDrawableForRating(
                                videoItemContentRating, getContext().getResources());
                // The wrapper caps the icon's intrinsic height at the time view's current height,
                // so the icon never makes the text line taller.
                Drawable ratingDrawable =
                        new ScaleDrawable(d, Gravity.CENTER, 1.0f, 1.0f) {
                            @Override
                            public int getIntrinsicHeight() {
                                return Math.min(
                                        super.getIntrinsicHeight(), mProgramTime.getHeight());
                            }
                        };
                // With a scale of 1.0, ScaleDrawable shrinks by (10000 − level)/10000. So level
                // 8000 draws the rating at 80% of its bounds.
                ratingDrawable.setLevel(8000);
                mProgramTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null, ratingDrawable, null);

                // The rating description is appended straight after the time text, with no
                // separator, so both are read together.
                mProgramTime.setContentDescription(mProgramTime.getText() + contentDescription);
            } else {
                mProgramTime.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                mProgramTime.setContentDescription(mProgramTime.getText());
            }
        }
    }

    /**
     * Updates visibility based on what we have enough content for.
     *
     * @return true if the text is too small to make the view visible, false otherwise.
     */
    private boolean updateVisibility() {
        // Compares milliseconds. The title is hidden when less than
        // GuideUtils.MINIMUM_TILE_WIDTH_FOR_TEXT of the event remains after the window start. The
        // time is shown only for real events whose row state has its bloom-height feature flag on.
        boolean isNeedToHideTextView =
                (mProgramEvent.getEndTime() - mGuideManager.getWindowStartTime())
                        < GuideUtils.MINIMUM_TILE_WIDTH_FOR_TEXT;
        boolean showProgramTime = true;
        if (GuideUtils.isPlaceholderProgramEvent(mProgramEvent.getProgramUri())) {
            showProgramTime = false;
        } else {

            /* if the row is focused, we only check the bloom height on focus flag
             * if the row is unfocused, we only check the bloom height while not focused flag
             */
            boolean hasSufficientBloomHeight =
                    (isRowFocused() && mEpgUxFeatureRepository.getBloomHeightOnFocus())
                            || (!isRowFocused()
                                    && mEpgUxFeatureRepository
                                            .getBloomHeightWhileNotFocused());

            if (!hasSufficientBloomHeight) {
                showProgramTime = false;
            }
        }
        // The return value is true exactly when the title was hidden, and layoutVisibleArea uses
        // it to skip the title padding.
        mProgramTitle.setVisibility(!isNeedToHideTextView ? View.VISIBLE : View.GONE);
        mProgramTime.setVisibility(showProgramTime ? View.VISIBLE : View.GONE);
        return isNeedToHideTextView;
    }

    /**
     * Applies padding to the title and the play fill view for the visible part of this view.
     *
     * @param paddingStart The amount of start padding that this view needs to apply on its title
     *     through {@link LinearLayout#setPaddingRelative(int, int, int, int)}.
     * @param paddingEnd The amount of end padding that this view needs to apply on its title through
     *     {@link LinearLayout#setPaddingRelative(int, int, int, int)}.
     */
    public void layoutVisibleArea(int paddingStart, int paddingEnd) {
        // Events that ended at or before the window start are fully scrolled off, so nothing is
        // laid out.
        long guideStart = mGuideManager.getWindowStartTime();
        long eventEndTime = mProgramEvent.getEndTime();
        if (eventEndTime <= guideStart) {
            return;
        }

        // paddingStart and paddingEnd can be negative, so clamp them to zero.
        paddingStart = Math.max(0, paddingStart);
        paddingEnd = Math.max(0, paddingEnd);

        // With the title hidden, only the progress bar is shifted and the title padding is left
        // unchanged.
        final boolean isVisibilityChanged = updateVisibility();
        if (isVisibilityChanged) {
            addPlayFillViewPadding(paddingStart);
            return;
        }

        // When the event starts at or before the scrollable start and the window sits at that
        // start, nothing is clipped. The title gets the base padding on both sides and the bar is
        // not shifted.
        if (mProgramEvent.getStartTime() <= mGuideManager.getScrollableStartTime()
                && mGuideManager.getWindowStartTime() == mGuideManager.getScrollableStartTime()) {
            mProgramEventViewLinearLayout.setPaddingRelative(sItemPadding, 0, sItemPadding, 0);
            addPlayFillViewPadding(0);
        } else {
            addPlayFillViewPadding(paddingStart);
            // Otherwise the title moves past the clipped part. For example, with sItemPadding 8,
            // paddingStart 40 and paddingEnd 0, the padding is 48 at the start and 16 at the end.
            mProgramEventViewLinearLayout.setPaddingRelative(
                    paddingStart + sItemPadding, 0, paddingEnd + 2 * sItemPadding, 0);
        }
    }

    /**
     * If this is current event and in focus, add padding to the fill view and refresh the play
     * fill view.
     */
    private void addPlayFillViewPadding(int paddingStart) {
        // Only a focused tile that is airing now shows a bar. Recomputing right after the padding
        // change keeps its width in step with the shift.
        if (isCurrentEventAiring() && isFocused()) {
            mPlayViewLayout.setPaddingRelative(paddingStart, 0, 0, 0);
            onGuideRefresh();
        }
    }

    @Override
    public void onGuideRefresh() {
        addPlayFillView();
    }

    public void onUnbind() {
        // Clearing the title drawables removes the DVR badge before the view is rebound to another
        // event.
        if (mHasDvrSupport) {
            if (mAsyncTask != null) {
                mAsyncTask.cancel(true);
            }
            mProgramTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (mBatchedContentObserver != null) {
            // Nulling the field lets the next registration create a fresh observer.
            mBatchedContentObserver.shutdown();
            mBatchedContentObserver = null;
        }
        // The plain presenter is dropped after its menu closes. The DVR presenter is kept and
        // reset on the next open.
        if (mStationContextMenuPresenter != null) {
            mStationContextMenuPresenter.closeLastContextMenu();
            mStationContextMenuPresenter = null;
        }
    }

    /**
     * Always returns true, even when it returns early, so the key or long press counts as handled.
     */
    public boolean openContextMenu() {
        Context context = getContext();
        if (mStationUri == null || mGuideManager == null || context == null) {
            Log.e(TAG, "mGuideManager or mStationUri or context is null");
            return true;
        }

        // The manager is notified before a presenter shows the menu.
        mGuideManager.onContextMenuLaunched();

        if (mHasDvrSupport) {
            // The DVR presenter is cached and reset before each use, and it gets the static
            // callback so schedule and cancel failures are logged.
            DvrStationContextMenuPresenter contextMenuPresenter = getDvrStationContextMenuPresenter();
            contextMenuPresenter.reset();
            contextMenuPresenter.onMenuButtonUp(
                    context,
                    mStationUri,
                    mGuideManager, mProgramEvent,
                    mProgramAiring,
                    mRecordingOperationCallback);
        } else {
            // A new plain presenter is made for each menu and kept so onUnbind can close its menu.
            mStationContextMenuPresenter = new StationContextMenuPresenter();
            mStationContextMenuPresenter.onMenuButtonUp(
                    context, mStationUri, mGuideManager, mProgramEvent, mProgramAiring);
        }
        Station station = (Station) mGuideManager.getBaseModel(mStationUri);
        // The menu is already open at this point. A missing station only skips the metrics.
        if (station == null) {
            Log.wtf(
                    TAG,
                    "Unable to fetch the corresponding station even though we have the program event view");
            return true;
        }
        // Reports that the context menu opened from the EPG, tagged with the metric name of the
        // station's playback input.
        UiMetrics.getContextMenuOpenedEvent(
                        MetricConstants$Ingress.EPG.getName(),
                        ContentServiceComponent.INSTANCE
                                .get()
                                .liveInputMetricSource()
                                .getMetricName(station.getPlaybackInputId()))
                .report();
        reportContextMenuIngressMetric();
        return true;
    }

    /**
     * Updates drawables of dvr badge and content description.
     *
     * @param isCurrentEvent The flag indicate if this is current event
     * @param isRecording The flag indicate if this is recording
     * @param programTitleView the title view of program.
     */
    private void updateDvrBadge(
            boolean isCurrentEvent, boolean isRecording, TextView programTitleView) {
        // The recording badge appears only when the event is both airing now and recording. Any
        // other combination shows the upcoming badge. The content description formats the existing
        // description into the matching badge string.
        programTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, isCurrentEvent && isRecording ? R.drawable.badge_epg_recording: R.drawable.badge_epg_upcoming, 0);
        programTitleView.setContentDescription(
                getContext()
                        .getResources()
                        .getString(
                                isCurrentEvent && isRecording
                                        ? R.string
                                                .program_event_recording_badge_recording
                                        : R.string
                                                .program_event_recording_badge_upcoming,
                                programTitleView.getContentDescription()));
    }

    /**
     * Created on first use and kept for this view's lifetime, across rebinds.
     */
    private DvrStationContextMenuPresenter getDvrStationContextMenuPresenter() {
        if (mDvrStationContextMenuPresenter == null) {
            mDvrStationContextMenuPresenter = new DvrStationContextMenuPresenter();
        }
        return mDvrStationContextMenuPresenter;
    }

    /**
     * Posted to the main looper after a recording is detected, because views must be changed on
     * the main thread. The weak reference means a pending post does not keep a removed tile alive.
     */
    private static class UpdateDvrBadgesRunnable implements Runnable {
        private final WeakReference<ProgramEventView> mProgramEventViewWeakReference;
        private final boolean mIsCurrentlyAiring;
        private final boolean mIsRecording;
        private final ProgramAiring mProgramAiring;

        UpdateDvrBadgesRunnable(
                ProgramEventView programEventView,
                ProgramAiring programAiring,
                boolean isCurrentlyAiring,
                boolean isRecording) {
            mProgramEventViewWeakReference = new WeakReference<>(programEventView);
            mIsCurrentlyAiring = isCurrentlyAiring;
            mIsRecording = isRecording;
            mProgramAiring = programAiring;
        }

        @Override
        public void run() {
            ProgramEventView programEventView = mProgramEventViewWeakReference.get();
            if (programEventView != null) {
                // If mProgramAiring is not same as programEventView.mProgramAiring, skip updating
                // the dvr badge.
                if (mProgramAiring == null
                        || programEventView.mProgramAiring == null
                        || !mProgramAiring
                                .getProgramId()
                                .equals(programEventView.mProgramAiring.getProgramId())) {
                    Log.d(
                            TAG,
                            "Skip updating the program badge for program already updated or stale programs");
                    return;
                }
                // In the code shown, this runnable is only posted with isRecording true, so the
                // badge choice depends on whether the event is airing now.
                programEventView.updateDvrBadge(
                        mIsCurrentlyAiring, mIsRecording, programEventView.mProgramTitle);
            } else {
                Log.d(
                        TAG,
                        "Skip updating the program event for "
                                + "ProgramEventView which has been removed");
            }
        }
    }

    /**
     * Runs on the DVR handler each time the batched observer reports changes to recorded programs,
     * and checks whether the stored airing is now recording on the bound station.
     */
    private static class RecordedProgramContentObserverRunnable implements Runnable {
        private final WeakReference<ProgramEventView> mProgramEventViewWeakReference;
        private final ProgramAiring mProgramAiring;

        RecordedProgramContentObserverRunnable(
                ProgramEventView programEventView, ProgramAiring programAiring) {
            mProgramEventViewWeakReference = new WeakReference<>(programEventView);
            mProgramAiring = programAiring;
        }

        @Override
        public void run() {
            ProgramEventView programEventView = mProgramEventViewWeakReference.get();
            if (programEventView != null) {
                Log.d(TAG, "RecordedProgramContentObserverRunnable run");
                if (mProgramAiring == null) {
                    Log.d(
                            TAG,
                            "Skip updating the program badge for program already updated or stale programs");
                    return;
                }
                if (programEventView.getStationUri() != null) {
                    Station station =
                            (Station) programEventView
                                    .getGuideManager()
                                    .getBaseModel(programEventView.getStationUri());
                    if (station != null) {
                        // The recording check uses the station's TIF channel id together with the
                        // airing captured when the observer was created.
                        boolean isRecording =
                                DvrUtils.isRecording(mProgramAiring, station.getTifChannelId());
                        boolean isCurrentEvent =
                                programEventView
                                        .getProgramEvent()
                                        .isCurrentlyAiring(System.currentTimeMillis());
                        if (isRecording) {
                            Log.d(TAG, "the program is recording ");
                            // The badge update is posted to the main thread, and the observer then
                            // shuts itself down, so each observer yields at most one badge update.
                            // When the program is not recording, the observer keeps running.
                            new Handler(Looper.getMainLooper())
                                    .post(
                                            new UpdateDvrBadgesRunnable(
                                                    programEventView,
                                                    mProgramAiring,
                                                    isCurrentEvent,
                                                    isRecording));
                            programEventView.getBatchedContentObserver().shutdown();
                        }
                    } else {
                        Log.i(TAG, "station is null");
                    }
                } else {
                    Log.i(TAG, "registerContentObserverForRecordedPrograms station uri is null");
                }
            } else {
                Log.d(
                        TAG,
                        "Skip updating the program event for "
                                + "ProgramEventView which has been removed");
            }
        }
    }

    /**
     * Both bounds are inclusive, unlike the exclusive end in setProgramTextUi. An event ending at
     * 10:30 still counts as airing at exactly 10:30.
     */
    private boolean isCurrentEventAiring() {
        return System.currentTimeMillis() >= mProgramEvent.getStartTime()
                && System.currentTimeMillis() <= mProgramEvent.getEndTime();
    }

    /**
     * Counts a row as focused when the manager reports it is focused or about to be focused, so
     * styling can be applied before focus actually lands.
     */
    private boolean isRowFocused() {
        return mGuideManager.isFocusedOrShouldFocus(mStationUri);
    }

    private void reportContextMenuIngressMetric() {
        // Each menu open sends two events with the same action: one carrying the program's
        // viewport distance and one carrying the station's row index.
        int programBucketIndex = mGuideManager.getViewPortDistanceForMetrics();
        int stationIndex = mGuideManager.getGuideRowIndex(mStationUri);
        Log.i(
                TAG,
                "Reporting metric EpgStationListInteractionEvent.CONTEXT_MENU_INGRESS "
                        + "programBucketIndex: "
                        + programBucketIndex
                        + "stationIndex: "
                        + stationIndex);
        metricsRepository.report(
                new EpgStationListInteractionEvent(
                        StationListInteractionAction.CONTEXT_MENU_INGRESS,
                        StationListInteractionIndexType.PROGRAM_INDEX,
                        programBucketIndex));
        metricsRepository.report(
                new EpgStationListInteractionEvent(
                        StationListInteractionAction.CONTEXT_MENU_INGRESS,
                        StationListInteractionIndexType.STATION_INDEX,
                        stationIndex));
    }
}
