/*
 * Builds and shows the guide context menu for a station, including recording options.
 * onMenuButtonUp looks up the station, then on a lazily created single-thread executor finds the
 * scheduled recording row and its recording rule and works out the rule-related flags. It then
 * posts the building of the helper, handler, snapshot and ContextMenu back to the main thread. The
 * executor is kept across calls; reset stops a live one and drops it so the next call creates a
 * new one. isRecordingRuleAvailable and isProgramScheduledForRecording supply flags for the
 * snapshot.
 */
package com.amazon.tv.livetv.guide.contextmenu.v1.view;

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
import com.amazon.tv.livetv.guide.contextmenu.v1.ContextMenuHandler;
import com.amazon.tv.livetv.guide.contextmenu.v1.ContextMenuHelper;
import com.amazon.tv.livetv.guide.contextmenu.v1.DvrContextMenuHandler;
import com.amazon.tv.livetv.guide.contextmenu.v1.DvrContextMenuSnapshot;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;

public class DvrStationContextMenuPresenter {
    /**
     * Created on first use by getExecutorService. Because it has a single thread, lookups from
     * repeated menu presses run one at a time in submission order.
     */
    private ExecutorService mSingleThreadedExecutorService;
    /**
     * Bound to the main looper so the background task can hand view construction back to the UI
     * thread.
     */
    final Handler mUiThreadHandler = new Handler(Looper.getMainLooper());

    public void reset() {
        if (this.mSingleThreadedExecutorService != null) {
            if (!(this.mSingleThreadedExecutorService.isTerminated() && this.mSingleThreadedExecutorService.isShutdown())) {
                // shutdownNow interrupts a running lookup and discards queued ones. Clearing the
                // field makes getExecutorService build a new executor next time.
                this.mSingleThreadedExecutorService.shutdownNow();
                this.mSingleThreadedExecutorService = null;
            }
        }
    }

