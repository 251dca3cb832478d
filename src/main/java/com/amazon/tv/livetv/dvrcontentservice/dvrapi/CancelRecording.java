package com.amazon.tv.livetv.dvrcontentservice.dvrapi;

import android.content.Context;

/**
 * Client API for canceling a schedule recording request.
 */
public interface CancelRecording {

    /**
     * Initialize all the required variables for the operation to be performed. The callback is used
     * to notify about cancel recording request submission, response, and open and close connection
     * operation with the DVR engine.
     *
     * @param context
     * @param tvinputId
     * @param callback
     */
    public void initClient(final Context context, final String tvinputId,
            final CancelRecordingInstructionCallback callback);

    /**
     * Cancel the schedule recording instruction for the given schedule recording row DB identifier.
     *
     * @param scheduleRecordingRowId
     */
    public void cancelScheduledRecording(final long scheduleRecordingRowId);

    /**
     * Disconnect the client and release all the objects and variables.
     */
    public void disconnectCancelClient();

    /**
     * Callbacks for events during cancel recording instruction operation.
     */
    public interface CancelRecordingInstructionCallback {

        /**
         * On connection succeeded.
         */
        public void onConnectionSucceeded();

        /**
         * On connection failed.
         */
        public void onConnectionFailed();

        /**
         * On connection disconnected.
         */
        public void onConnectionDisconnected();

        /**
         * On recording instruction cancelled successfully.
         *
         * @param statusCode of the result
         */
        public void onRecordingInstructionCancelledSuccessfully(final int statusCode);

        /**
         * On recording instruction cancellation failed.
         *
         * @param statusCode of the result
         * @param statusMsg  description of the message
         */
        public void onRecordingInstructionCancellationFailed(final int statusCode,
                final String statusMsg);

    }
}
