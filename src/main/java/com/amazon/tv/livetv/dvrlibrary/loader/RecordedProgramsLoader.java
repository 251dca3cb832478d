/*
 * Loads recorded programs from the content service's recorded-program manager on background
 * threads and hands the results back through two small callback interfaces. Each public static
 * method builds one AsyncTask and starts it with execute. doInBackground queries the manager off
 * the main thread, and onPostExecute delivers the result on the main thread. Callbacks are held
 * only through a WeakReference, so a listener that has already been garbage-collected gets
 * nothing. The batch variant takes no callback and ignores the manager's result, logging only
 * interrupted or failed executions.
 */
package com.amazon.tv.livetv.dvrlibrary.loader;

import android.os.AsyncTask;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.utils.ProgramType;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class RecordedProgramsLoader {
  private static final String TAG = RecordedProgramsLoader.class.getSimpleName();

  /**
   * Wraps the callback in a WeakReference and starts one task; the id and both flags reach
   * getAllRecordedProgramsForAmzId unchanged.
   */
  public static void fetchRecordingsForProgram(final ProgramType programType, final IListCallback callback,
                                               final String amznId, final boolean includeDeleted, final boolean includeCurrentlyRecording) {
    new FetchRecordingsForProgramAsyncTask(new WeakReference<>(callback), amznId,
        includeDeleted, includeCurrentlyRecording, programType).execute();
  }

  /**
   * Has no callback, so the caller receives no result from this call and learns of failures only
   * through the log.
   */
  public static void fetchRecordingsForProgramInBatch(final ProgramType programType,
      final String amznId, final boolean includeDeleted, final boolean includeCurrentlyRecording) {
    new FetchRecordingsForProgramInBatchAsyncTask(amznId, includeDeleted, includeCurrentlyRecording, programType)
        .execute();
  }

  /**
   * The show id, current TIF id and start time are passed straight to
   * getNextRecordedProgramForShow, and whatever it returns is handed to the callback.
   */
  public static void fetchNextRecordingForShow(final ISingleCallback callback, final String showId,
      final String currentTifId, final long startTime) {
    new fetchNextRecordingForShowAsyncTask(new WeakReference<>(callback), showId, currentTifId, startTime)
        .execute();
  }

  public interface IListCallback {
    void onLoaded(List<RecordedProgram> programs);
  }

  public interface ISingleCallback {
    void onLoaded(RecordedProgram program);
  }

  /**
   * Holds the query inputs in final fields so that doInBackground can read them on the worker
   * thread without any extra parameters.
   */
  private static class fetchNextRecordingForShowAsyncTask extends AsyncTask<Object, Void, RecordedProgram> {
    private final WeakReference<ISingleCallback> mCallback;
    private final String mShowId;
    private final String mCurrentTifId;
    private final long mStartTime;

    public fetchNextRecordingForShowAsyncTask(final WeakReference<ISingleCallback> callback, final String showId,
        final String currentTifId, final long startTime) {
      mCallback = callback;
      mShowId = showId;
      mCurrentTifId = currentTifId;
      mStartTime = startTime;
    }

    @Override
    protected RecordedProgram doInBackground(Object... params) {
      return ContentServiceComponent.INSTANCE.get().recordedProgramManager()
          .getNextRecordedProgramForShow(mShowId, mCurrentTifId, mStartTime);
    }

    @Override
    protected void onPostExecute(RecordedProgram result) {
      // The reference is checked only when the result is delivered; if the callback was collected
      // while the query ran, the result is dropped without error.
      if (mCallback.get() != null) {
        mCallback.get().onLoaded(result);
      }
    }
  }

  /**
   * The list counterpart of the single-result task, with the same weak-callback delivery.
   */
  static class FetchRecordingsForProgramAsyncTask extends AsyncTask<Object, Void, List<RecordedProgram>> {
    private final WeakReference<IListCallback> mCallback;
    private final String mAmzId;
    private final boolean mIncludeDeleted;
    private final boolean mIncludeCurrentlyRecording;
    private final ProgramType mProgramType;

    public FetchRecordingsForProgramAsyncTask(final WeakReference<IListCallback> callback, final String amzId,
                                              final boolean includeDeleted, final boolean includeCurrentlyRecording,
                                              final ProgramType programType) {
      mCallback = callback;
      mAmzId = amzId;
      mIncludeDeleted = includeDeleted;
      mIncludeCurrentlyRecording = includeCurrentlyRecording;
      mProgramType = programType;
    }

    @Override
    protected List<RecordedProgram> doInBackground(final Object... params) {
      return ContentServiceComponent.INSTANCE.get().recordedProgramManager()
          .getAllRecordedProgramsForAmzId(mProgramType, mAmzId, mIncludeDeleted, mIncludeCurrentlyRecording);
    }

    @Override
    protected void onPostExecute(final List<RecordedProgram> result) {
      // A cleared reference drops the list in the same way as the single-result task does.
      if (mCallback.get() != null) {
        mCallback.get().onLoaded(result);
      }
    }
  }

  /**
   * Declares Void as its result, since nothing is delivered back to a caller.
   */
  static class FetchRecordingsForProgramInBatchAsyncTask extends AsyncTask<Object, Void, Void> {
    private final String mAmzId;
    private final boolean mIncludeDeleted;
    private final boolean mIncludeCurrentlyRecording;
    private final ProgramType mProgramType;

    public FetchRecordingsForProgramInBatchAsyncTask(final String amzId, final boolean includeDeleted,
        final boolean includeCurrentlyRecording, final ProgramType programType) {
      mAmzId = amzId;
      mIncludeDeleted = includeDeleted;
      mIncludeCurrentlyRecording = includeCurrentlyRecording;
      mProgramType = programType;
    }

    @Override
    protected Void doInBackground(Object... params) {
      // The batch call throws checked InterruptedException and ExecutionException; both are logged
      // here, and the task still ends normally by returning null.
      try {
        ContentServiceComponent.INSTANCE.get().recordedProgramManager()
            .getAllRecordedProgramsForAmzIdInBatch(mProgramType, mAmzId, mIncludeDeleted,
                    mIncludeCurrentlyRecording);
      } catch (InterruptedException e) {
        Log.e(TAG, "InterruptedException", e);
      } catch (ExecutionException e) {
        Log.e(TAG, "ExecutionException", e);
      }
      return null;
    }
  }
}