    /**
     * Returns at once; the menu appears later, and only if the station exists and the context is
     * still reachable when the background task runs. programEvent is first dereferenced on the
     * main thread, and the context must be an Activity or the cast there throws.
     */
    public void onMenuButtonUp(Context context, final String stationId, final GuideManager guideManager, final ProgramEvent programEvent, final ProgramAiring program, final RecordingOperationHandler.RecordingOperationCallback recordingOperationCallback) {
        final Station station = (Station) guideManager.getBaseModel(stationId);
        if (station == null) {
            Log.e("DvrStnCtxtMenuPres", "Station object is null. Not showing context menu.");
            return;
        }
        // The context is only weakly held while the background lookup runs
        final WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                // The context may have been collected while the task waited in the queue; in that
                // case no menu is shown.
                final Context contextFromWeakRef = contextWeakReference.get();
                if (contextFromWeakRef == null) {
                    Log.e("DvrStnCtxtMenuPres", "Invalid context from Weak reference. Not showing context menu.");
                    return;
                }
                final boolean canConvertSingleToSeriesOption;
                final boolean hasSeriesRuleForShowId;
                // With no program there is nothing to look up, so the row id is -1, which
                // isProgramScheduledForRecording reads as not scheduled. Otherwise the station's
                // input id, its TIF channel id and the program's start and end times identify the
                // row.
                final long recordingRowId = program != null ? DvrUtils.getScheduledRecordingRowId(contextFromWeakRef, station.getPlaybackInputId(), Long.toString(station.getTifChannelId()), program.getStartTime(), program.getEndTime()) : -1;
                // The rule lookup runs even when the row id is -1. An empty rule id makes both
                // isRecordingRuleAvailable and the series-conversion option false.
                final String recordingRuleId = RecordingRuleUtils.getRecordingRuleIdByScheduleRecordingId(contextFromWeakRef, recordingRowId);
                final boolean isRecordingRuleAvailable = DvrStationContextMenuPresenter.this.isRecordingRuleAvailable(contextFromWeakRef, recordingRuleId);
                // Offering conversion to a series needs a program, a non-empty rule id and a
                // positive check from RecordingRuleUtils; if any of them is missing, the option is
                // false.
                if (program == null || !StringUtils.isNotEmpty(recordingRuleId) || !RecordingRuleUtils.canConvertSingleToSeriesRecording(contextFromWeakRef, program, recordingRuleId)) {
                    canConvertSingleToSeriesOption = false;
                } else {
                    canConvertSingleToSeriesOption = true;
                }
                // This flag is keyed only on the program's show id, not on the scheduled row, so
                // it can be true even when recordingRowId is -1.
                if (program == null || !RecordingRuleUtils.hasSeriesRuleForShowId(contextFromWeakRef, program.getShowId())) {
                    hasSeriesRuleForShowId = false;
                } else {
                    hasSeriesRuleForShowId = true;
                }
                if (program != null) {
                    new StringBuilder().append("canConvertSingleToSeriesRecording set to : ").append(canConvertSingleToSeriesOption);
                    new StringBuilder().append("hasSeriesRuleForShowId set to : ").append(hasSeriesRuleForShowId);
                }
                // Views must be built on the main thread, so every value computed above is
                // captured as a final and handed over through the main-looper handler.
                DvrStationContextMenuPresenter.this.mUiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ContextMenuHelper contextMenuHelper = new ContextMenuHelper(contextFromWeakRef, station, ContentServiceComponent.INSTANCE.get().featureEnablementProvider(), ContentServiceComponent.INSTANCE.get().channelManagerEnablementRepository(), program, programEvent.getProgramUri(), GordonUiComponent.get().programDetailUseCase());
                        ContextMenuHandler contextMenuHandler = new DvrContextMenuHandler(contextFromWeakRef, programEvent.getProgramUri(), station, guideManager, recordingRowId, recordingOperationCallback, recordingRuleId, ContentServiceComponent.INSTANCE.get().contentServiceClient(), program, GordonUiComponent.get().activityStarterWrapper(), GordonUiComponent.get().programDetailUseCase(), GordonUiComponent.get().smartTvDeviceInfoRepository());
                        DvrContextMenuSnapshot dvrContextMenuSnapshot = new DvrContextMenuSnapshot(contextFromWeakRef, guideManager, station, program, DvrStationContextMenuPresenter.this.isProgramScheduledForRecording(recordingRowId), recordingRuleId, programEvent.getProgramUri(), isRecordingRuleAvailable, canConvertSingleToSeriesOption, hasSeriesRuleForShowId, contextMenuHelper);
                        ContextMenu contextMenu = new ContextMenu((Activity) contextFromWeakRef, contextMenuHandler, dvrContextMenuSnapshot);
                        // The handler needs a reference to the menu it drives, so it is wired in
                        // before show.
                        contextMenuHandler.setContextMenu(contextMenu);
                        contextMenu.show();
                    }
                });
            }
        });
    }

    /**
     * True only when the rule id is non-empty and a rule with that id is found. For example, an
     * empty id returns false without any query.
     */
    final boolean isRecordingRuleAvailable(Context context, String recordingRuleId) {
        boolean available = false;
        if (StringUtils.isEmpty(recordingRuleId)) {
            return available;
        }
        // A new input manager is created on each call to check for valid input info before the
        // rule is fetched.
        if (RecordingRuleUtils.getRecordingRuleById(recordingRuleId, context, RecordingRuleUtils.existValidAmazonTvInputInfo(createInputManager(context))) != null) {
            available = true;
        }
        return available;
    }

    private AmazonTvInputManager createInputManager(Context applicationContext) {
        // The "tv_input" system service is the platform TvInputManager, wrapped here in the Amazon
        // variant.
        return new AmazonTvInputManager((TvInputManager) applicationContext.getSystemService("tv_input"));
    }

    private ExecutorService getExecutorService() {
        if (this.mSingleThreadedExecutorService == null) {
            this.mSingleThreadedExecutorService = Executors.newSingleThreadExecutor();
        }
        return this.mSingleThreadedExecutorService;
    }

    // A row id of -1 means no recording is scheduled
    final boolean isProgramScheduledForRecording(long programRecordingRowId) {
        return programRecordingRowId != -1;
    }
}
