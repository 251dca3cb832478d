/*
 * Extends the platform remote TV view service so that it hooks the application's lifecycle
 * observer when it is created and pushes the configured in-memory timeshift buffer size once
 * configuration is ready. It subscribes to a sticky configuration-initialized event on EventBus,
 * so an event posted before registration is still delivered right after register. The handler then
 * unregisters and applies the size.
 */
package com.amazon.tv.livetv;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.amazon.tv.livetv.config.ConfigurationManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RemoteTvViewService extends amazon.media.tv.RemoteTvViewService {

    private static final String TAG = RemoteTvViewService.class.getSimpleName();

    private Handler mHandler = new Handler();
    /**
     * -1 means that no buffer size has been applied yet.
     */
    private long mCurrentMaxTimeshiftBuffer = -1L;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        setLifecycleObserver(((TvPlayerApplication) getApplicationContext()).getRemoteTvViewLifecycleObserver(), mHandler);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(sticky = true)
    public void onEvent(ConfigurationManager.ConfigurationInitializedEvent updateEvent) {
        // Unregistering first means the sticky event is handled at most once per registration.
        EventBus.getDefault().unregister(this);
        setTimeshiftBufferSize();
    }

    private void setTimeshiftBufferSize() {
        long timeShiftBufferSize = ConfigurationManager.getInstance().getMaxInMemoryTimeshiftBufferSize();
        // The -1 check applies the first value even when the configured size is itself -1. After
        // that, only a changed size is pushed again.
        if (mCurrentMaxTimeshiftBuffer == -1L || (mCurrentMaxTimeshiftBuffer != timeShiftBufferSize)) {
            setMaxInMemTimeshiftBuffer(timeShiftBufferSize);
            mCurrentMaxTimeshiftBuffer = timeShiftBufferSize;
        }
    }
}
