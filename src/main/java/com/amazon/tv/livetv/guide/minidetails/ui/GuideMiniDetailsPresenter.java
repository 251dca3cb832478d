/*
 * Fills a guide mini-details view for the focused airing of a ProgramLineup and keeps its
 * recording badge current. On bind it sets title, airing time, description, up-next title, the
 * encrypted badge and content badges; for lineups with DVR support it also watches scheduled
 * recordings for the airing and queues a badge refresh on a single-thread executor. That refresh
 * looks up the station off the main thread and posts the recording badge to the UI thread, where
 * results for any other program id are dropped. While the airing is on now but not yet recording,
 * a batched observer on recorded programs rechecks it and shuts itself down once recording is
 * seen. The observer and runnables hold the presenter weakly.
 */
package com.amazon.tv.livetv.guide.minidetails.ui;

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
import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.BatchedContentObserver;
import com.amazon.livetv.contentservice.utils.UriUtils;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.LiveMiniDetailsPresenter;
import com.amazon.tv.caltrain.model.VideoItemContentRating;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.guide.minidetails.data.model.ProgramLineup;
import com.amazon.tv.livetv.guide.minidetails.data.provider.ProgramMiniDetailsDataProvider;
import com.amazon.tv.livetv.utils.Preconditions2;
import com.amazon.tv.livetv.utils.UiUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

/**
 * Program Presenter for the Guide.
 */
public class GuideMiniDetailsPresenter extends LiveMiniDetailsPresenter {
    private static final String TAG = "GuideMiniDtsPresntr";

    /**
     * Registered per airing with notifyForDescendants, and notified on the Handler given to super.
     * On each change it queues a full DVR badge refresh on the presenter's executor; if unbind has
     * shut that executor down, getExecutorService makes a new one.
     */
    private static class ScheduledRecordingContentObserver extends ContentObserver {
        private final WeakReference<GuideMiniDetailsPresenter> mGuideMiniDetailsPresenterWeakReference;

        ScheduledRecordingContentObserver(final Handler handler, final GuideMiniDetailsPresenter guideMiniDetailsPresenter) {
            super(handler);
            mGuideMiniDetailsPresenterWeakReference = new WeakReference<>(guideMiniDetailsPresenter);
        }

        @Override
        public void onChange(final boolean selfChange) {
            super.onChange(selfChange);

            final GuideMiniDetailsPresenter guideMiniDetailsPresenter = mGuideMiniDetailsPresenterWeakReference.get();

            if (guideMiniDetailsPresenter != null) {
                final Runnable r = new UpdateDvrBadgesRunnable(guideMiniDetailsPresenter);
                guideMiniDetailsPresenter.getExecutorService().execute(r);
            } else {
                Log.w(TAG, "Weak References null, ignoring the change.");
            }
        }
    }

    /**
     * Carries updateDvrBadges onto the executor thread, which that method requires because it
     * checks that it is not on the main thread.
     */
    private static class UpdateDvrBadgesRunnable implements Runnable {
        private final WeakReference<GuideMiniDetailsPresenter> mGuideMiniDetailsPresenterWeakReference;

        UpdateDvrBadgesRunnable(final GuideMiniDetailsPresenter guideMiniDetailsPresenter) {
            mGuideMiniDetailsPresenterWeakReference = new WeakReference<>(guideMiniDetailsPresenter);
        }

        @Override
        public void run() {
            final GuideMiniDetailsPresenter guideMiniDetailsPresenter = mGuideMiniDetailsPresenterWeakReference.get();
            if (guideMiniDetailsPresenter != null) {
                guideMiniDetailsPresenter.updateDvrBadges();
            } else {
                Log.w(TAG, "Weak References null, ignoring the request.");
            }
        }
    }

    /**
     * Callback for the batched recorded-programs observer. The airing is captured when the
     * runnable is built, so each batched change checks that airing rather than whatever
     * mProgramAiring holds at that moment.
     */
    private static class RecordedProgramContentObserverRunnable implements Runnable {

        private final WeakReference<GuideMiniDetailsPresenter> mGuideMiniDetailsPresenterWeakReference;
        private final ProgramAiring mProgramAiring;

        RecordedProgramContentObserverRunnable(GuideMiniDetailsPresenter presenter, ProgramAiring programAiring) {
            mGuideMiniDetailsPresenterWeakReference = new WeakReference<>(presenter);
            mProgramAiring = programAiring;
        }

