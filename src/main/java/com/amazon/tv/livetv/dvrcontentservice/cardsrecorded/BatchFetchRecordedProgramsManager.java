/*
 * Turns stored recorded-program entries into RecordedProgram objects and publishes each one as an
 * event. On the calling thread, entries are filtered and each kept entry's TIF row is looked up. A
 * build task is then submitted to a single-thread executor until the requested count is reached.
 * Results are taken in completion order, and each non-null one is posted as a
 * RecordedProgramAvailableEvent carrying the id given at construction. A
 * RecordedProgramListEmptyEvent is posted instead when the input is null or empty or when nothing
 * was submitted. Each instance supports one execute call, since its executor is shut down.
 */
package com.amazon.tv.livetv.dvrcontentservice.cardsrecorded;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.sync.ProgramManager;
import com.amazon.tv.livetv.dvrcontentservice.events.RecordedProgramAvailableEvent;
import com.amazon.tv.livetv.dvrcontentservice.events.RecordedProgramListEmptyEvent;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.utils.FutureExtensionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class BatchFetchRecordedProgramsManager {

    private final ExecutorService mExecutorService;

    private final Context mContext;
    private final ProgramManager mProgramManager;
    /**
     * Copied unchanged into every event this class posts.
     */
    private final String mAmzId;
    private final List<AmazonRecordedProgramData> mAmazonRecordedProgramDataList;
    private final boolean mIncludeDeleted;
    private final boolean mIncludeCurrentlyRecording;
    // Maximum number of recorded programs to build; loading stops once this many are submitted.
    private final int mNumberOfDesiredRecordedPrograms;


    public BatchFetchRecordedProgramsManager(Context context, ProgramManager programManager,
                                             String amzId,
                                             List<AmazonRecordedProgramData> amazonRecordedProgramDataList,
                                             boolean includeDeleted,
                                             boolean includeCurrentlyRecording,
                                             int numberOfDesiredRecordedPrograms) {
        mExecutorService = Executors.newSingleThreadExecutor();
        mContext = context;
        mProgramManager = programManager;
        mAmzId = amzId;
        mAmazonRecordedProgramDataList = amazonRecordedProgramDataList;
        mIncludeDeleted = includeDeleted;
        mIncludeCurrentlyRecording = includeCurrentlyRecording;
        mNumberOfDesiredRecordedPrograms = numberOfDesiredRecordedPrograms;
    }

    public void execute() throws InterruptedException, ExecutionException {
        if(mAmazonRecordedProgramDataList == null || mAmazonRecordedProgramDataList.isEmpty()) {
            EventBus.getDefault().post(
                new RecordedProgramListEmptyEvent(
                    mAmzId
                )
            );
            return;
        }

        final CompletionService<RecordedProgram> completionService = getCompletionServiceFromExecutorService(mExecutorService);

        int i = 0;
        for (final AmazonRecordedProgramData amzData : mAmazonRecordedProgramDataList) {
            // An entry is skipped when it is soft-removed and deleted items were not requested, or
            // when its end time is 0, meaning still recording, and current recordings were not
            // requested.
            if ((RecordedProgramManager.isSoftRemoved(amzData.getSoftRemoved()) && !mIncludeDeleted)
                || (!mIncludeCurrentlyRecording
                    && amzData.getRecordingEndTime() == 0)) {

                continue;
            }
            // This lookup runs on the calling thread for each kept entry before its task is
            // queued, so only the build step runs in the background.
            final TifRecordedProgramData tifData = RecordedProgramManager.getSingleTifRecordingData(mContext, amzData.getTifId());

            // Entries without a TIF row are logged and skipped, and they do not count toward the
            // desired total.
            if (tifData == null) {
                Log.e("BatchAllRecMgr", "No matching TIF row for Amazon recorded program with tif id: " + amzData.getTifId());
                continue;
            }

            Callable<RecordedProgram> callable = new Callable<RecordedProgram>() {
                @Override
                public RecordedProgram call() throws Exception {
                    return RecordedProgramManager.buildRecordedProgramFromTifAndAmazonData(tifData, amzData, mProgramManager);
                }
            };

            completionService.submit(callable);

            // i counts submitted tasks only. With a desired count of 3 and ten entries that all
            // have TIF rows, where the first two are filtered out, entries three to five are
            // submitted and the loop stops with i at 3. A desired count of 0 or less never equals
            // i after the increment, so every eligible entry is submitted.
            i++;
            if (mNumberOfDesiredRecordedPrograms == i) {
                break;
            }
        }

        // Submitted tasks still run to completion; the worker thread ends afterwards.
        mExecutorService.shutdown();

        // Reached when every entry was filtered out or lacked a TIF row.
        if (i == 0) {
            EventBus.getDefault().post(
                new RecordedProgramListEmptyEvent(
                    mAmzId
                )
            );
            return;
        }

        List<RecordedProgram> recordedPrograms = new ArrayList<>();

        // Takes exactly i futures, one per submitted task; take blocks until the next build
        // finishes.
        for (int j = 0; j < i; j++) {
            RecordedProgram recordedProgram = FutureExtensionsKt.getNotInfinite(completionService.take());
            if (recordedProgram != null) {
                recordedPrograms.add(recordedProgram);

                // First and last follow arrival index j. A null build result is skipped without an
                // event, so a run may post no event marked first or last.
                boolean isLast = j == i-1;
                boolean isFirst = j == 0;
                EventBus.getDefault().post(
                    new RecordedProgramAvailableEvent(
                        recordedProgram,
                        isFirst,
                        isLast,
                        mAmzId))
                ;
            }
        }

        // Counts only non-null results, which can be fewer than i.
        Log.i("BatchAllRecMgr", String.format("Loaded %d recorded programs", recordedPrograms.size()));
    }

    CompletionService<RecordedProgram> getCompletionServiceFromExecutorService(ExecutorService executorService) {
        return new ExecutorCompletionService<RecordedProgram>(executorService);
    }
}
