/*
 * Renders one ON NOW card. onDataChanged stores the provider, takes the station and current airing
 * from it in updateData, then redraws the image, progress bar, station name, favorite badge and
 * program and recording badges. While a program event exists, the progress bar refreshes itself
 * every five seconds on the main looper. The recording badge is computed on a single background
 * thread and posted back to the main thread, where results for a program other than the current
 * one are discarded. One observer watches the program's scheduled-recording URI. A batched
 * observer watches recorded programs until the program is recording. Attach and detach re-register
 * or release these.
 */
package com.amazon.tv.livetv.onnow.view;

import amazon.media.tv.AmazonTvContract;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.BatchedContentObserver;
import com.amazon.livetv.contentservice.utils.UriUtils;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.jarvisuilibrary.cards.BadgedView;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.accessibility.AccessibilityUtils;
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.onnow.data.OnNowData;
import com.amazon.tv.livetv.onnow.data.OnNowDataProvider;
import com.amazon.tv.livetv.preload.ItemListener;
import com.amazon.tv.livetv.utils.UiUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements ItemListener so a provider can push new data through onDataChanged.
 */
public class OnNowCardView extends BadgedView implements ItemListener<OnNowDataProvider> {
    private static final String TAG = OnNowCardView.class.getSimpleName();

    private TextView mStationText;
    private ImageView mFavoriteBadge;
    private ImageView mProgramImg;
    private ProgressBar mProgressBar;
    /**
     * Main-looper handler that schedules mTicker; its pending ticks are removed before each
     * reschedule and on detach.
     */
    private Handler mProgressBarTicker;
    private ImageView mFallback;
    private ImageView mGradient;
    LinearLayout mProgramBadgeView;
    LinearLayout mRecordingBadgeView;

    private OnNowDataProvider mDataProvider;
    private ProgramAiring mProgramAiring;
    private Station mStation;
    /**
     * Passed as an index into the accessibility collection item info in setAccessibilityDelegate.
     */
    private int mIndex;

    private ContentObserver mContentObserver;
    /**
     * Remembered so onAttachedToWindow can register the observer again on the same URI after a
     * detach.
     */
    private Uri mObservedUri;
    /**
     * Watches recorded programs; it is replaced only when it is null or already shut down.
     */
    private BatchedContentObserver mBatchedContentObserver;
    /**
     * Created lazily by getExecutorService, then shut down and cleared on detach, so a later badge
     * update builds a fresh one.
     */
    ExecutorService mExecutorService;