        @Override
        public void run() {
            final GuideMiniDetailsPresenter guideMiniDetailsPresenter = mGuideMiniDetailsPresenterWeakReference.get();

            if (guideMiniDetailsPresenter != null) {
                guideMiniDetailsPresenter.getRecordingStatusAndUpdateBadge(mProgramAiring);
            } else {
                Log.w(TAG, "Weak References null, ignoring the change.");
            }
        }
    }

    private ContentObserver mScheduledRecordingObserver;
    /**
     * Shared across binds; a non-empty value both shows the up-next line and sets the up-next flag
     * in setContentBadges.
     */
    private String mUpNextTitle = "";
    private ProgramAiring mProgramAiring;
    /**
     * First taken from the lineup in updateEncryptedBadge, then overwritten by the looked-up
     * station on the executor thread in updateDvrBadges.
     */
    private Station mStation;
    private ProgramLineup mProgramLineup;
    private Context mContext;
    private LiveTvContentServiceClient mClient;
    private SmartTvDeviceInfoRepository mDeviceInfo;
    private BatchedContentObserver mBatchedContentObserver;
    private ProgramMiniDetailsDataProvider mProvider;
    private ExecutorService mExecutorService;

    public GuideMiniDetailsPresenter(Observable lifecycleObservable, LiveTvContentServiceClient client,
                                     SmartTvDeviceInfoRepository deviceInfo) {
        super(lifecycleObservable);
        mClient = client;
        mDeviceInfo = deviceInfo;
    }

    /**
     * The stored context is later cast to Activity to post badge updates, so DVR badges need an
     * Activity context.
     */
    @Override
    protected View onCreateView(Context context) {
        Validate.notNull(context, "Cannot create a live mini details presenter with a null context");
        this.mContext = context;
        return createRootMiniDetailsView(context, new ProgramMiniDetailsDataProvider(context, mLifecycleObservable));
    }

    /**
     * The item must be a ProgramLineup. The provider is cleared and the view reset first, so
     * nothing from the previous item remains. When the focused airing is null, only playShow runs
     * and the view stays empty.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        mProvider = getLiveMiniDetailsDataProvider(viewHolder);
        mProvider.clearData();
        resetViewHolder(viewHolder);

        mProgramLineup = (ProgramLineup) item;
        mProgramAiring = mProgramLineup.getFocused();
        mScheduledRecordingObserver = new ScheduledRecordingContentObserver(new Handler(), this);

        if (mProgramAiring != null) {
            mProvider.setTitle(mProgramAiring.getTitle());
            mProvider.setAiringTime(new Date(mProgramAiring.getStartTime()), new Date(mProgramAiring.getEndTime()));
            String descriptionHeader = mProgramAiring.getSubtitle();
            String description = "";

            if (descriptionHeader == null) {
                descriptionHeader = "";
            }

            mProvider.setDescriptionHeader(descriptionHeader);

            BaseProgram upNext = mProgramLineup.getUpNext();

            // EU devices join the short and long descriptions with one space, with null parts
            // taken as empty: short "News" and long null give "News ". GB devices, checked only
            // inside the EU branch, also clear the up-next title.
            if (mDeviceInfo.isEUSmartTv()) {
                String shortDescription = mProgramAiring.getShortDescription();
                String longDescription = mProgramAiring.getLongDescription();

                description = String.format("%s %s", StringUtils.defaultString(shortDescription),
                        StringUtils.defaultString(longDescription));

                if (mDeviceInfo.isGBSmartTv()) {
                    // GB does not show up next
                    mUpNextTitle = "";
                }
            } else {
                description = mProgramAiring.getDescription();
                mUpNextTitle = upNext != null ? upNext.getTitle() : "";
            }

            mProvider.setDescription(description);

            // Only show the Up Next title if present.
            if (!mUpNextTitle.isEmpty()) {
                mProvider.setUpNext(mUpNextTitle);
            }

            // Add all the relevant badges here.
            updateEncryptedBadge();
            setContentBadges();

            // The observer is registered before the first refresh is queued, so a schedule change
            // that happens during the lookup still triggers another refresh.
            if (mProgramLineup.hasDvrSupport()) {
                registerContentObserver();
                final Runnable r = new UpdateDvrBadgesRunnable(this);
                getExecutorService().execute(r);
            }
        }

        // Playback starts even when the lineup has no focused airing.
        playShow(viewHolder);
    }

    /**
     * It reads mProgramLineup from the last bind, so it assumes a bind has already happened. It
     * unregisters the observer made on that bind. shutdownNow interrupts any running refresh and
     * drops queued ones, and clearing the field makes the next refresh create a new executor.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);

        if (mProgramLineup.hasDvrSupport()) {
            if (mContext != null) {
                mContext.getContentResolver().unregisterContentObserver(mScheduledRecordingObserver);
                if (mBatchedContentObserver != null) {
                    mBatchedContentObserver.shutdown();
                }
            }
        }

        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    /**
     * Returns null when the view holder has no provider or has a provider of another type.
     */
    protected ProgramMiniDetailsDataProvider getProgramMiniDetailsDataProvider(final Presenter.ViewHolder vh) {
        Validate.notNull(vh, "Cannot retrieve a live mini details data mProvider from a null view holder");

        final MiniDetailsDataProvider provider = getDataProviderBase(vh);

        return provider != null && provider instanceof ProgramMiniDetailsDataProvider ? (ProgramMiniDetailsDataProvider) provider : null;
    }

