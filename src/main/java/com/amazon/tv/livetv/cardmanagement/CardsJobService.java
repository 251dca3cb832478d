/*
 * Runs JobScheduler jobs that push launcher cards. onStartJob wraps each job in a
 * CardsGenerationTask, hands it to the timed metric executor, and stores it by job id in
 * mJobTaskMap so that onStopJob can cancel it. On a background thread, the task chooses the
 * CardProducer calls from the job id and returns whether the job should be retried. onPostExecute
 * passes that flag through a weakly held callback, and the callback calls jobFinished.
 * Dependencies are injected in onCreate and resolved lazily, so nothing is built until a task
 * first calls get().
 */
package com.amazon.tv.livetv.cardmanagement;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.util.Log;

import com.amazon.firecard.CardValidationException;
import com.amazon.firecard.ProcessingException;
import com.amazon.firecard.producer.CardProducerClientException;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.executors.TaskName;
import com.amazon.livetv.contentservice.executors.TimedMetricExecutor;
import com.amazon.tv.livetv.utils.JobSchedulerJobId;

import dagger.Lazy;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import javax.inject.Inject;

public class CardsJobService extends JobService {

    private static final String TAG = CardsJobService.class.getSimpleName();

    @Inject
    Lazy<CardProducer> mCardProducerLazy;

    @Inject
    Lazy<TimedMetricExecutor> mTimedMetricExecutorLazy;

    @Inject
    Lazy<OnNowItemInvalidator> mOnNowItemInvalidatorLazy;

