/*
 * Fills the guide's mini details panel for a program lineup and keeps its recording badge current.
 * Binding copies the focused airing's title, times, subtitle, description, up-next title and
 * content badges into the data provider. When the lineup supports recording, binding also
 * registers an observer on that airing's scheduled recordings and queues a badge refresh on a
 * single background thread. The refresh loads the station through the content service client,
 * computes the recording badge, posts it to the UI thread, and may watch recorded programs until
 * the airing is recording. The bound airing, lineup, station, provider and observers are fields
 * shared by these paths, so only the latest bind is tracked; unbinding unregisters the observers
 * and stops the executor.
 */
package com.amazon.tv.livetv.guide.minidetails.presenter;

import amazon.media.tv.AmazonTvContract;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Observable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.BatchedContentObserver;
import com.amazon.livetv.contentservice.utils.UriUtils;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.LiveMiniDetailsPresenter;
import com.amazon.tv.caltrain.model.VideoItemContentRating;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.guide.minidetails.model.ProgramLineup;
import com.amazon.tv.livetv.guide.minidetails.provider.ProgramMiniDetailsDataProvider;
import com.amazon.tv.livetv.utils.Preconditions2;
import com.amazon.tv.livetv.utils.UiUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

public class GuideMiniDetailsPresenter extends LiveMiniDetailsPresenter {

    private static final String TAG = "GuideMiniDtsPresntr";

    /**
     * Set in onCreateView. The observer paths skip work when it is null, while the badge paths
     * cast it to Activity to post to the UI thread.
     */
    private Context mContext;

    private ProgramAiring mProgramAiring;
    private ProgramLineup mProgramLineup;
    private Station mStation;
    /**
     * Assigned only in the non-EU branch, or cleared on GB devices. On other EU devices it keeps
     * the value from an earlier bind. An empty value hides the up-next line and turns off its
     * badge flag.
     */
    private String mUpNextTitle = "";
    private ProgramMiniDetailsDataProvider mProvider;
    /**
     * Created lazily by getExecutorService and cleared on unbind, so a bind after an unbind gets a
     * fresh thread.
     */
    private ExecutorService mExecutorService;

    private LiveTvContentServiceClient mClient;
    private SmartTvDeviceInfoRepository mDeviceInfo;
    /**
     * Watches recorded programs. It is shut down once the airing is seen recording, and again on
     * unbind.
     */
    private BatchedContentObserver mBatchedContentObserver;
    /**
     * Replaced on every bind; unbind unregisters only the latest one.
     */
    private ContentObserver mScheduledRecordingObserver;

    public GuideMiniDetailsPresenter(Observable lifecycleObservable,
            LiveTvContentServiceClient client,
            SmartTvDeviceInfoRepository deviceInfo) {
        super(lifecycleObservable);
        this.mClient = client;
        this.mDeviceInfo = deviceInfo;
    }

    @Override
    protected View onCreateView(Context context) {
        // Validate.notNull throws IllegalArgumentException for a null context.
        Validate.notNull(context, "Cannot create a live mini details presenter with a null context");

        mContext = context;
        ProgramMiniDetailsDataProvider provider = new ProgramMiniDetailsDataProvider(context, mLifecycleObservable);
        return createRootMiniDetailsView(context, provider);
    }

    /**
     * Holds the presenter weakly so a registered observer does not keep it alive. Each change
     * queues a full badge refresh on the presenter's background thread. onChange runs on the
     * looper of the thread that created the handler during bind.
     */
    private static class ScheduledRecordingContentObserver extends ContentObserver {

        private final WeakReference<GuideMiniDetailsPresenter> mGuideMiniDetailsPresenterWeakReference;

        ScheduledRecordingContentObserver(Handler handler, GuideMiniDetailsPresenter guideMiniDetailsPresenter) {
            super(handler);
            mGuideMiniDetailsPresenterWeakReference = new WeakReference<>(guideMiniDetailsPresenter);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            GuideMiniDetailsPresenter presenter = mGuideMiniDetailsPresenterWeakReference.get();
            if (presenter != null) {
                UpdateDvrBadgesRunnable updateDvrBadgesRunnable = new UpdateDvrBadgesRunnable(presenter);
                presenter.getExecutorService().execute(updateDvrBadgesRunnable);
            } else {
                Log.w(TAG, "Weak References null, ignoring the change.");
            }
        }
    }