    ProgramMiniDetailsDataProvider getLiveMiniDetailsDataProvider(final Presenter.ViewHolder vh) {
        return getProgramMiniDetailsDataProvider(vh);
    }

    /**
     * Watches the ScheduledRecording content URI narrowed to a path built from the current airing.
     * Nothing is registered while the context is unset.
     */
    void registerContentObserver() {
        final String path = UriUtils.createPathForInvalidating(mProgramAiring);
        final Uri scheduledRecordingUriWithCorrectPath = UriUtils.createUriWithPath(AmazonTvContract.ScheduledRecording
                .CONTENT_URI, path);
        if (mContext != null) {
            mContext.getContentResolver().registerContentObserver(scheduledRecordingUriWithCorrectPath,
                    true, mScheduledRecordingObserver);
        }
    }

    /**
     * Runs from the batched recorded-programs callback on the DVR handler. Only when the station
     * is known and the airing is recording does it build the badge on this thread, post it to the
     * UI and shut the batched observer down. Otherwise it does nothing and the observer keeps
     * watching.
     */
    void getRecordingStatusAndUpdateBadge(final ProgramAiring programAiring) {
        if (programAiring == null) {
            return;
        }
        if (mStation != null && DvrUtils.isRecording(programAiring, mStation.getTifChannelId())) {
            final BadgeController.LayoutBadge badge = UiUtils.getRecordingDrawableBadgeStatusForProgram(mContext, programAiring, mStation, true);
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateBadgesOnUI(programAiring, badge);
                }
            });
            mBatchedContentObserver.shutdown();
        }
    }

    /**
     * Must run on the main thread, which is checked. After a matching result sets the recording
     * badge, the content badges are set again.
     */
    void updateBadgesOnUI(ProgramAiring programAiring, BadgeController.LayoutBadge recordingStatusBadge) {
        Preconditions2.checkMainThread();

        if (programAiring == null || mProgramAiring == null ||
                !programAiring.getProgramId().equals(mProgramAiring.getProgramId())) {
            // If the program Id in the result, doesn't match this Programs/ViewHolders program id
            // Then this is either a completely different program or a stale result, we should disregard any results.
            return;
        }

        mProvider.setRecordingStatusBadge(recordingStatusBadge);
        setContentBadges();
    }

    /**
     * Also sets mStation from the lineup, so station checks work before the DVR lookup replaces
     * it. No badge is removed for unencrypted stations, so this relies on the clearData call at
     * bind.
     */
    private void updateEncryptedBadge() {
        mStation = mProgramLineup.getStation();
        if (mStation != null && mStation.isEncrypted()) {
            final BadgeController.DrawableBadge encryptedBadge = UiUtils.getDrawableBadge(mContext, R.drawable.img_badge_live_encrypted, R.string.tab_title_encrypted);
            mProvider.setEncryptedStatusBadge(encryptedBadge);
        }
    }

    /**
     * A new observer is made only when none exists or the last one was shut down, so repeated
     * refreshes do not stack observers on RecordedPrograms. Its callback runs on the content
     * service's DVR handler.
     */
    void createRecordedProgramContentObserver(final ProgramAiring programAiring) {
        if (mBatchedContentObserver == null || mBatchedContentObserver.isShutdown()) {
            Log.i(TAG, "register batch content observer for recorded program");
            Runnable r = new RecordedProgramContentObserverRunnable(this, mProgramAiring);
            mBatchedContentObserver = new BatchedContentObserver(mContext.getContentResolver(), AmazonTvContract.RecordedPrograms.CONTENT_URI,
                    ContentServiceComponent.INSTANCE.get().dvrHandler(), r, 100);
        }
    }

    void registerRecordedProgramContentObserver(final ProgramAiring programAiring, BadgeController.LayoutBadge badge) {
        // Watches recorded programs only for an airing that is on now, has a badge, and is not yet
        // recording, so the badge can change when recording begins. Nothing is watched while
        // mStation is null.
        boolean isAiring = DvrUtils.isAiring(programAiring, System.currentTimeMillis());
        // A local copy means the null check and getTifChannelId read the same station while
        // another thread may replace mStation.
        final Station station = mStation;
        if (isAiring && badge != null && station != null) {
            if (!DvrUtils.isRecording(programAiring, station.getTifChannelId())) {
                createRecordedProgramContentObserver(programAiring);
            }
        }
    }

    /**
     * Update DVR related badges for EPG mini details
     */
    void updateDvrBadges() {
        // The airing is read once so a rebind during the lookup cannot switch airings halfway
        // through. Any result for a replaced airing is then dropped in updateBadgesOnUI.
        Preconditions2.checkNotMainThread();
        final ProgramAiring programAiring = mProgramAiring;
        if (programAiring != null) {
            if (StringUtils.isNotEmpty(programAiring.getStationId())) {
                // The content service is bound before getModel and disconnected right after the
                // station lookup.
                final LiveTvContentServiceClient.ServiceClientConnection serviceClient = mClient.bindLiveTvContentService();
                final String stationUri = UriBuilder.buildStationUriFromProviderId(programAiring.getStationId(), "p11cat", mProgramLineup.getProviderInputId(),
                        null , false);
                final Station station = mClient.getModel(stationUri, Station.class);
                // It is stored even when null; in that case later recording checks and
                // recorded-program watching are skipped.
                mStation = station;
                serviceClient.disconnect();
                if (station != null) {
                    final BadgeController.LayoutBadge recordingStatusBadge  = UiUtils.getRecordingDrawableBadgeStatusForProgram(mContext, programAiring, station, true);
                    final Activity activity = (Activity)mContext;
                    // The badge is built on this thread and only applied on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateBadgesOnUI(programAiring, recordingStatusBadge);
                        }
                    });
                    // The recorded-program watch starts only after a station was found and a badge
                    // was built.
                    registerRecordedProgramContentObserver(programAiring, recordingStatusBadge);
                } else {
                    Log.e(TAG, "Station object null for station uri : " + stationUri + " for program id : " + programAiring.getProgramId());
                }
            } else {
                Log.e(TAG, "Program station id is null or empty.");
            }
        } else {
            Log.e(TAG, "Program is null");
        }
    }

    /**
     * The rating comes from the airing's TV rating through the rating mapper; a null rating is
     * only logged and is still passed on. HD is true when either the airing or the lineup reports
     * HD.
     */
    void setContentBadges() {
        VideoItemContentRating rating = GordonUiComponent.get().ratingMapper().getVideoItemContentRating(mProgramAiring.getTvRating());
        if (rating == null) {
            Log.i(TAG, "The VideoItemContentRating is null");
        }

        boolean useFocusedHd = mProgramAiring.isHD();
        if (!useFocusedHd) {
            // Fallback to the lineup if focused program is not in HD
            useFocusedHd = mProgramLineup.isHd();
        }

        mProvider.setContentBadgeValues(rating, false, mProgramAiring.hasClosedCaptioning(), false,
                useFocusedHd, !mUpNextTitle.isEmpty(), mProgramAiring.isAudioDescribed(),
                mProgramAiring.hasSignedLanguage());
    }

    // Each presenter can create its own executor service.
    ExecutorService getExecutorService() {
        // Created lazily and again after any shutdown. A single thread means DVR refreshes run one
        // at a time in the order they were queued.
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }

    /**
     * Resets the mini details view.
     *
     * @param viewHolder the minidetails viewHolder
     */
    void resetViewHolder(final Presenter.ViewHolder viewHolder) {
        resetView(viewHolder);
    }
}
