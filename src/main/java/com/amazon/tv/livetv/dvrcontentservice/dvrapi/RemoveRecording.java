package com.amazon.tv.livetv.dvrcontentservice.dvrapi;

import android.content.Context;

import java.util.List;

/**
 * This interface defines the methods we will use for recorded program client.
 *
 */

public interface RemoveRecording {

    /**
     * Recording instruction callback.
     * Provides the callback interface to inform the calling class about status of connection
     * and recording done via this interface.
     */
    public interface RemoveRecordingInstructionCallback {

        /**
         * Invoked when the Amazon Recorded Program Client is successfully registered.
         */
        void onConnectionSucceeded();

        /**
         * Invoked when Amazon Recorded Program Client fails to be registered.
         */
        void onConnectionFailed();

        /**
         * Invoked when the recorded program is successfully removed via the Amazon Recorded Program Client.
         */
        void onRemoveRecordedProgramSucceeded(int statusCode);

        /**
         * Invoked when Amazon Recorded Program Client fails to remove program.
         */
        void onRemoveRecordedProgramFailed(int statusCode, String message);

        /**
         * Connection disconnected
         */
        void onConnectionDisconnected();
    }

    /**
     * Initiate Recorded Program client.
     *
     * @param context Context
     * @param tvInputinfoId Tv input id
     * @param removeRecordingInstructionCallback Callback for the remove recorded program client.
     */
    void initClient(Context context, String tvInputinfoId,
                    RemoveRecordingInstructionCallback removeRecordingInstructionCallback);

    /**
     * Remove a single recorded program using recorded program client.
     *
     * @param recordedProgramId Recorded program id provided by dvr content provider.
     */
    void removeRecordedProgram(long recordedProgramId);

    /**
     * Batch remove recorded programs using recorded program client.
     *
     * @param recordedProgramIdList List of recorded program id.
     */
    void removeRecordedProgramsList(List<Long> recordedProgramIdList);

    /**
     * Disconnect recorded program client.
     */
    void disconnectRemoveClient();
}
