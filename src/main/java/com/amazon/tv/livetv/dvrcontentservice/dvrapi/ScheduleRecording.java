package com.amazon.tv.livetv.dvrcontentservice.dvrapi;

import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;

import android.content.Context;

/**
 * This interface defines the methods we will use for scheduling recording.
 *
 */

public interface ScheduleRecording {

    /**
     * Recording instruction callback.
     * Provides the callback interface to inform the calling class about status of connection
     * and recording done via this interface.
     */
    public interface ScheduleRecordingInstructionCallback {

        /**
         * Invoked when the Amazon Live client is successfully registered.
         */
        void onConnectionSucceeded();

        /**
         * Invoked when Amazon Live client fails to be registered.
         */
        void onConnectionFailed();

        /**
         * Invoked when Amazon TvRecordingRule is successfully scheduled via the AmazonTvRecordingRule client.
         * @param responseCode
         */
        void onRecordingInstructionScheduledSuccessfully(int responseCode);

        /**
         * Invoked when Amazon TvRecordingRule Client fails to perform scheduling of a recording instruction.
         * @param responseCode
         */
        void onRecordingInstructionSchedulingFailed(int responseCode);

        /**
         * Connection disconnected
         */
        void onConnectionDisconnected();
    }


    /**
     * Initiate recording rule client.
     * @param context
     * @param tvInputId
     * @param recordingInstructionCallback
     */
    void initClient(Context context, String tvInputId, ScheduleRecordingInstructionCallback recordingInstructionCallback);

    /**
     * Schedule a Tv recording rule using recording rule client.
     * @param tvRecordingRuleRequest
     */
    void scheduleRecording(TvRecordingRuleRequest tvRecordingRuleRequest);

    /**
     * Disconnect recording rule client.
     */
    void disconnectSchedulingClient();
}
