/*
 * Turns a program-update broadcast into an EventBus event: it reads the channel id extra and posts
 * a program update event for that id to the default bus, so subscribers get the id without
 * handling the intent.
 */
package com.amazon.tv.livetv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.livetv.events.LiveTvEvents$ProgramUpdateEvent;

import org.greenrobot.eventbus.EventBus;

public class VewdProgramUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final long channelId =
                intent.getLongExtra("com.vewd.core.tif.key.CHANNEL_ID",
                        -1L);
        // -1 is the default returned when the extra is missing, so such broadcasts are logged and
        // dropped instead of posted.
        if (channelId == -1L) {
            Log.e("VewdProgramUpdateRcvr", "Error received -1 for channelId.");
            return;
        }
        Log.i("VewdProgramUpdateRcvr",
                String.format("Sending out program update event for id: %d", channelId));
        EventBus.getDefault()
                .post(new LiveTvEvents$ProgramUpdateEvent(channelId));
    }
}
