/*
 * Splits a list of recorded-program row groups into batches of 20 and turns each batch into group
 * models on a single background thread. It posts one MyRecordingsResultAvailableEvent per non-null
 * batch result, with first and last flags. A null or empty input posts a single event with an
 * empty list and both flags true. Because execute shuts the executor down, each instance can run
 * execute only once.
 */
package com.amazon.tv.livetv.dvrcontentservice.cardsrecorded;

import android.content.Context;

import com.amazon.tv.livetv.dvrcontentservice.events.MyRecordingsResultAvailableEvent;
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

public class BatchFetchMyRecordingsManager {

    private final int BATCH_SIZE = 20;  // how many row groups are processed in each thread task

    private final Context mContext;
    private final RecordedProgramManager mRecordedProgramManager;
    private final List<RecordedProgramRowGroup> mRecordedProgramRowGroups;
    private final ExecutorService mExecutorService;

    public BatchFetchMyRecordingsManager(Context context, RecordedProgramManager recordedProgramManager, List<RecordedProgramRowGroup> recordedProgramRowGroups) {
        mContext = context;
        mRecordedProgramManager = recordedProgramManager;
        mRecordedProgramRowGroups = recordedProgramRowGroups;
        mExecutorService = Executors.newSingleThreadExecutor();
    }

    public void execute() throws InterruptedException, ExecutionException {
        if(mRecordedProgramRowGroups == null || mRecordedProgramRowGroups.isEmpty()) {
            EventBus.getDefault().post(new MyRecordingsResultAvailableEvent(new ArrayList<>(), true, true));
            return;
        }
        List<List<RecordedProgramRowGroup>> batches = new LinkedList<>();

        // With 45 row groups this yields the ranges 0 to 20, 20 to 40 and 40 to 45, giving three
        // batches.
        for (int i = 0; i < mRecordedProgramRowGroups.size(); i += BATCH_SIZE) {
            // subList returns views backed by the input list, so that list must not be
            // structurally changed while the tasks run.
            batches.add(mRecordedProgramRowGroups.subList(i, Math.min(i + BATCH_SIZE, mRecordedProgramRowGroups.size())));
        }

        CompletionService<List<RecordedProgramGroupModel>> completionService = getCompletionServiceFromExecutorService(mExecutorService);

        for (final List<RecordedProgramRowGroup> myRecordingDataList : batches) {
            Callable<List<RecordedProgramGroupModel>> callable = new Callable<List<RecordedProgramGroupModel>>() {
                @Override
                public List<RecordedProgramGroupModel> call() throws Exception {
                    return mRecordedProgramManager.getRecordedProgramGroupModels(myRecordingDataList);
                }
            };

            completionService.submit(callable);
        }
        // Queued batches still finish, but later submissions are rejected, so a second execute on
        // this instance fails at submit.
        mExecutorService.shutdown();

        // Takes exactly one future per submitted batch; take blocks the calling thread until the
        // next result is ready and throws InterruptedException if interrupted.
        for (int i = 0; i < batches.size(); i++) {
            List<RecordedProgramGroupModel> recordedProgramGroupModels = FutureExtensionsKt.getNotInfinite(completionService.take());

            if (recordedProgramGroupModels != null) {
                // The flags follow arrival position i, which with one worker thread matches
                // submission order. A null result posts nothing, so a null final batch leaves no
                // event with isLastBatch true.
                boolean isLastBatch = i == batches.size() - 1;
                boolean isFirstBatch = i == 0;
                EventBus.getDefault().post(new MyRecordingsResultAvailableEvent(recordedProgramGroupModels, isLastBatch, isFirstBatch));
            }
        }
    }

    CompletionService<List<RecordedProgramGroupModel>> getCompletionServiceFromExecutorService(ExecutorService executorService) {
        return new ExecutorCompletionService<>(executorService);
    }
}
