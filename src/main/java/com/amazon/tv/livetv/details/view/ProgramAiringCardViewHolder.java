/*
 * Binds one program airing to a card and shows live or new badges, a play button with watch
 * progress, and a recording badge. Station and recording state are loaded off the main thread on a
 * single-thread executor and kept in fields that the click and menu handlers read. Content
 * observers on scheduled recordings, recording rules and recorded programs refresh that state
 * while the card is bound. onBind creates the observers before it queues the first fetch, the
 * fetch registers them only for recordable stations, and onUnbind unregisters them, stops the
 * executor and clears every field.
 */
package com.amazon.tv.livetv.details.view;

import amazon.media.tv.AmazonTvContract;
import amazon.media.tv.dvr.rule.filter.TvProgramFilter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.BatchedContentObserver;
import com.amazon.livetv.contentservice.utils.UriUtils;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.jarvisuilibrary.cards.BadgedView;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.details.LiveTvDetailsGridItemSelectionListener;
import com.amazon.tv.livetv.details.dependencies.LiveDetailsComponent;
import com.amazon.tv.livetv.details.strategy.ProgramAiringCardContextMenuStrategy;
import com.amazon.tv.livetv.details.strategy.ProgramAiringDialogStrategy;
import com.amazon.tv.livetv.dvrcontentservice.AmazonTvInputRecordingCapabilityManager;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.model.ScheduledRecording;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.amazon.tv.livetv.utils.PlaybackUtils;
import com.amazon.tv.livetv.utils.Preconditions2;
import com.amazon.tv.livetv.utils.UiUtils;
import com.bumptech.glide.RequestManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;

/**
 * ViewHolder for {@link com.amazon.livetv.contentservice.model.ProgramAiring}
 */

public class ProgramAiringCardViewHolder extends BaseProgramCardViewHolder {
    private static final String TAG = "ProgramAiringViewHolder";
    /**
     * Package-private so the members injector can set it; observer callbacks and the batched
     * recorded-program callback are delivered on this handler.
     */
    Handler mDvrHandler;
    private final TextView mTextViewTopLeft;
    private final TextView mTextViewTopLeftSecond;
    private ProgramAiring mProgramAiring;
    private Station mStation;
    /**
     * Set true only after fetchRecordingInfo finds the station can record; until then manageClick
     * treats an airing program as directly playable.
     */
    private boolean mStationCanRecord;
    private Resources mResources;
    private ViewFactory mViewFactory;
    /**
     * Written from the executor and from observer callbacks and read by click and menu handling;
     * null means no row was found or the fetch has not finished.
     */
    private ScheduledRecording mScheduledRecording;
    private RecordingRuleModel mRecordingRuleModel;
    private ContentObserver mScheduledRecordingContentObserver;
    private ContentObserver mRecordingRuleContentObserver;
    /**
     * Created only after a scheduled recording exists but the airing is not yet recording, and
     * shut down once recording starts or on unbind.
     */
    private BatchedContentObserver mBatchedContentObserver;
    /**
     * Created lazily and recreated after shutdown; see getExecutorService.
     */
    private ExecutorService mSingleThreadedExecutorService;
    LiveTvContentServiceClient mClient;
    AmazonTvInputRecordingCapabilityManager mTvInputRecordingCapabilityManager;

    /**
     * Holds the activity and holder weakly so a registered observer does not keep a finished
     * activity or a recycled holder alive.
     */
    private static class ScheduledRecordingContentObserver extends ContentObserver {
        private final WeakReference<Activity> mActivityWeakRef;
        private final WeakReference<ProgramAiringCardViewHolder>  mViewHolderWeakReference;
        private final ProgramAiring mProgramAiring;

