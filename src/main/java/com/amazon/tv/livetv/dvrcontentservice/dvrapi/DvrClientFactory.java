package com.amazon.tv.livetv.dvrcontentservice.dvrapi;

/**
 * Factory class to get each operation class reference.
 */
public class DvrClientFactory {

    /**
     * Creates and returns an instance of {@link ScheduleRecording} interface.
     *
     * @return
     */
    public static ScheduleRecording getScheduleRecorder() {
        // Each factory call returns a fresh instance, so every operation gets its own client and
        // callback. Nothing is cached or shared between calls.
        return new ScheduleRecordingImpl();
    }

    /**
     * Creates and returns an instance of {@link CancelRecording} interface.
     *
     * @return
     */
    public static CancelRecording getCancelRecorder() {
        return new CancelScheduleRecordingImpl();
    }

    /**
     * Creates and returns an instance of {@link RemoveRecording} interface.
     * @return
     */
    public static RemoveRecording getRemoveRecodingClient(){
        return new RemoveRecordedProgramImpl();
    }
}
