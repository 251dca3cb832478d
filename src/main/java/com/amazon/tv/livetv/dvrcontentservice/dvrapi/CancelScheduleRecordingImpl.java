package com.amazon.tv.livetv.dvrcontentservice.dvrapi;

import amazon.media.tv.AmazonTvContract;
import amazon.media.tv.AmazonTvInputInfo;
import amazon.media.tv.AmazonTvInputManager;
import amazon.media.tv.TvInputResponse;
import amazon.media.tv.dvr.scheduled.TvScheduledRecording;
import amazon.media.tv.dvr.scheduled.TvScheduledRecordingClient;
import amazon.media.tv.dvr.scheduled.TvScheduledRecordingRequest;

import android.content.Context;
import android.media.tv.TvInputManager;
import android.net.Uri;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;

/**
 * Implementation class for {@link CancelRecording}.
 * <pre>
 * Standard automation steps for the Cancel Recording API
 *
 * CancelScheduleRecordingImpl cancelScheduleRecording = new CancelScheduleRecordingImpl();
 *
 * -- Step 1 - Initialize the client with the callback as below
 * cancelScheduleRecording.initClient(this, tvInputId, new CancelRecording.CancelRecordingInstructionCallback() {
 *     -- On request success, success result is returned through this call back
 *     }
 *
 *     -- On request failure, error result is returned through this call back
 *     }
 *
 *     -- On connection succeeded
 *     -- Submit the cancel request to api
 *     }
 *
 *     -- On connection failed with DVR service
 *     }
 *
 *     -- On connection disconnected from DVR service
 *     }
 * });
 *
 * -- Step 2 Once the connection to the Service is succeeded, call the
 * cancelScheduledRecording API to cancel the scheduled recording
 * cancelScheduleRecording.cancelScheduledRecording(scheduleRecordingRowId);
 *
 * -- <b>For Step - 3,
 * -- please check the callback implementation of cancelScheduleRecording.initClient(...) </b>
 *
 * -- Step 3. Release the client (onDestroy)
 * cancelScheduleRecording.disconnectCancelClient();
 * </pre>
 */
class CancelScheduleRecordingImpl implements CancelRecording {

    private static final String TAG = CancelScheduleRecordingImpl.class.getSimpleName();

    /**
     * Set by initClient and cleared only after a successful disconnect. While it is null,
     * cancelScheduledRecording only logs and sends nothing.
     */
    private TvScheduledRecordingClient mTvScheduledRecordingClient;

    /**
     * Forwards platform client events to the caller's callback. The callback is never
     * null-checked, so initClient needs a non-null one.
     */
    private static class CancelScheduleObserver implements TvScheduledRecordingClient.Callback {
        private final CancelRecordingInstructionCallback mRecordingCallback;

        CancelScheduleObserver(CancelRecordingInstructionCallback callback) {
            mRecordingCallback = callback;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onConnected() {
            mRecordingCallback.onConnectionSucceeded();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onDisconnected() {
            mRecordingCallback.onConnectionDisconnected();
        }

        @Override
        public void onResult(final TvScheduledRecordingRequest request,
                final TvInputResponse result) {
            // Only status 1200 counts as a successful cancel. Every other code, including ones a
            // caller handles specially, goes to the failure callback with the response message.
            final int statusCode = result.getStatusCode();
            // Check the Statuscode in TvInputResponse object for actual reponse
            if (statusCode == 1200) {
                mRecordingCallback.onRecordingInstructionCancelledSuccessfully(statusCode);
            } else {
                mRecordingCallback
                        .onRecordingInstructionCancellationFailed(statusCode, result.getMessage());
            }
        }
    }

    @Override
    public void initClient(final Context context, final String tvinputId,
            final CancelRecordingInstructionCallback callback) {
        CancelScheduleObserver cancelCbObserver = new CancelScheduleObserver(callback);
        TvInputManager tvInputManager = (TvInputManager) context
                .getSystemService(Context.TV_INPUT_SERVICE);
        AmazonTvInputManager amznTvInputManager = new AmazonTvInputManager(tvInputManager);
        AmazonTvInputInfo tvInputInfo = amznTvInputManager.getTvInputInfo(tvinputId);
        // The client is given the shared DVR handler from ContentServiceComponent. Apart from a
        // failed connect, the caller's callback is reached only through the observer, not from
        // this method.
        mTvScheduledRecordingClient = new TvScheduledRecordingClient(context, tvInputInfo, cancelCbObserver,
                ContentServiceComponent.INSTANCE.get().dvrHandler());
        // A false return is reported as onConnectionFailed synchronously, before initClient
        // returns. A true return leaves the success report to onConnected.
        boolean isScheduleClientConnected = (mTvScheduledRecordingClient.connect());
        if (!isScheduleClientConnected) {
            Log.e(TAG, "Connection to TvInput Failed");
            callback.onConnectionFailed();
        }
    }

    @Override
    public void cancelScheduledRecording(final long scheduleRecordingRowId) {
        // The row id becomes a scheduled-recording URI, not a recorded-program URI. The request is
        // built even when the client is null, and is then dropped with only a log entry.
        Uri uri = AmazonTvContract.buildScheduledRecordingUri(scheduleRecordingRowId);
        // Removing a program which appears in Schedule recording list without actually recording the program
        // should be send two parameters
        // 1. TvScheduledRecording   2. TvScheduledRecordingRequest
        // TvScheduledRecording should have a URI property set
        TvScheduledRecording recording = new TvScheduledRecording.Builder()
                    .uri(uri).build();
        // TvScheduledRecordingRequest must have a Operation.REMOVE set in order to perform the cancel operation
        TvScheduledRecordingRequest request = new TvScheduledRecordingRequest.Builder()
                    .operation(TvScheduledRecordingRequest.Operation.REMOVE)
                    .recording(recording)
                    .build();
        if (null != mTvScheduledRecordingClient) {
            mTvScheduledRecordingClient.executeRequest(request);
        } else {
            Log.e(TAG, "Schedule recording client is null while canceling scheduled recording.");
        }
    }

    @Override
    public void disconnectCancelClient() {
        if (null != mTvScheduledRecordingClient) {
            // The field is cleared only when disconnect does not throw. After an
            // IllegalArgumentException the old client is kept, so a later call tries to disconnect
            // it again.
            try {
                mTvScheduledRecordingClient.disconnect();
                mTvScheduledRecordingClient = null;
            } catch (IllegalArgumentException ex) {
                Log.e(TAG, ex.getMessage());
            }
        } else {
            Log.e(TAG, "Schedule recording client is null while disconnecting the client during cancel recording of the program.");
        }

    }

}