    /**
     * Reads the provider's data on every run instead of a captured event, so each tick uses the
     * latest current event. mDataProvider must already be set before this runs.
     */
    private Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            OnNowData onNowData = mDataProvider.getOnNowData();
            updateProgressBar(onNowData == null ? null : onNowData.getCurrentProgramEvent());
        }
    };

    /**
     * Runs on the main looper when the scheduled-recording URI changes, and recomputes the badge
     * for whatever airing the card holds at that moment.
     */
    private CallbackContentObserver.Callback mCallback = new CallbackContentObserver.Callback() {
        @Override
        public void onInvalidate() {
            Log.i(TAG, "Content Observer change event. Invalidating Recording badge.");
            updateRecordingBadge(mProgramAiring);
        }
    };

    final private ViewFactory mViewFactory = new ViewFactory();
    /**
     * Posts badge results from the background thread back to the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public OnNowCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mStationText = (TextView) findViewById(R.id.station_logo);
        mFavoriteBadge = (ImageView) findViewById(R.id.favorite_view);
        mFallback = (ImageView) findViewById(R.id.on_now_fallback);
        mGradient = (ImageView) findViewById(R.id.on_now_gradient);
        mProgramImg = (ImageView) findViewById(R.id.program_image);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        // Created during inflation, so mTicker cannot be scheduled before the child views exist.
        mProgressBarTicker = new Handler(Looper.getMainLooper());
        mProgramBadgeView = (LinearLayout) findViewById(R.id.program_badge_view);
        mRecordingBadgeView = (LinearLayout) findViewById(R.id.recording_badge_view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDataProvider != null) {
            // Restarts the periodic progress refresh that onDetachedFromWindow stopped.
            mTicker.run();
        }
        if (mContentObserver != null && mObservedUri != null) {
            // Unregistering before registering keeps repeated attaches from stacking registrations
            // of the same observer.
            getContext().getContentResolver().unregisterContentObserver(mContentObserver);
            getContext().getContentResolver().registerContentObserver(mObservedUri, true, mContentObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the progress loop so nothing more is posted after detach.
        mProgressBarTicker.removeCallbacks(mTicker);
        if (mContentObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(mContentObserver);
        }
        if (mExecutorService != null) {
            // shutdown lets queued lookups finish but accepts no new tasks, so the field is
            // cleared to let getExecutorService recreate one.
            mExecutorService.shutdown();
            mExecutorService = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDataChanged(OnNowDataProvider dataProvider) {
        mDataProvider = dataProvider;
        // updateData must run before updateUI, because the badge step in updateUI reads the
        // mStation and mProgramAiring that updateData sets.
        updateData(dataProvider.getOnNowData());
        updateUI(dataProvider.getOnNowData());
    }

    void initializeContentObserver() {
        if (mContentObserver == null) {
            // Built once and reused. updateData moves its registration to each new program's URI.
            mContentObserver = new CallbackContentObserver(new Handler(Looper.getMainLooper()), mCallback);
        }
    }

    private void updateUI(OnNowData onNowData) {
        Drawable programImg = null;
        boolean isFavorite = false;
        ProgramEvent programEvent = null;
        String stationName = null;
        String programName = null;

        if (onNowData != null) {
            programImg = onNowData.getProgramImg();
            programEvent = onNowData.getCurrentProgramEvent();
            stationName = onNowData.getStationName();
            isFavorite = onNowData.isFavorite();
            programName = onNowData.getProgramName();
        }

        updateProgramImg(programImg);
        updateProgressBar(programEvent);
        updateStationName(stationName);
        updateFavoriteBadge(isFavorite);
        updateProgramAndRecordingBadges(onNowData);
        // Set even when null, which clears the previous program's description.
        mProgramImg.setContentDescription(programName);
    }

    private void updateStationName(String stationName) {
        mStationText.setText(stationName);
    }

    private void updateFavoriteBadge(boolean isFavorite) {
        mFavoriteBadge.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
    }

    private void updateProgramImg(Drawable programImg) {
        mProgramImg.setImageDrawable(programImg);
        boolean isNoImage = (programImg == null);

        mGradient.setVisibility(isNoImage ? View.GONE : View.VISIBLE);
        mFallback.setVisibility(isNoImage ? View.VISIBLE : View.INVISIBLE);
        if (isNoImage) {
            setBackgroundColor(getResources().getColor(R.color.on_now_background_color));
        }
    }

    private void updateProgressBar(ProgramEvent programEvent) {
        // Removing any pending tick first keeps at most one tick scheduled; a null event stops the
        // loop.
        mProgressBarTicker.removeCallbacks(mTicker);
        if (programEvent == null) {
            refreshProgressBar(null);
        } else {
            refreshProgressBar(programEvent);
            // Each tick calls updateProgressBar again, which reposts itself 5000 ms later and
            // forms a loop while an event exists.
            mProgressBarTicker.postDelayed(mTicker, 5 * 1000);
        }
    }

    private void updateProgramAndRecordingBadges(final OnNowData onNowData) {
        // Cleared on every update so program badges do not pile up across rebinds.
        mProgramBadgeView.removeAllViews();

        if (onNowData == null) {
            mProgramBadgeView.setVisibility(View.GONE);
            Log.i(TAG, "OnNowData is null. Not setting program badges");
            return;
        }

        BadgeController.IBadge badge = null;
        boolean isLive = onNowData.isLive();
        boolean isNew = onNowData.isNew();

        // Live wins over new: when both flags are true, only the live badge is added.
        if (isLive) {
            badge = UiUtils.getNinePatchBadge(getContext(), R.drawable.ic_badge_live,
                    R.string.badge_live, R.color.badge_live_text_color);
        } else if (isNew) {
            badge = UiUtils.getNinePatchBadge(getContext(), R.drawable.ic_badge_new,
                    R.string.badge_new, R.color.badge_new_text_color);
        }

        if (badge != null) {
            mProgramBadgeView.addView(
                    badge.getView(getContext(), mViewFactory));
            mProgramBadgeView.setVisibility(View.VISIBLE);
        }

        //update recording badge
        updateRecordingBadge(mProgramAiring);
    }

    /*
        Looks up the scheduled recording row of the program off the UI thread,
        then updates the recording badge. Without a program or station the badge is hidden.
     */
    void updateRecordingBadge(final ProgramAiring program) {
        if (program == null || mStation == null) {
            mRecordingBadgeView.removeAllViews();
            mRecordingBadgeView.setVisibility(View.GONE);
            return;
        }

        // Captured in a final local so the background task uses this call's station even if
        // mStation changes before it runs.
        final Station station = mStation;
        getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                updateBadgeWhenIsScheduled(program, station);
            }
        });
    }

    /**
     * Uses the current mStation and runs synchronously on the calling thread, unlike
     * updateRecordingBadge.
     */
    void updateBadgeWhenIsScheduled(ProgramAiring program) {
        updateBadgeWhenIsScheduled(program, mStation);
    }

    private void updateBadgeWhenIsScheduled(ProgramAiring program, Station station) {
        // Queries the scheduled-recording row for the station's channel and the airing's time
        // span; a result of -1 is treated below as no scheduled row.
        long scheduledRowId = DvrUtils.getScheduledRecordingRowId(getContext(),
                station.getPlaybackInputId(), Long.toString(station.getTifChannelId()),
                program.getStartTime(), program.getEndTime());

        registerContentObserverForRecordedProgram(program, scheduledRowId, station);

        // updates the badge on UI
        updateBadgeOnUI(program, UiUtils.getRecordingDrawableBadgeStatusForProgram(getContext(), program, station, false));
    }

    void registerContentObserverForRecordedProgram(ProgramAiring program, long scheduledRowId, Station station) {
        // Checked first because it decides both whether to start the batched observer and whether
        // to stop it.
        boolean isProgramBeingRecorded = DvrUtils.isRecording(program, station.getTifChannelId());
        // A batched observer is started only for a program that is scheduled but not yet
        // recording.
        if (scheduledRowId != -1 && !isProgramBeingRecorded) {
            // create the batched observer if there is none running
            if (mBatchedContentObserver == null || mBatchedContentObserver.isShutdown()) {
                // The callback reads mProgramAiring when it fires, so it checks the program the
                // card shows then, not the one that created the observer.
                mBatchedContentObserver = new BatchedContentObserver(
                        getContext().getContentResolver(),
                        getRecordedProgramsUri(),
                        ContentServiceComponent.INSTANCE.get().dvrHandler(),
                        () -> {
                            ProgramAiring current = mProgramAiring;
                            if (current != null) {
                                updateBadgeWhenIsRecording(current);
                            }
                        },
                        100);
                // Returning here skips the shutdown check, which cannot apply because the program
                // is not recording.
                return;
            }
        }

        // stop observing once the program is being recorded
        if (mBatchedContentObserver != null && isProgramBeingRecorded) {
            // Once recording has started, recorded-program changes are no longer needed for this
            // badge.
            mBatchedContentObserver.shutdown();
        }
    }

    /**
     * Protected and non-final, so a subclass can supply another URI for the batched observer.
     */
    protected Uri getRecordedProgramsUri() {
        return AmazonTvContract.RecordedPrograms.CONTENT_URI;
    }

    /**
     * Called from the batched observer's callback, so mBatchedContentObserver is set when this
     * runs.
     */
    void updateBadgeWhenIsRecording(ProgramAiring program) {
        if (mStation != null) {
            if (DvrUtils.isRecording(program, mStation.getTifChannelId())) {
                BadgeController.LayoutBadge badge = UiUtils.getRecordingDrawableBadgeStatusForProgram(getContext(), program, mStation, false);
                // Shutting down before posting means no further recorded-program events reach this
                // card after the recording badge appears.
                mBatchedContentObserver.shutdown();
                updateBadgeOnUI(program, badge);
            }
        } else
            Log.i(TAG, "station is null");
    }

    /**
     * Safe to call from the executor thread; all view work happens in the posted runnable.
     */
    void updateBadgeOnUI(ProgramAiring program, BadgeController.IBadge badge) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Drops stale results. A lookup for program id A that finishes after the card
                // switched to program B has a different reference and id, so it returns. A null
                // program or a null id is applied.
                if (program != mProgramAiring
                        && program != null && program.getProgramId() != null
                        && (mProgramAiring == null || !program.getProgramId().equals(mProgramAiring.getProgramId()))) {
                    Log.i(TAG, "program changed, do nothing");
                    return;
                }
                // Cleared before adding, so at most one recording badge is shown.
                mRecordingBadgeView.removeAllViews();
                if (badge != null) {
                    mRecordingBadgeView.addView(badge.getView(getContext(), mViewFactory));
                    mRecordingBadgeView.setVisibility(View.VISIBLE);
                } else {
                    mRecordingBadgeView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Not synchronized; updateRecordingBadge calls it from the thread running the data and
     * observer callbacks.
     */
    ExecutorService getExecutorService() {
        if (mExecutorService == null)
            mExecutorService = Executors.newSingleThreadExecutor();
        return mExecutorService;
    }

    private void refreshProgressBar(ProgramEvent programEvent) {
        // Example: a 60 minute event that started 15 minutes ago gives (15 * 100) / 60 = 25. A
        // null event, or a time outside the event, hides the bar.
        long curTime = System.currentTimeMillis();
        long eventStartTime;
        long eventEndTime;
        int progress = 100; // Initial with max value.
        if ((programEvent != null)
                && (curTime >= programEvent.getStartTime() && curTime <= programEvent.getEndTime())
                ) {
            eventStartTime = programEvent.getStartTime();
            eventEndTime = programEvent.getEndTime();
            // The time is read again here. If the end passes between the two reads, the check
            // below fails and progress keeps its starting value of 100.
            curTime = System.currentTimeMillis();

            if (curTime <= eventEndTime)
                progress = (int) ((curTime - eventStartTime) * 100 / (eventEndTime - eventStartTime));

            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(progress);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void updateData(OnNowData onNowData) {
        // The assignment inside the condition updates mStation for any non-null data, even to
        // null. Null data leaves both mStation and mProgramAiring unchanged.
        if (onNowData != null && (mStation = onNowData.getStation()) != null) {
            if (onNowData.getCurrentProgramEvent() != null) {
                initializeContentObserver();
                // Picks, from the airing list, the airing that covers the current time; it may be
                // null.
                mProgramAiring = onNowData.getCurrentProgramForTime(onNowData.getProgramAirings(), System.currentTimeMillis());
                ProgramAiring program = mProgramAiring;
                if (program != null) {
                    Uri uri = UriUtils.createUriWithPath(
                            AmazonTvContract.ScheduledRecording.CONTENT_URI,
                            UriUtils.createPathForInvalidating(program));
                    // Dropping the old registration first means the card watches only the URI of
                    // its current program.
                    getContext().getContentResolver().unregisterContentObserver(mContentObserver);
                    mObservedUri = uri;
                    getContext().getContentResolver().registerContentObserver(uri, true, mContentObserver);
                } else {
                    Log.e(TAG, "program is null. Not registering for content observer");
                }
            } else {
                // Without a current event the airing is cleared, so the next badge update hides
                // the recording badge.
                mProgramAiring = null;
            }
        }
    }

    /**
     * True installs a delegate described by the up-next title view with this card's index; false
     * removes it.
     */
    void setAccessibilityDelegate(boolean forRNG) {
        if (forRNG) {
            AccessibilityUtils.setAmazonAccessibilityDelegate(
                    this,
                    new AmazonAccessibilityDelegate()
                            .withDescribedBy(R.id.UpNextProgramTitle)
                            .withCollectionItemInfo(new AccessibilityUtils.CollectionItemInfo(0, 1, mIndex, 0, false))
            );
        } else {
            AccessibilityUtils.unsetAmazonAccessibilityDelegate(this);
        }
    }
}