        ScheduledRecordingContentObserver(Handler handler, Activity activity, ProgramAiringCardViewHolder viewHolder, ProgramAiring programAiring) {
            super(handler);
            mActivityWeakRef = new WeakReference<>(activity);
            mViewHolderWeakReference = new WeakReference<>(viewHolder);
            mProgramAiring = programAiring;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Activity activity = mActivityWeakRef.get();
            ProgramAiringCardViewHolder viewHolder = mViewHolderWeakReference.get();
            if(activity == null || viewHolder == null) {
                 return;
            }
            // Refetch first so the scheduled-recording check below sees the state this change
            // produced.
            viewHolder.fetchRecordingInfo();
            Station station = viewHolder.mStation;

            if(station == null) {
                return;
            }
            if(viewHolder.getScheduledRecording() != null ) {
                boolean isRecording = DvrUtils.isRecording(mProgramAiring, station.getTifChannelId());
                 BatchedContentObserver contentObserver = viewHolder.getBatchedContentObserver();
                // Start watching recorded programs only when the airing is scheduled but not yet
                // recording, and only if no batched observer is still live, so two never run at
                // once.
                if(!isRecording && (contentObserver == null || contentObserver.isShutdown())) {
                    viewHolder.registerContentObserverForRecordedPrograms();
                }
            }
        }
    }

    /**
     * Reloads only the rule model; it does not redraw badges or recompute the options-menu flag.
     */
    private static class RecordingRuleContentObserver extends ContentObserver {
        private final ProgramAiring mProgramAiring;
        private final WeakReference<Context> mContextWeakReference;
        private final WeakReference<ProgramAiringCardViewHolder> mViewHolderWeakReference;


        RecordingRuleContentObserver(Handler handler, ProgramAiring programAiring, Context context, ProgramAiringCardViewHolder viewHolder) {
            super(handler);
            mContextWeakReference = new WeakReference<>(context);
            mViewHolderWeakReference = new WeakReference<>(viewHolder);
            mProgramAiring = programAiring;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Context ctx = mContextWeakReference.get();
            ProgramAiringCardViewHolder viewHolder = mViewHolderWeakReference.get();

            if(ctx == null || viewHolder == null) {
                return;
            }

            Log.i(TAG, "Recording Rule Content Observer change event. Fetch Recording Rule Again");
            if(mProgramAiring == null) {
                return;
            }

            // mProgramAiring is the airing captured at bind time; onUnbind unregisters this
            // observer so it cannot update a holder rebound to another airing.
            viewHolder.setRecordingRuleModel(RecordingRuleUtils.getRecordingRuleByProgram(mProgramAiring, ctx));
        }
    }

    /**
     * Run by the batched recorded-program observer; once the airing has started recording it
     * refetches recording info on the executor and stops the batched observer so no further
     * callbacks arrive.
     */
    private static class RecordedProgramContentObserverRunnable implements Runnable {
        private final ProgramAiring mProgramAiring;
        private final WeakReference<ProgramAiringCardViewHolder> mViewHolderWeakReference;

        RecordedProgramContentObserverRunnable(ProgramAiringCardViewHolder viewHolder, ProgramAiring programAiring) {
            mViewHolderWeakReference = new WeakReference<>(viewHolder);
            mProgramAiring = programAiring;
        }

        @Override
        public void run() {

            ProgramAiringCardViewHolder viewHolder = mViewHolderWeakReference.get();
            if(viewHolder == null) {
                return;
            }

            Station station = viewHolder.mStation;

            if(mProgramAiring == null) {
                return;
            }

            if(station == null) {
                return;
            }
            if (DvrUtils.isRecording(mProgramAiring, station.getTifChannelId())) {
                viewHolder.getExecutorService().execute(new FetchRecordingInfoRunnable(viewHolder));
                BatchedContentObserver contentObserver = viewHolder.getBatchedContentObserver();
                contentObserver.shutdown();
            }

        }
    }

    /**
     * Holds the holder weakly so a task still queued after unbind does not keep it alive.
     */
    private static class FetchRecordingInfoRunnable implements Runnable {

        private final WeakReference<ProgramAiringCardViewHolder> mViewHolderWeakReference;

        FetchRecordingInfoRunnable(ProgramAiringCardViewHolder viewHolder) {
            mViewHolderWeakReference = new WeakReference<>(viewHolder);
        }

