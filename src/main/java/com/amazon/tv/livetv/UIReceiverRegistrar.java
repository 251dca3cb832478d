/*
 * Registers two broadcast receivers with a context, each for one intent action and guarded by a
 * permission that senders must hold. registerAll builds an IntentFilter per receiver through the
 * private helper and hands it to the context. The receivers are created once with this object, so
 * calling registerAll twice passes the same instances to the context again.
 */
package com.amazon.tv.livetv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.amazon.tv.livetv.dvrcontentservice.dvrapi.ResolveConflictReceiver;

import java.util.Collections;
import java.util.List;

public final class UIReceiverRegistrar {
    private final Context mContext;
    private final RecordingReceiver mRecordingReceiver = new RecordingReceiver();
    private final ResolveConflictReceiver mResolveConflictReceiver = new ResolveConflictReceiver();

    public UIReceiverRegistrar(final Context context) {
        mContext = context;
    }

    void registerAll() {
        registerReceiver(mRecordingReceiver,
                Collections.singletonList("com.amazon.tv.action.RECORD_RECORDING"),
                "com.amazon.tv.livetv.permission.RECORDING");
        registerReceiver(mResolveConflictReceiver,
                Collections.singletonList("com.amazon.tv.action.RESOLVE_RECORDING_CONFLICT"),
                "com.amazon.tv.permission.CONFLICT_MANAGEMENT");
    }

    private void registerReceiver(final BroadcastReceiver receiver, final List<String> intentActions, final
    String permission) {
        final IntentFilter intentFilter = new IntentFilter();
        for (String action : intentActions) {
            intentFilter.addAction(action);
        }

        // A null permission registers with no sender check; the four-argument form limits delivery
        // to broadcasters holding the permission, and its null handler makes onReceive run on the
        // main thread.
        if (permission == null) {
            mContext.registerReceiver(receiver, intentFilter);
        } else {
            mContext.registerReceiver(receiver, intentFilter, permission, null);
        }
    }
}
