/*
 * Builds and shows the DVR context menu for a station row. The station is resolved on the calling
 * thread. Recording state is then read on a lazily created single-thread executor: the scheduled
 * recording row id, the rule id, whether that rule can be loaded, whether a single recording can
 * become a series, and whether the show has a series rule. The results are posted to the main
 * thread, which builds the helper, handler, snapshot and ContextMenu. The handler gets the menu
 * before it is shown. reset shuts the executor down and drops it so the next call creates another.
 */
package com.amazon.tv.livetv.guide.view;

import amazon.media.tv.AmazonTvInputManager;

import android.app.Activity;
import android.content.Context;
import android.media.tv.TvInputManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RecordingOperationHandler;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.utils.ContextMenuHandler;
import com.amazon.tv.livetv.guide.utils.ContextMenuHelper;
import com.amazon.tv.livetv.guide.utils.DvrContextMenuHandler;
import com.amazon.tv.livetv.guide.utils.DvrContextMenuSnapshot;
import com.amazon.tv.livetv.guide.utils.FilterContextMenuSnapshot;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;

/**
 * Presents a {@link ContextMenu}.
 */
public class DvrStationContextMenuPresenter {
    /**
     * Created on first use by getExecutorService and set back to null by reset. Having one thread
     * means the recording queries for successive presses run one at a time, in order.
     */
    private ExecutorService mSingleThreadedExecutorService;

    /**
     * Bound to the main looper, so the menu is always built and shown on the UI thread whatever
     * thread the query ran on.
     */
    final Handler mUiThreadHandler = new Handler(Looper.getMainLooper());