        @Override
        public void run() {
            ProgramAiringCardViewHolder viewHolder = mViewHolderWeakReference.get();
            if (viewHolder != null) {
                viewHolder.fetchRecordingInfo();
            }
        }
    }

    /**
     * Overwrites mBatchedContentObserver without shutting the old one down, so callers invoke it
     * only when none exists or the previous one is shut down.
     */
    private void registerContentObserverForRecordedPrograms() {
        Log.d(TAG, "register batch content observer for recorded program " + mProgramAiring.getProgramId());
        Context context = getProgramCardView().getContext();
        mBatchedContentObserver = new BatchedContentObserver(context.getContentResolver(), AmazonTvContract.RecordedPrograms.CONTENT_URI,
                mDvrHandler, new RecordedProgramContentObserverRunnable(this, mProgramAiring), 100);
    }

    /**
     * A single thread runs fetches and recording checks one at a time in submission order;
     * onUnbind shuts it down and nulls it, so the next bind gets a fresh executor.
     */
    ExecutorService getExecutorService() {
        if(mSingleThreadedExecutorService == null || mSingleThreadedExecutorService.isShutdown()) {
            mSingleThreadedExecutorService = Executors.newSingleThreadExecutor();
        }
        return mSingleThreadedExecutorService;
    }

    public ProgramAiringCardViewHolder(View rootView) {
        super(rootView);
        // Injection must run first because later steps use mClient, mDvrHandler and the capability
        // manager.
        LiveDetailsComponent.get().inject(this);
        mTextViewTopLeft = getProgramCardView().getBadgeTextView(BadgedView.BadgedViewTextPosition.TOP_LEFT);
        mTextViewTopLeftSecond = getProgramCardView().getBadgeTextView(BadgedView.BadgedViewTextPosition.TOP_LEFT_SECOND);
        mViewFactory = new ViewFactory();
    }

