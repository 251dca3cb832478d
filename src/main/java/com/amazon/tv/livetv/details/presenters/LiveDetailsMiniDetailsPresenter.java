package com.amazon.tv.livetv.details.presenters;

import amazon.media.tv.AmazonTvContract;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Observable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.utils.UriUtils;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.LiveMiniDetailsPresenter;
import com.amazon.tv.caltrain.model.VideoItemContentRating;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.details.providers.LiveTvDetailsCoreMiniDetailsDataProvider;
import com.amazon.tv.livetv.details.util.LiveTvDetailsUtil;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.utils.UiUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.Validate;

/**
 * Mini details presenter for live program airings and {@link RecordedProgram}s. It renders the
 * recording status {@link BadgeController.LayoutBadge} and updates it whenever the scheduled
 * recordings of the program change.
 */
public class LiveDetailsMiniDetailsPresenter extends LiveMiniDetailsPresenter {
    /**
     * Executor service with only one thread to set the
     * recording status badge update for a program.
     */
    private ExecutorService mSingleThreadedExecutorService;

    /**
     * Runnable to get the recording status and update the received
     * information to the {@link #mProvider}
     */
    private GetRecordingStatusRunnable mGetRecordingStatusRunnable;

    /**
     * Content observer to listen on the changes in the
     * {@link AmazonTvContract.ScheduledRecording#CONTENT_URI} table. We need this listener
     * to update the recording status for the recorded/to be recorded
     * program.
     */
    private ContentObserver mScheduledRecordingObserver;

    /**
     * Set in onCreateView. It is cast to Activity when badges are posted, so this presenter must
     * be created from an Activity context.
     */
    private Context mContext;

    private ProgramAiring mProgramAiring;

    private RecordedProgram mRecordedProgram;

    /**
     * Refers to the provider of the most recently bound holder only. Background badge updates
     * write to whichever holder was bound last.
     */
    private LiveTvDetailsCoreMiniDetailsDataProvider mProvider;

    /**
     * Instantiates and initializes a {@code LiveDetailsMiniDetailsPresenter} object with a
     * {@link Observable} which will be observed for lifecycle changes.
     *
     * @param lifecycleObservable the {@code Observable} for observing the lifecycle changes
     */
    public LiveDetailsMiniDetailsPresenter(Observable lifecycleObservable) {
        super(lifecycleObservable);
    }