    /**
     * Rechecks recording status for the airing captured at creation, when the batched observer
     * reports a change. The weak reference lets the presenter be collected meanwhile.
     */
    private static class RecordedProgramContentObserverRunnable implements Runnable {

        private final WeakReference<GuideMiniDetailsPresenter> mGuideMiniDetailsPresenterWeakReference;

        private final ProgramAiring mProgramAiring;

        RecordedProgramContentObserverRunnable(GuideMiniDetailsPresenter guideMiniDetailsPresenter, ProgramAiring programAiring) {
            mGuideMiniDetailsPresenterWeakReference = new WeakReference<>(guideMiniDetailsPresenter);
            mProgramAiring = programAiring;
        }

        @Override
        public void run() {
            GuideMiniDetailsPresenter presenter = mGuideMiniDetailsPresenterWeakReference.get();
            if (presenter != null) {
                presenter.getRecordingStatusAndUpdateBadge(mProgramAiring);
            } else {
                Log.w(TAG, "Weak References null, ignoring the change.");
            }
        }
    }

    /**
     * Moves updateDvrBadges off the main thread. The weak reference means a queued task does
     * nothing once the presenter is gone.
     */
    private static class UpdateDvrBadgesRunnable implements Runnable {

        private final WeakReference<GuideMiniDetailsPresenter> mGuideMiniDetailsPresenterWeakReference;

        UpdateDvrBadgesRunnable(GuideMiniDetailsPresenter guideMiniDetailsPresenter) {
            mGuideMiniDetailsPresenterWeakReference = new WeakReference<>(guideMiniDetailsPresenter);
        }

