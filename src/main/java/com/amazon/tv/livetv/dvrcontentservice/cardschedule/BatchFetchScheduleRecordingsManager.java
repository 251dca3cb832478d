/*
 * Turns raw schedule-recording rows into ScheduledRecording models in batches of fifteen and
 * publishes the growing result on the default EventBus. execute slices the input into sublist
 * views and submits one task per slice to a single worker thread through a completion service. It
 * then takes finished tasks in completion order, appending each batch and posting an event after
 * each one. Each task looks up the program airing by program id and time window and builds the
 * model from it, falling back to a bare builder when nothing is found. An instance supports one
 * execute call, since its executor is shut down afterwards.
 */
package com.amazon.tv.livetv.dvrcontentservice.cardschedule;

import android.util.Log;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.sync.ProgramManager;
import com.amazon.tv.livetv.dvrcontentservice.events.ScheduleRecordingListResultAvailableEvent;
import com.amazon.tv.livetv.dvrcontentservice.model.ScheduledRecording;
import com.amazon.tv.livetv.utils.FutureExtensionsKt;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class BatchFetchScheduleRecordingsManager {
    private final List<ScheduleRecordingManager.ScheduleRecordingData> mScheduleRecordingDataList;
    private final ExecutorService mExecutorService;
    /**
     * Rows per task. For example, 40 rows give slices 0-14, 15-29 and 30-39: three tasks and up to
     * three events.
     */
    private final int BATCH_SIZE = 15;
    private final ProgramManager mProgramManager;

    public BatchFetchScheduleRecordingsManager(final List<ScheduleRecordingManager.ScheduleRecordingData> scheduleRecordingDataList, final ProgramManager programManager) {
        this.mScheduleRecordingDataList = scheduleRecordingDataList;
        this.mProgramManager = programManager;
        // One thread, so batches run one after another off the caller's thread, yet the caller
        // still blocks in execute until every batch is taken.
        this.mExecutorService = Executors.newSingleThreadExecutor();
    }

    public void execute() throws InterruptedException, ExecutionException {
        // Null or empty input still posts one event carrying an empty list, so listeners get an
        // answer in every case.
        if(mScheduleRecordingDataList == null || mScheduleRecordingDataList.isEmpty()) {
            EventBus.getDefault().post(new ScheduleRecordingListResultAvailableEvent(new ArrayList<>()));
            return;
        }
        List<List<ScheduleRecordingManager.ScheduleRecordingData>> perThreadDataList = new LinkedList<>();
        for(int i = 0; i < mScheduleRecordingDataList.size(); i += BATCH_SIZE) {
            // subList returns views backed by the source list, so that list must not be
            // structurally changed while the tasks run.
            perThreadDataList.add(mScheduleRecordingDataList.subList(i, Math.min(i + BATCH_SIZE, mScheduleRecordingDataList.size())));
        }
        CompletionService<List<ScheduledRecording>> completionService = getCompletionServiceFromExecutorService(mExecutorService);
        for(final List<ScheduleRecordingManager.ScheduleRecordingData> scheduleRecordingDataList: perThreadDataList) {
            completionService.submit(new Callable<List<ScheduledRecording>>() {
                @Override
                public List<ScheduledRecording> call() throws Exception {
                    return processData(scheduleRecordingDataList);
                }
            });

        }
        // generate final result
        List<ScheduledRecording> finalResult = new ArrayList<>();
        try {
            // One take per submitted task. take blocks until the next batch finishes, so the loop
            // ends once all batches are in.
            for (int i = 0; i < perThreadDataList.size(); i++) {
                final List<ScheduledRecording> scheduledRecordings = FutureExtensionsKt.getNotInfinite(completionService.take());
                // A null batch result is skipped: nothing is appended and no event is posted for
                // it.
                if(scheduledRecordings != null) {
                    finalResult.addAll(scheduledRecordings);
                    // The same finalResult list is posted each time, so every event carries all
                    // models gathered so far, e.g. 15, then 30, then 40 items.
                    EventBus.getDefault().post(new ScheduleRecordingListResultAvailableEvent(finalResult));
                }
            }
        } finally {
            // Runs even if waiting fails, so the worker thread is released. Any later submit to
            // this shut-down executor is rejected.
            mExecutorService.shutdown();
        }

    }

    /**
     * Wraps the executor so finished futures come out in completion order rather than submission
     * order. Package-visible, so it can be overridden.
     */
    CompletionService<List<ScheduledRecording>> getCompletionServiceFromExecutorService(ExecutorService executorService) {
        return new ExecutorCompletionService<List<ScheduledRecording>>(executorService);
    }

    private List<ScheduledRecording> processData(List<ScheduleRecordingManager.ScheduleRecordingData> scheduleRecordingDataList) {
        List<ScheduledRecording> scheduledRecordingModelListInBatch = new ArrayList<>();
        for(ScheduleRecordingManager.ScheduleRecordingData scheduleRecordingData: scheduleRecordingDataList) {
            ProgramAiring airing = null;
            // A row with no program id skips the lookup and is only logged, so its model is built
            // without program details.
            if(scheduleRecordingData.getProgramId() != null && !scheduleRecordingData.getProgramId().isEmpty()) {
                airing = mProgramManager.getProgramAiringFromAmzId(scheduleRecordingData.getProgramId(), scheduleRecordingData.getStartTime(), scheduleRecordingData.getEndTime());
            } else {
                Log.wtf("BatchScheduleRecMgr", "Got a null program id from schedule recording table.");
            }

            String stationId = scheduleRecordingData.getAmazonChannelId();
            ScheduledRecording.ScheduledRecordingBuilder scheduledRecordingBuilder;
            // A lookup miss also falls back to the bare builder; the row fields below are set in
            // both cases.
            if(airing != null) {
                scheduledRecordingBuilder = ScheduledRecording.createScheduledRecordingBuilderFromProgram(airing);
            } else {
                scheduledRecordingBuilder = ScheduledRecording.scheduledRecordingBuilder();
            }
            // The schedule row supplies the ids, input, channel and station. Its start and end
            // fill both the scheduled and the actual time fields.
            scheduledRecordingBuilder.scheduleRecordingId(scheduleRecordingData.getScheduleRecordingId())
                    .inputId(scheduleRecordingData.getInputId())
                    .tifChannelId(scheduleRecordingData.getTifChannelId())
                    .scheduledStartTime(scheduleRecordingData.getStartTime())
                    .scheduledEndTime(scheduleRecordingData.getEndTime())
                    .stationId(stationId)
                    .startTime(scheduleRecordingData.getStartTime())
                    .endTime(scheduleRecordingData.getEndTime())
                    .recordingRuleId(scheduleRecordingData.getRecordingRuleId());

            scheduledRecordingModelListInBatch.add(scheduledRecordingBuilder.build());
        }
        return scheduledRecordingModelListInBatch;
    }
}
