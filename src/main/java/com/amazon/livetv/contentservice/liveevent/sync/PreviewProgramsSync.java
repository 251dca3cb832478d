/*
 * Reconciles the stored live events with the programs that TifPreviewProgramLoader currently
 * returns. It reads the stored set from LiveEventRegistry, builds a BulkOperations batch of
 * removes, preserves, updates and adds, and hands the batch to LiveEventDbUpdater. On a db error
 * it schedules a retry one minute later with the same trigger; otherwise it reports a sync metric.
 */
package com.amazon.livetv.contentservice.liveevent.sync;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.liveevent.PreviewProgramsSyncService;
import com.amazon.livetv.contentservice.liveevent.Utils.BulkOperations;
import com.amazon.livetv.contentservice.liveevent.model.GcsPreviewProgram;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.tv.livetv.utils.JobSchedulerJobId;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PreviewProgramsSync {
    private static final String TAG = "PreviewProgramsSync";
    private Context mContext;
    private LiveEventDbUpdater mLiveEventDbUpdater;
    private LiveEventRegistry mLiveEventRegistry;
    private TifPreviewProgramLoader mTifPreviewProgramLoader;

    public PreviewProgramsSync(final Context context, LiveEventDbUpdater liveEventDbUpdater, LiveEventRegistry liveEventRegistry, final TifPreviewProgramLoader tifPreviewProgramLoader) {
        mContext = context;
        mLiveEventDbUpdater = liveEventDbUpdater;
        mLiveEventRegistry = liveEventRegistry;
        mTifPreviewProgramLoader = tifPreviewProgramLoader;
    }

    public void sync(final SyncTrigger trigger) {
        Log.i(TAG, "Preview Content Sync triggered");

        final List<GcsPreviewProgram> currentLiveEvents = mTifPreviewProgramLoader.loadPrograms();

        //
        // To create the following operation
        //
        // Remove all existing live events if they're not in the current
        // Add all new events in the list, if there's any.
        // Update all that match and have changes.
        //
        final BulkOperations<GcsPreviewProgram> syncOp = new BulkOperations<>();
        final Map<String, GcsPreviewProgram> oldPrograms = mLiveEventRegistry.getAllLiveEvent();

        // Init to remove all.
        syncOp.appendToRemove(oldPrograms.values());

        for (GcsPreviewProgram p : currentLiveEvents) {
            // Programs that are not live events are ignored, so they are never added, preserved or
            // updated.
            if(p.isLiveEvent()) {
                // Loaded and stored programs are matched by uri.
                if (oldPrograms.containsKey(p.getUri())) {
                    // If programs exists in current record and new record, sync
                    final GcsPreviewProgram oldProgram = oldPrograms.get(p.getUri());
                    syncOp.appendToPreserve(oldProgram);
                    // Do nothing if they're equal, else do update.
                    if (!oldProgram.equals(p)) {
                        String.format("Not equal! oldLiveEvent: %s; New live event: %s", oldProgram.getTitle(), p.getTitle());

                        // The update carries the loaded program, so the stored values are replaced
                        // by the loaded ones.
                        syncOp.appendToUpdate(p);
                    }
                } else {
                    // New program
                    String.format("New live event found! Id:%d", p.getId());

                    syncOp.appendToAdd(p);
                }
            } else {
                String.format("Skip non-event type preview program %d", p.getId());
            }
        }

        // executeOperation runs only when the batch has work. An empty batch skips it and takes
        // the success branch, so the metric is still reported.
        if (!syncOp.isEmpty() && mLiveEventDbUpdater.executeOperation(syncOp).isError()) {
            Log.e(TAG, "Sync incomplete due to db error. Schedule for retry");
            // Schedule a retry after a db error
            PreviewProgramsSyncService.scheduleJob(
                mContext,
                JobSchedulerJobId.PREVIEW_PROGRAM_RETRY_SYNC_JOB_ID,
                trigger,
                TimeUnit.MINUTES.toMillis(1)
            );
        } else {
            GcsMetrics.getPreviewProgramSyncEvent(trigger.toString()).report();

            Log.i(TAG, "PreviewProgram Sync finished.");
        }
    }
}