    public void onMenuButtonUp(final Context context,
            final String currentUri,
            final GuideManager guideManager,
            final ProgramEvent programEvent,
            final ProgramAiring programAiring,
            final RecordingOperationHandler.RecordingOperationCallback operationCallback) {
        // Check if the station is initialized before presenting the menu to the user
        final Station station = (Station) guideManager
                .getBaseModel(currentUri);
        // A missing station stops everything before any background work is queued.
        if (station == null) {
            Log.e("DvrStnCtxtMenuPres",
                    "Station object is null. Not showing context menu.");
            return;
        }
        // Wrap this in a weak reference because we don't want this to leak (it has
        // references to a Context).
        final WeakReference<Context> contextReference = new WeakReference<>(context);
        getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                // If the context has been collected by the time the task runs, no menu is shown.
                final Context context = contextReference.get();
                if (context == null) {
                    Log.e("DvrStnCtxtMenuPres",
                            "Invalid context from Weak reference. Not showing context menu.");
                    return;
                }

                // Without an airing, the value is -1L. isProgramScheduledForRecording treats -1L
                // as not scheduled, so the snapshot gets false.
                final long scheduledRecordingRowId = (programAiring != null) ?
                        DvrUtils.getScheduledRecordingRowId(
                                context,
                                station.getPlaybackInputId(),
                                Long.toString(station.getTifChannelId()),
                                programAiring.getStartTime(),
                                programAiring.getEndTime()) : -1L;
                // Called even when the row id is -1L; an empty result makes every rule-based flag
                // below false.
                final String recordingRuleId = RecordingRuleUtils.getRecordingRuleIdByScheduleRecordingId(
                        context, scheduledRecordingRowId);

                // True only for a non-empty rule id that also resolves to a rule.
                final boolean canPlayRecording = isRecordingRuleAvailable(context, recordingRuleId);
                boolean existsScheduledRecordingRuleIdForProgram =
                        StringUtils.isNotEmpty(recordingRuleId);
                // The && chain skips the conversion query when there is no airing or no rule id.
                final boolean canConvertSingleToSeriesRecording =
                        programAiring != null && existsScheduledRecordingRuleIdForProgram &&
                                RecordingRuleUtils.canConvertSingleToSeriesRecording(context,
                                        programAiring, recordingRuleId);
                final boolean hasSeriesScheduledRuleForShow =
                        (programAiring != null) && RecordingRuleUtils.hasSeriesRuleForShowId(
                                context, programAiring.getShowId());

                if (programAiring != null) {
                    new StringBuilder().append("canConvertSingleToSeriesRecording set to : ")
                            .append(canConvertSingleToSeriesRecording);
                    new StringBuilder().append("hasSeriesRuleForShowId set to : ")
                            .append(hasSeriesScheduledRuleForShow);
                }

                mUiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // programEvent is dereferenced here and below without a check, so unlike
                        // programAiring it must be non-null.
                        ContextMenuHelper contextMenuHelper = new ContextMenuHelper(context,
                                station,
                                ContentServiceComponent.INSTANCE.get().featureEnablementProvider(),
                                programAiring, programEvent.getProgramUri(),
                                GordonUiComponent.get().programDetailUseCase());

                        ContextMenuHandler handler =
                                new DvrContextMenuHandler(context, programEvent.getProgramUri(),
                                        station, guideManager, scheduledRecordingRowId,
                                        operationCallback, recordingRuleId,
                                        new FilterContextMenuSnapshot(context, guideManager),
                                        ContentServiceComponent.INSTANCE.get().contentServiceClient(),
                                        programAiring,
                                        GordonUiComponent.get().activityStarterWrapper(),
                                        GordonUiComponent.get().programDetailUseCase());

                        boolean isScheduledForRecording =
                                isProgramScheduledForRecording(scheduledRecordingRowId);

                        DvrContextMenuSnapshot contextMenuSnapshot =
                                new DvrContextMenuSnapshot(context, guideManager, station,
                                        programAiring, isScheduledForRecording,
                                        recordingRuleId, programEvent.getProgramUri(),
                                        canPlayRecording, canConvertSingleToSeriesRecording,
                                        hasSeriesScheduledRuleForShow, contextMenuHelper);
                        ContextMenu contextMenu = new ContextMenu((Activity) context, handler,
                                contextMenuSnapshot);
                        // The handler is given the menu before show(), so option handling can
                        // reach the menu from the first selection.
                        handler.setContextMenu(contextMenu);
                        contextMenu.show();
                    }
                });
            }
        });
    }

    /**
     * Cleans up any resources held by this instance.
     */
    public void reset() {
        // Only an executor that has not yet terminated is shut down. shutdownNow interrupts a
        // running query and drops queued ones. Nulling the field lets the next onMenuButtonUp
        // create a new executor.
        if (mSingleThreadedExecutorService != null) {
            if (!mSingleThreadedExecutorService.isTerminated() ||
                    !mSingleThreadedExecutorService.isShutdown()) {
                mSingleThreadedExecutorService.shutdownNow();
                mSingleThreadedExecutorService = null;
            }
        }
    }

    /**
     * An empty id returns false without the rule lookup. Otherwise the lookup also receives
     * whether a valid Amazon TV input info exists.
     */
    final boolean isRecordingRuleAvailable(Context context, String id) {
        return !StringUtils.isEmpty(id) && RecordingRuleUtils.getRecordingRuleById(id, context,
                RecordingRuleUtils.existValidAmazonTvInputInfo(createInputManager(context))) != null;
    }

    /**
     * Wraps the system TV input service in a new AmazonTvInputManager on each call.
     */
    private AmazonTvInputManager createInputManager(Context context) {
        return new AmazonTvInputManager(
                (TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE));
    }

    private ExecutorService getExecutorService() {
        if (mSingleThreadedExecutorService == null) {
            mSingleThreadedExecutorService = Executors.newSingleThreadExecutor();
        }
        return mSingleThreadedExecutorService;
    }

    /**
     * -1L is the sentinel meaning no scheduled recording was found, or no airing was given.
     */
    final boolean isProgramScheduledForRecording(long scheduledRecordingRowId) {
        return scheduledRecordingRowId != -1L;
    }
}