        @Override
        public void run() {
            GuideMiniDetailsPresenter presenter = mGuideMiniDetailsPresenterWeakReference.get();
            if (presenter != null) {
                presenter.updateDvrBadges();
            } else {
                Log.w(TAG, "Weak References null, ignoring the request.");
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Null when the view holder's provider is not a ProgramMiniDetailsDataProvider; the next
        // call would then throw.
        mProvider = this.getLiveMiniDetailsDataProvider(viewHolder);
        mProvider.clearData();
        // Drops the previous bind's recording badge before any refresh can set a new one.
        mProvider.setRecordingStatusBadge(null);
        resetViewHolder(viewHolder);
        // Items must be ProgramLineup instances, or the cast throws ClassCastException.
        mProgramLineup = (ProgramLineup) item;
        mProgramAiring = mProgramLineup.getFocused();
        // new Handler() binds to the calling thread's looper. The observer is registered only when
        // the lineup supports recording.
        mScheduledRecordingObserver = new ScheduledRecordingContentObserver(new Handler(), GuideMiniDetailsPresenter.this);
        // Without a focused airing only the reset happens, and the panel stays empty apart from
        // playShow.
        if (mProgramAiring != null) {
            mProvider.setTitle(mProgramAiring.getTitle());
            mProvider.setAiringTime(new Date(mProgramAiring.getStartTime()), new Date(mProgramAiring.getEndTime()));
            String descriptionHeader = mProgramAiring.getSubtitle();
            // A null subtitle becomes an empty header.
            if (descriptionHeader == null) {
                descriptionHeader = "";
            }
            mProvider.setDescriptionHeader(descriptionHeader);

            ProgramAiring upNextProgram = mProgramLineup.getUpNext();

            String description;

            if (mDeviceInfo.isEUSmartTv()) {
                // String.format writes a null part as the text null.
                description = String.format("%s %s", mProgramAiring.getShortDescription(),
                        mProgramAiring.getLongDescription());
                if (mDeviceInfo.isGBSmartTv()) {
                    mUpNextTitle = "";
                }
            } else {
                description = mProgramAiring.getDescription();
                // Non-EU devices take the title of the lineup's second airing, or empty when there
                // is none.
                mUpNextTitle = upNextProgram != null ? upNextProgram.getTitle() : "";
            }
            mProvider.setDescription(description);

            if (!mUpNextTitle.isEmpty()) {
                mProvider.setUpNext(mUpNextTitle);
            }
            // Reads mUpNextTitle for the up-next badge flag, so it must run after the title is
            // settled.
            setContentBadges();
            if (mProgramLineup.hasDvrSupport()) {
                // The observer is registered before the first refresh is queued, so a change that
                // arrives during that refresh queues another.
                this.registerContentObserver();
                UpdateDvrBadgesRunnable mUpdateDvrBadgesRunnable = new UpdateDvrBadgesRunnable(GuideMiniDetailsPresenter.this);
                this.getExecutorService().execute(mUpdateDvrBadgesRunnable);
            }
        }
        // Runs for every bind, with or without a focused airing.
        this.playShow(viewHolder);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);
        // Relies on an earlier bind having set mProgramLineup.
        if (mProgramLineup.hasDvrSupport() && mContext != null) {
            mContext.getContentResolver().unregisterContentObserver(mScheduledRecordingObserver);
            if (mBatchedContentObserver != null) {
                mBatchedContentObserver.shutdown();
            }
        }
        if (mExecutorService != null) {
            // shutdownNow interrupts a running refresh and drops queued ones. Clearing the field
            // lets the next bind build a new executor.
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    /**
     * Returns null when the view holder has no provider or one of another type.
     */
    protected ProgramMiniDetailsDataProvider getProgramMiniDetailsDataProvider(ViewHolder viewHolder) {
        Validate.notNull(viewHolder, "Cannot retrieve a live mini details data mProvider from a null view holder");
        ProgramMiniDetailsDataProvider provider = null;
        MiniDetailsDataProvider dataProvider = this.getDataProviderBase(viewHolder);
        if (dataProvider != null && dataProvider instanceof ProgramMiniDetailsDataProvider) {
            provider = (ProgramMiniDetailsDataProvider) dataProvider;
        }

        return provider;
    }

    ProgramMiniDetailsDataProvider getLiveMiniDetailsDataProvider(ViewHolder viewHolder) {
        return getProgramMiniDetailsDataProvider(viewHolder);
    }

    void registerContentObserver() {
        // notifyForDescendants is true, so changes anywhere under the path built for the focused
        // airing trigger the observer. Nothing is registered while mContext is null.
        Uri uri = UriUtils.createUriWithPath(AmazonTvContract.ScheduledRecording.CONTENT_URI, UriUtils.createPathForInvalidating(mProgramAiring));
        if (mContext != null) {
            mContext.getContentResolver().registerContentObserver(uri, true, mScheduledRecordingObserver);
        }
    }

    /**
     * Does nothing when the airing is null, when updateDvrBadges has not loaded mStation yet, or
     * when the airing is not yet recording on the station's channel. Otherwise it computes the
     * badge, posts it to the UI thread and shuts the recorded-program observer down, since
     * watching has served its purpose.
     */
    void getRecordingStatusAndUpdateBadge(final ProgramAiring programAiring) {
        if (programAiring == null) {
            return;
        }
        if (mStation == null || !DvrUtils.isRecording(programAiring, mStation.getTifChannelId())) {
            return;
        }
        final BadgeController.LayoutBadge badge = UiUtils.getRecordingDrawableBadgeStatusForProgram(mContext, programAiring, mStation, true);
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateBadgesOnUI(programAiring, badge);
            }
        });
        mBatchedContentObserver.shutdown();
    }

    void updateBadgesOnUI(final ProgramAiring programAiring, BadgeController.LayoutBadge miniDetailsContentBadge) {
        // Runs only on the main thread. It drops results for any airing other than the one bound
        // now. For example, a refresh started for program A that finishes after a rebind to B
        // fails the id check and changes nothing.
        Preconditions2.checkMainThread();
        if (programAiring == null || mProgramAiring == null || !programAiring.getProgramId().equals(mProgramAiring.getProgramId())) {
            return;
        }
        new StringBuilder().append("program \"recording\" status badge is ").append(miniDetailsContentBadge != null ? "visible" : "not visible");
        mProvider.setRecordingStatusBadge(miniDetailsContentBadge);
        // Recomputes the content badges after the recording badge changes.
        setContentBadges();
    }

