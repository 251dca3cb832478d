/*
 * Static setters that write each dependency straight into the matching field of a
 * LiveTvDetailsPageActivity instance, in the style of Dagger's generated members injectors. Each
 * call overwrites its field without checks, and no call depends on another, so they can run in any
 * order. All the fields must be filled before the activity code reads them.
 */
package com.amazon.tv.livetv.details;

import android.os.Handler;

import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager;
import com.amazon.tv.livetv.utils.BaseModelAdapter;

import dagger.Lazy;

import java.util.concurrent.ExecutorService;

public final class LiveTvDetailsPageActivity_MembersInjector {
    public static void injectMClient(LiveTvDetailsPageActivity instance, LiveTvContentServiceClient client) {
        instance.mClient = client;
    }

    public static void injectMInvalidator(LiveTvDetailsPageActivity instance, Invalidator invalidator) {
        instance.mInvalidator = invalidator;
    }

    public static void injectMDvrHandler(LiveTvDetailsPageActivity instance, Handler handler) {
        instance.mDvrHandler = handler;
    }

    public static void injectMExecutor(LiveTvDetailsPageActivity instance, ExecutorService executorService) {
        instance.mExecutor = executorService;
    }

    /**
     * Stored as a dagger.Lazy, so the manager is only obtained when get() is first called on it.
     */
    public static void injectMRecordedProgramManagerLazy(LiveTvDetailsPageActivity instance, Lazy<RecordedProgramManager> lazy) {
        instance.mRecordedProgramManagerLazy = lazy;
    }

    public static void injectMBaseModelAdapter(LiveTvDetailsPageActivity instance, BaseModelAdapter baseModelAdapter) {
        instance.mBaseModelAdapter = baseModelAdapter;
    }
}