    @Override
    protected View onCreateView(Context context) {
        Validate.notNull(context, "Cannot create a live mini details presenter with a null context");

        mContext = context;
        LiveTvDetailsCoreMiniDetailsDataProvider coreMiniDetailsDataProvider = new LiveTvDetailsCoreMiniDetailsDataProvider(context, mLifecycleObservable);
        return createRootMiniDetailsView(context, coreMiniDetailsDataProvider);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {

         // Null if the holder's provider is not a LiveTvDetailsCoreMiniDetailsDataProvider.
         mProvider = getLiveMiniDetailsDataProvider(holder);

         /*
         * The view holder may not be unbound so make sure the data in the data provider is clear.
         */
        mProvider.clearData();

        /*
        * Reset display to a default state before binding the new data.
        */
        resetView(holder);

        if (item instanceof ProgramAiring) {

            mProgramAiring = (ProgramAiring) item;
            // A new runnable on every bind. The field keeps it strongly reachable; the observer
            // holds it only weakly, so clearing the field on unbind lets it be collected.
            mGetRecordingStatusRunnable = new GetRecordingStatusRunnable(this);

            // Must run after the runnable is created, because the observer captures
            // mGetRecordingStatusRunnable at registration.
            registerContentObserver();

             /*
            * Set the airing time of the given program, if the program is a recording use the
            * recording start and end time. Else default to the program's start and end time.
            */
            if (!(item instanceof RecordedProgram)) {
                mProvider.setAiringTime(new Date(mProgramAiring.getStartTime()),
                                        new Date(mProgramAiring.getEndTime()));
                mProvider.setIsRecordedProgram(false);
            } else {
                mRecordedProgram = (RecordedProgram) item;
                mProvider.setAiringTime(new Date(mRecordedProgram.getRecordingStartTime()),
                                        new Date(mRecordedProgram.getRecordingEndTime()));
                mProvider.setIsRecordedProgram(true);
            }

            mProvider.setTitle(mProgramAiring.getTitle());
            mProvider.setDescription(mProgramAiring.getDescription());

            String episodeTitleWithSeasonAndEpisodeNumber = LiveTvDetailsUtil.getEpisodeTitleWithSeasonAndEpisodeNumber(mProgramAiring, mContext);
            mProvider.setDescriptionHeader(episodeTitleWithSeasonAndEpisodeNumber);

            // The air date is always the scheduled start, even for a recording whose airing time
            // uses the recording window.
            mProvider.setAirDate(new Date(mProgramAiring.getStartTime()));

            // Invoke the API to get the recording status and update the badge
            getExecutorService().submit(mGetRecordingStatusRunnable);

            // Start the mini details playback
            playShow(holder);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder holder) {
        super.onUnbindViewHolder(holder);
        // The station name is filled in asynchronously by the badge update. Clearing it keeps a
        // stale name from showing on the next bind.
        getLiveMiniDetailsDataProvider(holder).setStationName(null);
        // Unregister the observer from the scheduled recording table
        if (mScheduledRecordingObserver != null)
            mContext.getContentResolver().unregisterContentObserver(mScheduledRecordingObserver);

        // Drops the only strong reference, so the observer's weak reference to the runnable can
        // clear.
        mGetRecordingStatusRunnable = null;

        if (mSingleThreadedExecutorService != null) {
            // shutdownNow interrupts a running status lookup and discards queued ones.
            // getExecutorService builds a fresh executor on the next use.
            mSingleThreadedExecutorService.shutdownNow();
            mSingleThreadedExecutorService = null;
        }
    }
    /**
     * {@link ContentObserver} to monitor the changes in the Scheduled Recording table.
     */
    private static class ScheduledRecordingContentObserver extends ContentObserver {
        /**
         * Weak references keep the registered observer from holding the presenter or runnable
         * alive. Once either is collected, changes are ignored.
         */
        private final WeakReference<Runnable> mRunnableWeakReference;
        private final WeakReference<LiveDetailsMiniDetailsPresenter> mLiveDetailsMiniDetailsPresenterWeakReference;

        ScheduledRecordingContentObserver(Handler handler, Runnable getRecordingStatusRunnable, LiveDetailsMiniDetailsPresenter liveDetailsMiniDetailsPresenter) {
            super(handler);
            mRunnableWeakReference = new WeakReference<>(getRecordingStatusRunnable);
            mLiveDetailsMiniDetailsPresenterWeakReference = new WeakReference<>(liveDetailsMiniDetailsPresenter);
        }

        /**
         * Runs on the handler given at construction, then hands the lookup to the single-thread
         * executor.
         */
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Runnable getRecordingStatusRunnable = mRunnableWeakReference.get();
            LiveDetailsMiniDetailsPresenter liveDetailsMiniDetailsPresenter = mLiveDetailsMiniDetailsPresenterWeakReference.get();

            if (getRecordingStatusRunnable != null && liveDetailsMiniDetailsPresenter != null) {
                liveDetailsMiniDetailsPresenter.getExecutorService().execute(getRecordingStatusRunnable);
            } else {
                Log.w("ScheduledRecContObsrvr", "Weak References null, ignoring the change.");
            }
        }
    }

    /**
     * Runnable to get the recording status and update the mini details badges.
     * Note - This should NOT be a lambda, or else this will create a memory leak while
     * holding reference to the {@link LiveDetailsMiniDetailsPresenter}
     */
    private static class GetRecordingStatusRunnable implements Runnable {
        /**
         * Weak, so a queued task does not keep the presenter alive after it is released.
         */
        private final WeakReference<LiveDetailsMiniDetailsPresenter> mMiniDetailsPresenterWeakReference;

        GetRecordingStatusRunnable(LiveDetailsMiniDetailsPresenter liveDetailsMiniDetailsPresenter) {
            mMiniDetailsPresenterWeakReference = new WeakReference<>(liveDetailsMiniDetailsPresenter);
        }

        @Override
        public void run() {
            LiveDetailsMiniDetailsPresenter liveDetailsMiniDetailsPresenter = mMiniDetailsPresenterWeakReference.get();
            if (liveDetailsMiniDetailsPresenter != null) {
                liveDetailsMiniDetailsPresenter.getRecordingStatusAndUpdateBadges();
            } else {
                Log.w("GetRecStatusRunnable", "Weak References null, ignoring the request");
            }
        }
    }

    /**
     * Performs the actual assignment of the content rating (and other) badge(s).
     *
     * @param station - station the program is airing on
     */
    private void setContentBadges(Station station) {

        // Must run on the UI thread because it writes to mProvider. It is called only from the
        // posted runnable below.
        VideoItemContentRating videoItemContentRating = GordonUiComponent.get()
                .ratingMapper()
                .getVideoItemContentRating(mProgramAiring.getTvRating());

        // HD is shown if either the program or its station is HD.
        mProvider.setContentBadgeValues(videoItemContentRating,
                                        false,
                                        mProgramAiring.hasClosedCaptioning(),
                                        false,
                                        mProgramAiring.isHD() || station.isHd(),
                                        false,
                                        mProgramAiring.isAudioDescribed(),
                                        mProgramAiring.hasSignedLanguage());
    }

    /**
     * Called on a background thread; looks up the station of the program and updates the
     * recording status badge, content badges and station name on the UI thread.
     */
    private void getRecordingStatusAndUpdateBadges() {
        // Runs on the executor thread and reads mProgramAiring when it runs, so a rebind before it
        // starts makes it report the newer program.
        final ProgramAiring programAiring = mProgramAiring;
        final LiveTvDetailsCoreMiniDetailsDataProvider provider = mProvider;
        Station station = LiveTvDetailsUtil.getStationForProgram(programAiring, mContext);

        if (station != null) {
            String tag = "Updating Mini details for program id : " + programAiring.getProgramId();

            final BadgeController.LayoutBadge badge = UiUtils.getRecordingDrawableBadgeStatusForProgram(mContext, programAiring, station, true);

            // Change the state on the UI thread, triggered from the background thread
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Results for a program or holder that is no longer bound are dropped.
                    if (programAiring != mProgramAiring || provider != mProvider) {
                        return;
                    }
                    // A null badge is passed through, which leaves the recording status badge
                    // unset.
                    mProvider.setRecordingStatusBadge((badge == null) ? null : badge);
                    setContentBadges(station);
                    mProvider.setStationName(station.getDisplayName());
                }
            });
        } else {
            // When no station is found, no badge, content badge or station name is updated.
            Log.e("LiveDtsMiniDtsPresntr", "Station object is null while updating badges.");
        }
    }

    /**
     * Register a listener on the scheduled recording table to monitor the changes in the recording
     * status
     * Call from the UI thread and enqueue the runnable to get the recording status information
     */
    void registerContentObserver() {
        // Recorded programs get no observer; their recording status badge is set only by the
        // lookup submitted at bind.
        if (mScheduledRecordingObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mScheduledRecordingObserver);
        }
        if (!(mProgramAiring instanceof RecordedProgram)) {
            Uri uri = UriUtils.createUriWithPath(AmazonTvContract.ScheduledRecording.CONTENT_URI,
                                                 UriUtils.createPathForInvalidating(mProgramAiring));

            // The observer's onChange is delivered on the content service's DVR handler.
            mScheduledRecordingObserver = new ScheduledRecordingContentObserver(ContentServiceComponent.INSTANCE
                                                                                        .get()
                                                                                        .dvrHandler(),
                                                                                mGetRecordingStatusRunnable,
                                                                                this);

            // notifyForDescendants is true, so changes under this program's path also trigger a
            // refresh.
            mContext.getContentResolver()
                    .registerContentObserver(uri, true, mScheduledRecordingObserver);
        }
    }

    /**
     * At most one lookup runs at a time, so badge updates for this presenter are applied in
     * submission order.
     */
    ExecutorService getExecutorService() {
        if (mSingleThreadedExecutorService == null || mSingleThreadedExecutorService.isShutdown()) {
            mSingleThreadedExecutorService = Executors.newSingleThreadExecutor();
        }

        return mSingleThreadedExecutorService;
    }

    @Override
    protected LiveTvDetailsCoreMiniDetailsDataProvider getDataProvider(Presenter.ViewHolder holder) {
        Validate.notNull(holder, "Cannot retrieve a live mini details data mProvider from a null view holder");
        MiniDetailsDataProvider providerBase = getDataProviderBase(holder);

        LiveTvDetailsCoreMiniDetailsDataProvider liveProvider = null;

        // Returns null rather than throwing when the base provider is some other type.
        if (providerBase != null && providerBase instanceof LiveTvDetailsCoreMiniDetailsDataProvider) {
            liveProvider = (LiveTvDetailsCoreMiniDetailsDataProvider) providerBase;
        }
        return liveProvider;
    }

    /**
     * Cast along with null checking the view holder's data provider.
     *
     * @param holder view holder with data with to retrieve
     * @return {@link LiveTvDetailsCoreMiniDetailsDataProvider} from {@code holder} or {@code null}
     * otherwise
     */
    LiveTvDetailsCoreMiniDetailsDataProvider getLiveMiniDetailsDataProvider(Presenter.ViewHolder holder) {
        return getDataProvider(holder);
    }

}