    /**
     * Holds the last task started for each job id, and a restart of the same job replaces the
     * entry. Only tasks the executor accepted are added, because put runs after
     * executeWithMetrics.
     */
    private Map<Integer, CardsGenerationTask> mJobTaskMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must run here, before the system calls onStartJob, because every job path
        // reads the injected Lazy fields.
        ContentServiceComponent.INSTANCE.get().inject(this);
    }

    /**
     * When a job is triggered to be run, an async task is triggered to make a call to Card producer to generate required live cards.
     *
     * @param params parameters of JobScheduler.
     * @return true if the job should be executed asynchronously.
     */
    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.i(TAG, "Executing Job ID: " + params.getJobId());
        try {
            // The task gets the shared completion callback and the Lazy wrappers rather than
            // resolved objects, so CardProducer and the invalidator are first created on the
            // worker thread when doInBackground calls get().
            CardsGenerationTask cardsGenerationTask = new CardsGenerationTask(params, mCardGenerationCallback, mCardProducerLazy, mOnNowItemInvalidatorLazy);
            // The metric task name is derived from the same job id enum that doInBackground
            // switches on.
            TaskName.CardJob cardJob = new TaskName.CardJob(JobSchedulerJobId.getJobIdEnum(params.getJobId()));
            mTimedMetricExecutorLazy.get().executeWithMetrics(cardJob, cardsGenerationTask);
            mJobTaskMap.put(params.getJobId(), cardsGenerationTask);
        } catch (RejectedExecutionException exception) {
            Log.e(TAG, "Error occurred during live cards generation: " + exception);
            mCardGenerationCallback.cardGenerationComplete(params, true);
        }
        // Returning true tells JobScheduler that the work continues after this method returns, so
        // the job stays active until jobFinished is called from the callback.
        return true;
    }

    /**
     * Called by the Android system if it determines this job should be stopped
     *
     * @param params parameters of JobScheduler.
     * @return true if the job has to be reschedule
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "onStopJob requested for : " + params.getJobId());
        // cancel(true) interrupts the worker and makes AsyncTask call onCancelled instead of
        // onPostExecute, so the callback is not invoked for a stopped job; returning true asks
        // JobScheduler to reschedule it.
        if (mJobTaskMap.containsKey(params.getJobId()))
            mJobTaskMap.get(params.getJobId()).cancel(true);
        return true;
    }

    /**
     * The service holds this callback strongly and each task holds it only weakly, so a task can
     * report back only while this service instance keeps the field alive.
     */
    private final CardGenerationCompleteCallback mCardGenerationCallback = new CardGenerationCompleteCallback() {
        @Override
        public void cardGenerationComplete(JobParameters params, boolean needsReschedule) {
            Log.i(TAG, params.getJobId() + " job is finished");
            // jobFinished releases the job's wakelock and, when needsReschedule is true, queues a
            // retry under the job's backoff policy.
            jobFinished(params, needsReschedule);
        }
    };

    interface CardGenerationCompleteCallback {
        void cardGenerationComplete(JobParameters params, boolean needsReschedule);
    }

    /**
     * Runs one job's card work in doInBackground and reports its reschedule flag from
     * onPostExecute, which AsyncTask runs on the main thread.
     */
    static class CardsGenerationTask extends AsyncTask<Object, Void, Boolean> {

        private final JobParameters mParams;
        /**
         * A weak reference, so a pending task does not by itself keep the callback, and through it
         * the service, reachable.
         */
        private final WeakReference<CardGenerationCompleteCallback> mCallbackWeakRef;
        private final Lazy<CardProducer> mCardProducerLazy;
        private final Lazy<OnNowItemInvalidator> mOnNowItemInvalidatorLazy;

        public CardsGenerationTask(JobParameters params, CardGenerationCompleteCallback callback, Lazy<CardProducer> cardProducerLazy, Lazy<OnNowItemInvalidator> onNowItemInvalidatorLazy) {
            mParams = params;
            mCallbackWeakRef = new WeakReference<>(callback);
            mCardProducerLazy = cardProducerLazy;
            mOnNowItemInvalidatorLazy = onNowItemInvalidatorLazy;
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // Starts as true so that a CardProducerClientException, which skips the reset after
            // the switch, yields a retry.
            boolean needsReschedule = true;
            CardProducer cardProducer = mCardProducerLazy.get();
            try {
                // Each case maps one job id to a fixed sequence of producer pushes. The live
                // variants differ only in their boolean arguments: CARD_JOB_LIVE passes (false,
                // false) and false, while CARD_JOB_LIVE_FORCE_ALL passes (true, true) and true.
                switch (JobSchedulerJobId.getJobIdEnum(mParams.getJobId())) {
                    case CARD_JOB_LIVE:
                        Log.i(TAG, "Live card job");
                        cardProducer.pushDynamicStationCardsToLauncher(false, false);
                        cardProducer.pushLiveCardsToLauncher(false);
                        cardProducer.pushLiveTabOptionsRow();
                        break;
                    case CARD_JOB_LIVE_UPDATE_ALL_PROFILES:
                        Log.i(TAG, "Live card job for updating all profiles");
                        cardProducer.pushDynamicStationCardsToLauncher(false, true);
                        cardProducer.pushLiveCardsToLauncher(true);
                        cardProducer.pushLiveTabOptionsRow();
                        break;
                    case CARD_JOB_LIVE_FORCE_ALL:
                        Log.i(TAG, "Live force all card job");
                        cardProducer.pushDynamicStationCardsToLauncher(true, true);
                        cardProducer.pushLiveCardsToLauncher(true);
                        cardProducer.pushLiveTabOptionsRow();
                        break;
                    case CARD_JOB_RECORDING:
                        Log.i(TAG, "Recording card job");
                        cardProducer.pushMyRecordingsCardsToLauncher();
                        cardProducer.invalidateRecentRowRecordedCardsInLauncher(false);
                        break;
                    // Unlike CARD_JOB_RECORDING, this job first pushes the DVR tab and passes true
                    // to the recent-row invalidation.
                    case CARD_JOB_RECORDING_FORCE_ALL:
                        Log.i(TAG, "Recording force all card job");
                        cardProducer.pushDvrTabToLauncher();
                        cardProducer.pushMyRecordingsCardsToLauncher();
                        cardProducer.invalidateRecentRowRecordedCardsInLauncher(true);
                        break;
                    case CARD_JOB_RECENT:
                        Log.i(TAG, "Recent card job");
                        cardProducer.pushDynamicStationCardsToLauncher(false, false);
                        break;
                    case CARD_JOB_ONNOW:
                        Log.i(TAG, "On now card job");
                        cardProducer.pushDynamicStationCardsToLauncher(false, false);
                        cardProducer.pushLiveCardsToLauncher(false);
                        cardProducer.pushLiveTabOptionsRow();
                        break;
                    case CARD_JOB_ORDER_CHANGE:
                        Log.i(TAG, "Rank change card job");
                        cardProducer.pushDynamicStationCardsToLauncher(false, false);
                        cardProducer.pushLiveCardsToLauncher(false);
                        break;
                    case CARD_JOB_OPTIONS:
                        Log.i(TAG, "Options change card job");
                        cardProducer.pushLiveTabOptionsRow();
                        break;
                    case CARD_JOB_ONNOW_PROGRAM_REFRESH:
                        Log.i(TAG, "On now program refresh card job");
                        // This job uses the on-now invalidator instead of the card producer,
                        // resolving it lazily on this worker thread.
                        mOnNowItemInvalidatorLazy.get().invalidateAllOnNowCards();;
                        break;
                    // Job ids with no case of their own are treated as row updates when their
                    // extras name a row; otherwise the job is logged and not retried.
                    default:
                        BaseBundle extras = mParams.getExtras();
                        String rowNameToUpdate = extras.getString("UPDATED_ROW_NAME");
                        if (rowNameToUpdate != null) {
                            Log.i(TAG, "Found row name to update");
                            cardProducer.pushUpdatedRow(rowNameToUpdate);
                            break;
                        } else {
                            Log.w(TAG, String.format("Not recognized job. JobId: %d, Extra: %s", mParams.getJobId(), extras));
                            needsReschedule = false;
                            break;
                        }
                }
                // Reached only when every call in the chosen case returned normally, so any job
                // that completes, including an unrecognized one, is not rescheduled.
                needsReschedule = false;
            } catch (CardProducerClientException e) {
                Log.e(TAG, "Error occurred during live cards generation: " + e);
            } catch (IOException | ValidationException | ProcessingException | CardValidationException e) {
                Log.e(TAG, "Unable to generate cards", e);
                needsReschedule = false;
            }
            return needsReschedule;
        }

        @Override
        protected void onCancelled() {
            Log.i(TAG, mParams.getJobId() + " job is cancelled");
        }

        @Override
        protected void onPostExecute(Boolean needsReschedule) {
            if (mCallbackWeakRef.get() != null) {
                mCallbackWeakRef.get().cardGenerationComplete(mParams, needsReschedule);
            }
        }
    }
}
