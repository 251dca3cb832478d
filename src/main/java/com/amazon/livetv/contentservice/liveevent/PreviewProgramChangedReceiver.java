/*
 * Turns a preview-program-changed broadcast into a preview programs sync job tagged with the
 * channel list change trigger.
 */
package com.amazon.livetv.contentservice.liveevent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.tv.livetv.utils.JobSchedulerJobId;

public class PreviewProgramChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("PPChangedReceiver", "Received preview program changed broadcast");
        // A delay of 0 makes both the minimum latency and the deadline (0 × 2) zero, so the sync
        // can run as soon as the scheduler allows.
        PreviewProgramsSyncService.scheduleJob(context,
                JobSchedulerJobId.PREVIEW_PROGRAM_TB_CHANGE_JOB_ID,
                SyncTrigger.CHANNEL_LIST_CHANGE,
                0L);
    }
}
