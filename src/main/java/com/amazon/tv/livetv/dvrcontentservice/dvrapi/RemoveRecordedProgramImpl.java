/*
 * Wraps a TvRecordedProgramClient so callers can delete recorded programs, one at a time or in
 * bulk, and hear back through a RemoveRecordingInstructionCallback. initClient must run first. It
 * looks up the input info for the given id, builds the client with the dvrHandler from
 * ContentServiceComponent, and connects. A nested observer forwards connection events and request
 * results to the caller's callback. The removal methods build a request from TvContract
 * recorded-program URIs and hand it to the shared client field, which disconnectRemoveClient tears
 * down and clears. Outcomes arrive on the observer, not as return values.
 */
package com.amazon.tv.livetv.dvrcontentservice.dvrapi;

import amazon.media.tv.AmazonTvInputInfo;
import amazon.media.tv.AmazonTvInputManager;
import amazon.media.tv.TvInputResponse;
import amazon.media.tv.dvr.recorded.TvRecordedProgram;
import amazon.media.tv.dvr.recorded.TvRecordedProgramClient;
import amazon.media.tv.dvr.recorded.TvRecordedProgramRequest;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.tv.TvContract;
import android.media.tv.TvInputManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests TV recorded program client to delete a recorded program.
 *
 */

class RemoveRecordedProgramImpl implements RemoveRecording {

    private static final String TAG = RemoveRecordedProgramImpl.class.getSimpleName();

    /**
     * Set by initClient and cleared only by a successful disconnectRemoveClient. While it is null,
     * both removal methods log and send nothing, so no failure callback fires for that request.
     */
    private TvRecordedProgramClient mTvRecordedProgramClient;

    /**
     * Observes connection to Tv recorded program client.
     */
    private static class RemoveRecordingObserver implements TvRecordedProgramClient.Callback {

        /**
         * The caller's callback; each client event is relayed to it unchanged.
         */
        private final RemoveRecordingInstructionCallback mRecordingCallback;

        RemoveRecordingObserver(RemoveRecordingInstructionCallback recordedProgramClientCallback) {
            mRecordingCallback = recordedProgramClientCallback;
        }

        @Override
        public void onConnected() {
            mRecordingCallback.onConnectionSucceeded();
        }

        @Override
        public void onDisconnected() {
            mRecordingCallback.onConnectionDisconnected();
        }

        @Override
        public void onResult(TvRecordedProgramRequest tvScheduledRecordingRequest, TvInputResponse
                tvInputResponse) {

            int statusCode = tvInputResponse.getStatusCode();
            // Only status 1200 counts as a successful removal; any other code goes to the failure
            // callback along with the response message. The same observer serves single and bulk
            // requests, and the request object is not forwarded, so the caller sees only the code.
            if (statusCode == 1200) {
                mRecordingCallback.onRemoveRecordedProgramSucceeded(statusCode);
            } else {
                mRecordingCallback.onRemoveRecordedProgramFailed(statusCode, tvInputResponse.getMessage());
            }
        }
    }

    @Override
    public void initClient(Context context, String tvInputinfoId,
                                        RemoveRecordingInstructionCallback
                                                removeRecordingInstructionCallback) {

        // A fresh observer per initClient call ties this client's events to this call's callback.
        TvRecordedProgramClient.Callback tvRecordedProgramClientCallback = new
                RemoveRecordingObserver(removeRecordingInstructionCallback);

        TvInputManager inputManager = (TvInputManager) context.getSystemService(Context
                .TV_INPUT_SERVICE);
        // The platform TvInputManager is wrapped so the Amazon-specific input info can be looked
        // up by the caller's id.
        AmazonTvInputManager aTvInputManager = new AmazonTvInputManager(inputManager);
        AmazonTvInputInfo tvInputInfo = aTvInputManager.getTvInputInfo(tvInputinfoId);

        // Each initClient call assigns a new client to the field.
        mTvRecordedProgramClient =
                new TvRecordedProgramClient(context, tvInputInfo,
                        tvRecordedProgramClientCallback, ContentServiceComponent.INSTANCE.get().dvrHandler());

        // A false return from connect() is reported at once through onConnectionFailed; on a true
        // return, success is reported separately by the observer's onConnected.
        if (!mTvRecordedProgramClient.connect()) {
            Log.e(TAG, "Connection to TvInput Failed");
            removeRecordingInstructionCallback.onConnectionFailed();
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void removeRecordedProgram(long recordedProgramId) {

        // The program is identified by its TvContract URI built from the id, so id 42 gives the
        // recorded-program URI ending in /42.
        TvRecordedProgram tvRecordedProgram =
                new TvRecordedProgram.Builder().uri(
                        TvContract.buildRecordedProgramUri(recordedProgramId)).version("1").build();

        TvRecordedProgramRequest tvRecordedProgramRequest =
                new TvRecordedProgramRequest.Builder()
                        .program(tvRecordedProgram)
                        .operation(TvRecordedProgramRequest.Operation.REMOVE).build();

        // A request made before initClient or after a disconnect is dropped with only this log
        // line.
        if (mTvRecordedProgramClient != null) {
            mTvRecordedProgramClient.executeRequest(tvRecordedProgramRequest);
        } else {
            Log.e(TAG, "Recorded program client is null while removing recorded program.");
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void removeRecordedProgramsList(List<Long> recordedProgramIdList) {

        // Each id becomes one URI, in list order. An empty list gives a BULK_REMOVE request with
        // no URIs. A null element throws NullPointerException when it is unboxed to the long
        // parameter.
        List<Uri> recordedProgramUriList = new ArrayList<>();
        for (Long id : recordedProgramIdList) {
            recordedProgramUriList.add(TvContract.buildRecordedProgramUri(id));
        }

        // All URIs are sent together as one BULK_REMOVE request rather than one request per id.
        TvRecordedProgramRequest tvRecordedProgramRequest =
                new TvRecordedProgramRequest.Builder()
                        .programUris(recordedProgramUriList)
                        .operation(TvRecordedProgramRequest.Operation.BULK_REMOVE).build();

        if (mTvRecordedProgramClient != null) {
            mTvRecordedProgramClient.executeRequest(tvRecordedProgramRequest);
        } else {
            Log.e(TAG, "Recorded program client is null while removing recorded program list.");
        }
    }

    @Override
    public void disconnectRemoveClient() {
        if (mTvRecordedProgramClient != null) {
            try {
                mTvRecordedProgramClient.disconnect();
                // The field is cleared only after disconnect() returns. If disconnect() throws
                // IllegalArgumentException, the old client stays in place and a later call tries
                // again.
                mTvRecordedProgramClient = null;
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Disconnect failed");
            }
        }
        else {
            // A call before initClient, or a second call after a successful disconnect, only logs
            // here.
            Log.e(TAG, "Recorded program client is null while disconnecting the client during removing recording of the program.");
        }
    }
}