    @Override
    public void onBind(final ProgramAiring programAiring, RequestManager glideRequestManager, Resources resources, Activity activity, FragmentManager fragmentManager, LiveTvDetailsGridItemSelectionListener itemSelectionListener) {
        super.onBind(programAiring, glideRequestManager, resources, activity, fragmentManager,itemSelectionListener);
        mProgramAiring = programAiring;
        // The observers are created before initInfo because the fetch it queues may register them.
        mScheduledRecordingContentObserver = new ScheduledRecordingContentObserver(mDvrHandler, mActivity, this, mProgramAiring);
        mRecordingRuleContentObserver = new RecordingRuleContentObserver(mDvrHandler, mProgramAiring, mActivity, this);
        // Resources are read before initInfo, which uses them for badge text colors.
        mResources = getProgramCardView().getContext().getResources();

        initInfo();

        getProgramCardView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageClick(programAiring);
            }
        });

        // Set play button watch progress
        if (DvrUtils.isAiring(programAiring, System.currentTimeMillis())) {
            // mStation is usually still null on a fresh bind, since onUnbind clears it and the
            // fetch runs asynchronously, so the message falls back to the generic channel string
            // until fetchRecordingInfo resets it with the station name.
            final String stationName = (mStation == null) ? null : mStation.getDisplayName();
            final String msg = mResources.getString(R.string.program_card_watch_channel, (StringUtils.isNotEmpty(stationName)) ? stationName : mResources.getString(R.string.channel));
            final boolean shouldShowPlayButton = true;
            setShowPlayButton(shouldShowPlayButton, msg);
            // Elapsed and total times are in milliseconds; a program 10 minutes into an hour-long
            // airing passes 600000 and 3600000.
            int watchProgressPercent = PlaybackUtils.getWatchProgressPercent(
                    System.currentTimeMillis() - programAiring.getStartTime(),
                    programAiring.getEndTime() - programAiring.getStartTime());
            getProgramCardView().showProgressBar(false);
            getProgramCardView().setProgress(watchProgressPercent);
        } else {
            setShowPlayButton(false, null);
            getProgramCardView().hideProgressBar();
        }

        getProgramCardView().getMainImageView().setContentDescription(
                getSubProgramTitle(getProgramCardView().getContext(), mProgramAiring));
    }

    /**
     * shutdownNow interrupts any queued fetch, and the badges and fields are cleared so a recycled
     * holder shows nothing from its previous airing.
     */
    @Override
    public void onUnbind() {
        super.onUnbind();
        Context ctx = getProgramCardView().getContext();

        ctx.getContentResolver().unregisterContentObserver(mScheduledRecordingContentObserver);
        ctx.getContentResolver().unregisterContentObserver(mRecordingRuleContentObserver);
        if(mSingleThreadedExecutorService != null) {
            mSingleThreadedExecutorService.shutdownNow();
            mSingleThreadedExecutorService = null;
        }

        mTextViewTopLeft.setVisibility(View.GONE);
        mTextViewTopLeft.setBackground(null);
        mTextViewTopLeftSecond.setVisibility(View.GONE);
        mTextViewTopLeftSecond.setBackground(null);
        mStation = null;
        mProgramAiring = null;
        mStationCanRecord = false;
        mScheduledRecording = null;
        mRecordingRuleModel = null;

        if(mBatchedContentObserver != null) {
            // The reference is kept after shutdown; ScheduledRecordingContentObserver checks
            // isShutdown to decide whether to create a new one.
            mBatchedContentObserver.shutdown();
        }
    }

    /**
     * Unregister before registering, because each observer change triggers another fetch that
     * calls this again and would otherwise register duplicates. The scheduled-recording URI is
     * narrowed to this airing's invalidation path, while the rule URI watches every rule and its
     * descendants.
     */
    private void registerContentObservers() {
        Uri scheduledRecordingUri = UriUtils.createUriWithPath(AmazonTvContract.ScheduledRecording.CONTENT_URI, UriUtils.createPathForInvalidating(mProgramAiring));
        Context context = getProgramCardView().getContext();
        context.getContentResolver().unregisterContentObserver(mScheduledRecordingContentObserver);
        context.getContentResolver().unregisterContentObserver(mRecordingRuleContentObserver);
        context.getContentResolver().registerContentObserver(scheduledRecordingUri, true, mScheduledRecordingContentObserver);
        context.getContentResolver().registerContentObserver(AmazonTvContract.RecordingRule.CONTENT_URI, true, mRecordingRuleContentObserver);
    }

    /**
     * Live takes priority over new for the first badge; the recording lookup is then queued on the
     * executor. A null program or activity skips both.
     */
    private void initInfo() {
        if(mProgramAiring == null) {
            Log.e(TAG, "Program object is null while fetching recording info");
            return;
        }

        if (mActivity == null) {
            Log.e(TAG,"Activity context is null while fetching recording info");
            return;
        }

        if (mProgramAiring.isLive()) {
            mTextViewTopLeft.setBackgroundResource(R.drawable.ic_badge_live);
            mTextViewTopLeft.setText(R.string.badge_live);
            mTextViewTopLeft.setTextColor(mResources.getColor(R.color.lightest_gray));
            mTextViewTopLeft.setVisibility(View.VISIBLE);
        } else if (mProgramAiring.isNew()) {
            mTextViewTopLeft.setBackgroundResource(R.drawable.ic_badge_new);
            mTextViewTopLeft.setText(R.string.badge_new);
            mTextViewTopLeft.setTextColor(mResources.getColor(R.color.jarvis_black_100_pc));
            mTextViewTopLeft.setVisibility(View.VISIBLE);
        } else {
            mTextViewTopLeft.setVisibility(View.GONE);
        }
        Runnable runnable =  new FetchRecordingInfoRunnable(this);
        getExecutorService().submit(runnable);
    }

    /**
     * Synchronized so executor tasks and observer callbacks cannot interleave; fields are copied
     * to locals because onUnbind may null them at any time.
     */
    private synchronized void fetchRecordingInfo() {
        Preconditions2.checkNotMainThread();
        ProgramAiring program = mProgramAiring;
        Station station = mStation;

        if (program == null) {
            Log.i(TAG, "ProgramAiring is null. Won't fetch recording info");
            return;
        }

        if (station == null) {

            LiveTvContentServiceClient.ServiceClientConnection conn = mClient.bindLiveTvContentService();

            // Looks the station up by its TIF channel id when the airing has one, otherwise by
            // station id.
            String stationUriString = program.getStationChannelId() != null ?
                    UriContract.buildStationProviderLookup(String.valueOf(program.getStationChannelId()), "local.tifid") :
                    UriContract.buildStationProviderLookup(program.getStationId(), "p11cat");
            station = mClient.getModel(stationUriString, Station.class);
            mStation = station;
            // The service connection is held only for the lookup; a null station is cached and
            // retried on the next fetch.
            conn.disconnect();

            if (station == null) {
                Log.e(TAG, "Station object null while fetching station info");
                return;
            }
        }

        Context context = getProgramCardView().getContext();
        final String stationName = (StringUtils.isNotEmpty(station.getDisplayName())) ? station.getDisplayName() : mResources.getString(R.string.channel);
        boolean shouldShowPlayButton = DvrUtils.isAiring(program, System.currentTimeMillis());
        final String msg = mResources.getString(R.string.program_card_watch_channel, stationName);
        setShowPlayButton(shouldShowPlayButton, msg);

        if(DvrUtils.canRecord(station.getPlaybackInputId(), context)) {
            registerContentObservers();
            // The scheduled row is matched by input id, channel id and the airing's start and end
            // times.
            long scheduledRecordingId = DvrUtils.getScheduledRecordingRowId(context, station.getPlaybackInputId(), Long.toString(station.getTifChannelId()), program.getStartTime(), program.getEndTime());
            mScheduledRecording = ContentServiceComponent.INSTANCE.get().scheduleRecordingManager().getById(String.valueOf(scheduledRecordingId));
            mRecordingRuleModel = RecordingRuleUtils.getRecordingRuleByProgram(program, context);
            setScheduledRecordingBadge();
            // Set only after the recording state above has been loaded, so manageClick does not
            // see a recordable station without its scheduled recording.
            mStationCanRecord = true;
        }
        setOptionsMenuVisibilityFlag();
    }


    /**
     * Option Menu should only be visible if the DvrCapability is available on tv
     * and if the station belongs to Amazon Enhanced.
     * And also if the recording rule is a TV show rule, then scheduledRecording should not be null;
     */
    private void setOptionsMenuVisibilityFlag() {
        if(mStation != null                                                                        &&
                mTvInputRecordingCapabilityManager.hasDvrCapabilityEnabled(mStation.getPlaybackInputId()) &&
                mStation.isAmazonEnhanced()) {
            // With no rule the menu shows; a TV show rule with no scheduled recording for this
            // airing hides it; any other rule shows it.
            if(mRecordingRuleModel == null) {
                setOptionsMenuVisibility(true);
            }else if(RecordingRuleUtils.getRecordingRuleType(mRecordingRuleModel) == TvProgramFilter.Type.TV_SHOW && mScheduledRecording == null) {
                setOptionsMenuVisibility(false);
            }else {
                setOptionsMenuVisibility(true);
            }
        }else {
            setOptionsMenuVisibility(false);
        }
    }


    private void setScheduledRecordingBadge() {

        if(mActivity == null) {
            Log.e(TAG, "Activity object cannot be null.");
            return;
        }

        if(mProgramAiring == null) {
            Log.e(TAG, "Program object cannot be null.");
            return;
        }

        if(mStation == null) {
            Log.e(TAG, "Station object cannot be null.");
            return;
        }

        // Badge parameters are computed on the calling thread and applied on the UI thread, since
        // the views can only be changed there; null params hide the badge.
        final UiUtils.BadgeParams params = UiUtils.getRecordingBadgeParamsForProgram(mActivity, mProgramAiring, mStation, false);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (params != null) {
                    mTextViewTopLeftSecond.setBackgroundResource(params.getBackgroundRes());
                    mTextViewTopLeftSecond.setText(params.getTextRes());
                    mTextViewTopLeftSecond.setContentDescription(
                            mResources.getString(params.getContentDescRes()));
                    mTextViewTopLeftSecond.setTextColor(mResources.getColor(params.getTextColor()));
                    mTextViewTopLeftSecond.setVisibility(View.VISIBLE);
                } else {
                    mTextViewTopLeftSecond.setBackground(null);
                    mTextViewTopLeftSecond.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public boolean onMenuButtonUp() {
        // A null program is only logged; the menu is still built from whatever state the fetch has
        // loaded so far, which may be all null.
        if(mProgramAiring == null) {
            Log.e(TAG, "program is null in onMenuButtonUp of ProgramAiringCardViewHolder");
        }
        if(mActivity == null) {
            Log.e(TAG, "Activity context is null while building up menus");
            return false;
        }
        ProgramAiringCardContextMenuStrategy programAiringCardContextMenuStrategy = new ProgramAiringCardContextMenuStrategy(mProgramAiring, mStation, mScheduledRecording, mRecordingRuleModel);
        ContextMenu contextMenu = new ContextMenu(mActivity, programAiringCardContextMenuStrategy, programAiringCardContextMenuStrategy.getOptions(mActivity));
        return contextMenu.show();
    }

    /**
     * If the program is airing and the station is unknown, nothing happens. If it is airing and
     * either the station cannot record or nothing is scheduled, it tunes straight to the channel.
     * If it is airing with a scheduled recording, the recording check runs on the executor and the
     * dialog opens on the UI thread. Otherwise the dialog opens at once with isCurrentlyRecording
     * false.
     */
    void manageClick(final ProgramAiring programAiring) {
        if (DvrUtils.isAiring(programAiring, System.currentTimeMillis())) {
            if(mStation == null) {
                Log.d(TAG, "Station is null. Cannot tune to the channel from Detail page for program = " + programAiring);
                return;
            }
            // mStationCanRecord stays false until the fetch finishes, so early clicks on an airing
            // program always start playback.
            if (!mStationCanRecord || mScheduledRecording == null) {
                ActivityStarter.startPlayback(mActivity, mStation.getTifChannelId(), MetricConstants$Ingress.LIVE_DETAILS_PAGE.getName());
                return;
            }

        }

        final ProgramAiringDialogStrategy programAiringDialogStrategy = new ProgramAiringDialogStrategy(mActivity);
        // The recording check is done off the UI thread before the dialog is built, because the
        // dialog depends on whether recording is already in progress.
        if (DvrUtils.isAiring(programAiring, System.currentTimeMillis()) && mScheduledRecording != null) {
            Runnable fetchIsRecordingCurrentlyRunnable = new Runnable() {
                @Override
                public void run() {
                    final boolean isCurrentlyRecording = DvrUtils.isRecording(programAiring, mStation.getTifChannelId());
                    Activity activity = mActivity;
                    if(activity == null) {
                        Log.e(TAG, "Activity object is null. Not opening any dialog");
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            programAiringDialogStrategy.fetchDialogFragment(programAiring, mRecordingRuleModel, mStation, isCurrentlyRecording)
                                    .show(mFragmentManager.beginTransaction(), "dialog_on_live_details");
                        }
                    });
                }
            };
            getExecutorService().submit(fetchIsRecordingCurrentlyRunnable);
        } else {
            programAiringDialogStrategy.fetchDialogFragment(programAiring, mRecordingRuleModel, mStation, false)
                    .show(mFragmentManager.beginTransaction(), "dialog_on_live_details");
        }
    }

    /**
     * Private accessors used by the nested static observer and runnable classes, which reach the
     * holder only through weak references.
     */
    private ScheduledRecording getScheduledRecording() {
        return mScheduledRecording;
    }

    private BatchedContentObserver getBatchedContentObserver() {
        return mBatchedContentObserver;
    }

    /**
     * Called on the handler thread by RecordingRuleContentObserver; it does not recompute the
     * options-menu flag.
     */
    private void setRecordingRuleModel(RecordingRuleModel recordingRuleModel) {
        mRecordingRuleModel = recordingRuleModel;
    }
}