    void createRecordedProgramContentObserver(ProgramAiring programAiring) {
        // Builds a new observer only when none exists or the last one was shut down, so repeated
        // calls while watching don't stack observers.
        if (mBatchedContentObserver == null || mBatchedContentObserver.isShutdown()) {
            Log.i(TAG, "register batch content observer for recorded program");
            mBatchedContentObserver = new BatchedContentObserver(
                    mContext.getContentResolver(), AmazonTvContract.RecordedPrograms.CONTENT_URI, ContentServiceComponent.INSTANCE.get().dvrHandler(),
                    new RecordedProgramContentObserverRunnable(GuideMiniDetailsPresenter.this, mProgramAiring), 100);
        }
    }

    // Watches recorded programs while the airing is on air with a badge but not yet recording.
    void registerRecordedProgramContentObserver(ProgramAiring programAiring, BadgeController.LayoutBadge badge) {
        // mStation is non-null here, because updateDvrBadges calls this only after loading the
        // station.
        if (DvrUtils.isAiring(programAiring, System.currentTimeMillis()) && badge != null
                && !DvrUtils.isRecording(programAiring, mStation.getTifChannelId())) {
            createRecordedProgramContentObserver(programAiring);
        }
    }

    void updateDvrBadges() {
        // Must run off the main thread because it binds to the content service and waits for the
        // station model.
        Preconditions2.checkNotMainThread();
        // Captures the airing bound when the refresh starts, so the posted badge is tagged with it
        // and updateBadgesOnUI can reject it after a rebind.
        final ProgramAiring boundAiring = mProgramAiring;

        if (mProgramAiring != null) {
            if (StringUtils.isNotEmpty(mProgramAiring.getStationId())) {
                LiveTvContentServiceClient.ServiceClientConnection connection = mClient.bindLiveTvContentService();
                // The station URI combines the airing's station id with the lineup station's
                // playback input id.
                String stationUri = UriBuilder.buildStationUriFromProviderId(mProgramAiring.getStationId(), "p11cat",
                        mProgramLineup.getProviderInputId(), null, false);
                // Shared with getRecordingStatusAndUpdateBadge and
                // registerRecordedProgramContentObserver, which both need the station's channel
                // id.
                mStation = mClient.getModel(stationUri, Station.class);
                connection.disconnect();
                if (mStation != null) {
                    new StringBuilder().append("Updating EPG Mini details for program id : ").append(mProgramAiring.getProgramId());
                    final BadgeController.LayoutBadge badge = UiUtils.getRecordingDrawableBadgeStatusForProgram(mContext, boundAiring, mStation, true);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateBadgesOnUI(boundAiring, badge);
                        }
                    });
                    // Starts watching recorded programs only when the airing is on air, has a
                    // badge and is not yet recording.
                    registerRecordedProgramContentObserver(mProgramAiring, badge);
                } else {
                    Log.e(TAG, "Station object null for station uri : " + stationUri + " for program id : " + mProgramAiring.getProgramId());
                }
            } else {
                Log.e(TAG, "Program station id is null or empty.");
            }
        } else {
            Log.e(TAG, "Program is null");
        }
    }

    void setContentBadges() {
        // The mapper may return null; the null rating is passed on unchanged.
        VideoItemContentRating contentRatingBadgeType = GordonUiComponent.get().ratingMapper().getVideoItemContentRating(mProgramAiring.getTvRating());
        if (contentRatingBadgeType == null) {
            Log.i(TAG, "The VideoItemContentRating is null");
        }

        // HD is shown when either the airing or the lineup's station reports HD, and the up-next
        // flag matches whether an up-next title is shown.
        mProvider.setContentBadgeValues(contentRatingBadgeType, false, mProgramAiring.hasClosedCaptioning(),
                false, mProgramAiring.isHD() || mProgramLineup.isHd(), !mUpNextTitle.isEmpty(),
                mProgramAiring.isAudioDescribed(), mProgramAiring.hasSignedLanguage());
    }

    ExecutorService getExecutorService() {
        // Creates a new single-thread executor when none exists or the last one was shut down, so
        // refreshes run one at a time in order.
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }

    void resetViewHolder(ViewHolder viewHolder) {
        resetView(viewHolder);
    }
}
