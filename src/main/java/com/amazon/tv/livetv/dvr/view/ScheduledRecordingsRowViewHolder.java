/*
 * Holds one row of the scheduled recordings list. onBind sets up the accessibility delegate and
 * then calls initInfo. initInfo starts a background task that looks up the recording's station and
 * then its rule model. onMenuButtonUp builds the context menu from whatever station and rule model
 * have arrived by then. mStation and the rule model field are written on that worker thread and
 * read on the UI thread. Worker results are kept only while the holder still shows the recording
 * they were fetched for.
 */
package com.amazon.tv.livetv.dvr.view;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption;
import com.amazon.tv.livetv.IViewHolderFactory;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.accessibility.AccessibilityUtils;
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate;
import com.amazon.tv.livetv.dvr.strategy.ScheduledRecordingsContextMenuStrategy;
import com.amazon.tv.livetv.dvrcontentservice.model.ScheduledRecording;
import com.amazon.tv.livetv.view.DvrProgramRowViewHolder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the fields for the single scheduled recording (in Scheduled Recordings tab).
 */
public class ScheduledRecordingsRowViewHolder extends DvrProgramRowViewHolder {
    private static final String TAG = "SchedRecRowViewHolder";

    /**
     * The recording currently bound. Worker code compares against it to notice a rebind.
     */
    private ScheduledRecording mScheduledRecording;
    /**
     * Stays null when the recording has no station id, or until the lookup finishes.
     */
    private Station mStation;

    public ScheduledRecordingsRowViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(ProgramAiring programRow, int itemIndex, Fragment fragment, RequestManager requestManager) {
        super.onBind(programRow, itemIndex, fragment, requestManager);

        // The cast assumes this holder only receives ScheduledRecording rows.
        mScheduledRecording = (ScheduledRecording)programRow;

        // The delegate announces the row together with the listed detail views and adds the remote
        // scrolling hint.
        AmazonAccessibilityDelegate amazonDelegate = new AmazonAccessibilityDelegate().
                withHintForRemote(itemView.getResources().getString(R.string.list_scrolling_hint)).
                withDescribedBy(R.id.details_airing_time_duration,
                        R.id.details_tv_rating, R.id.details_closed_caption, R.id.details_airing_year, R.id.details_airing_date, R.id.details_episode_name, R.id.details_episode_description);
        AccessibilityUtils.CollectionItemInfo collectionItemInfo = new AccessibilityUtils.CollectionItemInfo(itemIndex, 1, 0, 1, false);
        amazonDelegate = amazonDelegate.withCollectionItemInfo(collectionItemInfo);

        AccessibilityUtils.setAmazonAccessibilityDelegate(itemView, amazonDelegate);
        // Must follow the assignment above, since initInfo reads mScheduledRecording.
        initInfo();
    }

    private void initInfo() {
        // Drops the previous bind's station and rule, so a menu before the fetch ends offers none.
        mStation = null;
        mRecordingRuleModel = null;
        // With no station id nothing is fetched, so both fields stay null and the menu's option
        // list is empty.
        if (mScheduledRecording.getStationId() != null) {
            // Each bind starts its own single-thread executor, shut down once its task ends. The
            // station and rule model arrive off the UI thread, so a Menu press before they finish
            // gets fewer options.
            final ScheduledRecording recording = mScheduledRecording;
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    // Blocks on the content service, which is why this runs on the worker thread.
                    fetchStationInfo(recording.getStationId());
                    String ruleId = recording.getRecordingRuleId();
                    long recordingId = Long.parseLong(recording.getScheduleRecordingId());
                    // Identity check: if the holder was rebound while the station was being
                    // fetched, the rule lookup for the old recording is skipped.
                    if (recording == mScheduledRecording) {
                        attemptToGetRecordingRuleModel(ruleId, recordingId);
                    }
                }
            });
            // Shutdown lets the already submitted task finish, then the thread ends; the executor
            // takes no new tasks.
            executorService.shutdown();
        }
    }

    private void fetchStationInfo(String stationId) {
        // Binds the content service, reads the station model, then disconnects.
        LiveTvContentServiceClient contentServiceClient =
                ContentServiceComponent.INSTANCE.get().contentServiceClient();
        LiveTvContentServiceClient.ServiceClientConnection connection = contentServiceClient.bindLiveTvContentService();
        // The lookup URI is built from the station id and a fixed second argument.
        String stationUri = UriContract.buildStationProviderLookup(stationId, "p11cat");
        Station station = contentServiceClient.getModel(stationUri, Station.class);
        // The result is kept only if the bound recording still has this station id. A rebind to
        // another recording on the same station still accepts it.
        if (stationId.equals(mScheduledRecording.getStationId())) {
            mStation = station;
        }
        connection.disconnect();
    }

    @Override
    public boolean onMenuButtonUp() {
        // Returns false, leaving the event unconsumed, if no recording has been bound yet.
        if (mScheduledRecording == null) {
            Log.e(TAG, "mScheduledRecording is null. Won't build the context menu");
            return false;
        }

        FragmentActivity activity = getFragment().getActivity();
        // The strategy takes a snapshot of the station and rule model at press time; values that
        // arrive later are not included.
        ScheduledRecordingsContextMenuStrategy contextMenuStrategy = new ScheduledRecordingsContextMenuStrategy(
                mScheduledRecording, mStation, mRecordingRuleModel);
        ArrayList<ContextMenuOption> options = contextMenuStrategy.getOptions(activity);
        ContextMenu contextMenu = new ContextMenu(activity, contextMenuStrategy, options);
        return contextMenu.show();
    }

    public static class ScheduledRecordingViewHolderFactory implements IViewHolderFactory<ScheduledRecordingsRowViewHolder> {
        @Override
        public ScheduledRecordingsRowViewHolder create(View view) {
            // Each created row view is marked important for accessibility before it is wrapped.
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            return new ScheduledRecordingsRowViewHolder(view);
        }
    }
}
