/*
 * Static entry points that run DVR operations against a TV input: schedule a rule, cancel a
 * scheduled recording, remove one or several recorded programs, and lock or unlock a recording.
 * Each operation gets a fresh client from DvrClientFactory and connects it with initClient. It
 * submits its request from the connection-succeeded callback and disconnects once a result or a
 * connection problem arrives. AtomicBoolean flags, local to each call, stop a request from being
 * submitted twice or an outcome from being reported twice. Outcomes reach callers through
 * RecordingOperationCallback where one is given, while two status codes on the cancel and remove
 * paths are shown as error dialogs.
 */
package com.amazon.tv.livetv.dvrcontentservice.dvrapi;

import amazon.media.tv.AmazonTvInputManager;
import amazon.media.tv.dvr.recordingconflict.TvRecordingConflict;
import amazon.media.tv.dvr.rule.TvRecordingRule;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest.Operation;

import android.content.Context;
import android.media.tv.TvInputManager;
import android.util.Log;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.ErrorMessageActivity;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.CancelRecording.CancelRecordingInstructionCallback;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RemoveRecording.RemoveRecordingInstructionCallback;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.ScheduleRecording.ScheduleRecordingInstructionCallback;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleChangedCallback;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;
import com.amazon.tv.livetv.utils.Preconditions2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang.StringUtils;

public class RecordingOperationHandler {
  /**
   * Submits a recording-rule request on a new scheduling client, and the outcome reaches callback
   * with isSchedule true.
   */
  public static void scheduleRecording(final Context context, final String tvInputId,
      final TvRecordingRuleRequest tvRecordingRuleRequest,
      final RecordingOperationCallback callback) {
    // A null request is logged and dropped, and callback is not invoked.
    if (tvRecordingRuleRequest == null) {
      Log.e("RecordingOpHandler", "Received a null rule request, invalid operation requested!");
      return;
    }

    final ScheduleRecording scheduleRecording = DvrClientFactory.getScheduleRecorder();
    final AtomicBoolean isRequestSubmitted = new AtomicBoolean(false);
    isRequestSubmitted.compareAndSet(true, false);
    // Set once an outcome has been reported. Connection failure and disconnect report only while
    // it is still false, so a disconnect that follows a delivered result adds no second, failed
    // report.
    final AtomicBoolean isResultReported = new AtomicBoolean(false);
    scheduleRecording.initClient(context, tvInputId,
        new ScheduleRecordingInstructionCallback() {
          @Override
          public void onConnectionSucceeded() {
            // Submits only on the first connection notice, so a repeated onConnectionSucceeded
            // does not send the request again.
            if (isRequestSubmitted.compareAndSet(false, true)) {
              scheduleRecording.scheduleRecording(tvRecordingRuleRequest);
            }
          }

          @Override
          public void onConnectionFailed() {
            scheduleRecording.disconnectSchedulingClient();
            if (isResultReported.compareAndSet(false, true) && callback != null) {
              // Connection problems carry no service status, so the platform's generic
              // RECORDING_ERROR_UNKNOWN is reported instead.
              callback.onRecordingOperationFailed(true, TvInputManager.RECORDING_ERROR_UNKNOWN);
            }
          }

          @Override
          public void onConnectionDisconnected() {
            scheduleRecording.disconnectSchedulingClient();
            if (isResultReported.compareAndSet(false, true) && callback != null) {
              callback.onRecordingOperationFailed(true, TvInputManager.RECORDING_ERROR_UNKNOWN);
            }
          }

          @Override
          public void onRecordingInstructionScheduledSuccessfully(final int statusCode) {
            Log.i("RecordingOpHandler", "onScheduleRecordingSucceeded:StatusCode=" + statusCode);
            // Marked before disconnecting, so any disconnect callback fired by
            // disconnectSchedulingClient finds the outcome already reported.
            isResultReported.set(true);
            scheduleRecording.disconnectSchedulingClient();
            if (callback != null) {
              callback.onRecordingOperationSucceeded(true);
            }
          }

          @Override
          public void onRecordingInstructionSchedulingFailed(final int statusCode) {
            Log.i("RecordingOpHandler", "onScheduleRecordingFailed:StatusCode=" + statusCode);
            isResultReported.set(true);
            scheduleRecording.disconnectSchedulingClient();
            if (callback != null) {
              callback.onRecordingOperationFailed(true, statusCode);
            }
          }
        });
  }

  /**
   * Cancels by schedule row id. If the row maps to a recording rule, that whole rule is removed;
   * otherwise only the single scheduled recording is cancelled. Outcomes reach callback with
   * isSchedule false.
   */
  public static void cancelRecording(final Context context, final String tvInputId,
      final long scheduleRecordingRowId,
      final RecordingOperationCallback callback) {
    // Callers must invoke this from a background thread, and Preconditions2 checks that before the
    // rule lookups run.
    Preconditions2.checkNotMainThread();
    final String recordingID = RecordingRuleUtils
        .getRecordingRuleIdByScheduleRecordingId(context, scheduleRecordingRowId);
    // Used only on the rule path, where it maps rule operation outcomes onto the caller's
    // callback; the removal and conflict notices are not passed on.
    RecordingRuleChangedCallback recordingRuleChangedCallback =
        new RecordingRuleChangedCallback() {
          @Override
          public void onRecordingRuleOperationSucceeded(final Operation op) {
            if (callback != null) {
              callback.onRecordingOperationSucceeded(false);
            }
          }

          @Override
          public void onRecordingRuleOperationFailed(final Operation op, final int statusCode) {
            if (callback != null) {
              callback.onRecordingOperationFailed(false, statusCode);
            }
          }

          @Override
          public void onRecordingRuleRemoved() {
            Log.i("RecordingOpHandler", "Recording rule successfully removed.");
          }

          @Override
          public void onRecordingRuleOperationConflictReceived(
              final TvRecordingConflict recordingConflict) {
          }
        };

    // The third argument comes from an input manager that wraps the platform TvInputManager. A
    // null model selects the fallback below.
    RecordingRuleModel ruleModel = RecordingRuleUtils.getRecordingRuleById(
        recordingID, context,
        RecordingRuleUtils.existValidAmazonTvInputInfo(
            new AmazonTvInputManager((TvInputManager) context
                .getSystemService(Context.TV_INPUT_SERVICE))));
    if (ruleModel != null) {
      RecordingRuleUtils.sendRecordingRuleRequest(Operation.REMOVE, ruleModel.getTvRecordingRule(),
          context, recordingRuleChangedCallback, tvInputId);
    } else {
      Log.i("RecordingOpHandler", "Rule model is null. Will cancel recording instruction instead");
      // The fallback follows the same connect, submit once, report once pattern as
      // scheduleRecording, using a cancel client instead.
      final CancelRecording cancelRecording = DvrClientFactory.getCancelRecorder();
      final AtomicBoolean isRequestSubmitted = new AtomicBoolean(false);
      final AtomicBoolean isResultReported = new AtomicBoolean(false);
      cancelRecording.initClient(context, tvInputId,
          new CancelRecordingInstructionCallback() {

            @Override
            public void onConnectionSucceeded() {
              if (isRequestSubmitted.compareAndSet(false, true)) {
                cancelRecording.cancelScheduledRecording(scheduleRecordingRowId);
              } else {
                Log.e("RecordingOpHandler",
                    "Unable to submit the request to cancel the recording instruction, Id="
                        + scheduleRecordingRowId);
              }
            }

            @Override
            public void onConnectionFailed() {
              cancelRecording.disconnectCancelClient();
              // As with scheduling, only the first of a connection failure or a disconnect reports
              // failure, and only if no result came earlier.
              if (isResultReported.compareAndSet(false, true) && callback != null) {
                callback.onRecordingOperationFailed(false, TvInputManager.RECORDING_ERROR_UNKNOWN);
              }
            }

            @Override
            public void onConnectionDisconnected() {
              cancelRecording.disconnectCancelClient();
              if (isResultReported.compareAndSet(false, true) && callback != null) {
                callback.onRecordingOperationFailed(false, TvInputManager.RECORDING_ERROR_UNKNOWN);
              }
            }

            @Override
            public void onRecordingInstructionCancelledSuccessfully(final int statusCode) {
              Log.i("RecordingOpHandler", "onCancelRecordingSuccess:StatusCode=" + statusCode);
              isResultReported.set(true);
              cancelRecording.disconnectCancelClient();
              if (callback != null) {
                callback.onRecordingOperationSucceeded(false);
              }
            }

            @Override
            public void onRecordingInstructionCancellationFailed(final int statusCode,
                final String statusMessage) {
              Log.i("RecordingOpHandler", "onCancelRecordingFailed:StatusCode=" + statusCode);
              isResultReported.set(true);
              cancelRecording.disconnectCancelClient();
              // For these two codes only a dialog is shown and callback is not invoked. Every
              // other failure code goes to callback.onRecordingOperationFailed.
              if (statusCode == 1602) {
                String errorMessageStr = statusMessage;
                if (StringUtils.isEmpty(errorMessageStr)) {
                  errorMessageStr = context
                      .getString(R.string.cancel_recording_network_connection_failure);
                }
                ErrorMessageActivity.showErrorDialog(context,
                    "internet_connection_failure",
                    errorMessageStr);
              } else if (statusCode == 1503) {
                String errorMessageStr = statusMessage;
                if (StringUtils.isEmpty(errorMessageStr)) {
                  errorMessageStr = context
                      .getString(R.string.cancel_recording_dvr_connection_failure);
                }
                ErrorMessageActivity.showErrorDialog(context, "dvr_connection_failure", errorMessageStr);
              } else {
                if (callback != null) {
                  callback.onRecordingOperationFailed(false, statusCode);
                }
              }
            }
          });
    }
  }

  /**
   * Removes the given rule directly, with no caller callback, so outcomes and conflicts are only
   * logged.
   */
  public static void cancelRecording(final Context context, final String tvInputId, final TvRecordingRule rule) {
    Preconditions2.checkNotMainThread();
    RecordingRuleChangedCallback recordingRuleChangedCallback = new RecordingRuleChangedCallback() {
      @Override
      public void onRecordingRuleRemoved() {
        Log.i("RecordingOpHandler", "Recording rule removed successfully");
      }

      @Override
      public void onRecordingRuleOperationSucceeded(Operation op) {
        Log.i("RecordingOpHandler", String.format("Recording rule operation %s Succeeded", op.name()));
      }

      @Override
      public void onRecordingRuleOperationFailed(Operation op, int statusCode) {
        Log.e("RecordingOpHandler", String.format("Recording rule operation %s Failed. Status code %d", op.name(), statusCode));
      }

      @Override
      public void onRecordingRuleOperationConflictReceived(TvRecordingConflict recordingConflict) {
        // Logs the REMOVE operation constant, not anything read from recordingConflict.
        Log.i("RecordingOpHandler", String.format("Conflict received while performing recording Rule operation %s", Operation.REMOVE));
      }
    };

    RecordingRuleUtils.sendRecordingRuleRequest(Operation.REMOVE, rule,
        context, recordingRuleChangedCallback, tvInputId);
  }

  /**
   * Deletes one recorded program without notifying any caller. Connection problems just
   * disconnect, and failures surface only as a dialog for the two handled codes.
   */
  public static void removeRecording(final Context context, final String tvInputId, final long recordingRowId) {
    final RemoveRecording removeRecording = DvrClientFactory.getRemoveRecodingClient();
    final AtomicBoolean isRequestSubmitted = new AtomicBoolean(false);

    removeRecording.initClient(context, tvInputId,
        new RemoveRecordingInstructionCallback() {

          @Override
          public void onConnectionSucceeded() {
            // Ensures the delete is submitted once, even if the connection succeeds twice.
            if (isRequestSubmitted.compareAndSet(false, true)) {
              removeRecording.removeRecordedProgram(recordingRowId);
            }
          }

          @Override
          public void onConnectionFailed() {
            removeRecording.disconnectRemoveClient();
          }

          @Override
          public void onConnectionDisconnected() {
            removeRecording.disconnectRemoveClient();
          }

          @Override
          public void onRemoveRecordedProgramSucceeded(final int statusCode) {
            Log.i("RecordingOpHandler", "onRemoveRecordingSuccess" + statusCode);
            removeRecording.disconnectRemoveClient();
          }

          @Override
          public void onRemoveRecordedProgramFailed(final int statusCode,
              String statusMessage) {
            Log.i("RecordingOpHandler", "onRemoveRecordingFailed" + statusCode);
            // Only these two codes open a dialog. The service message is preferred, and a
            // delete-specific string resource is used when it is empty.
            if (statusCode == 1602) {
              String errorMessageStr = statusMessage;
              if (StringUtils.isEmpty(errorMessageStr)) {
                errorMessageStr = context.getString(R.string.delete_recording_network_connection_failure);
              }
              ErrorMessageActivity.showErrorDialog(context, "internet_connection_failure", errorMessageStr);
            } else if (statusCode == 1503) {
              String errorMessageStr = statusMessage;
              if (StringUtils.isEmpty(errorMessageStr)) {
                errorMessageStr = context.getString(R.string.delete_recording_dvr_connection_failure);
              }
              ErrorMessageActivity.showErrorDialog(context, "dvr_connection_failure", errorMessageStr);
            }
            // Disconnects after the dialog request, for every failure code.
            removeRecording.disconnectRemoveClient();
          }
        });
  }

  /**
   * Deletes several recorded programs in one request through removeRecordedProgramsList. callback
   * hears only of success, with isSchedule false; connection problems and failure results never
   * invoke it.
   */
  public static void removeRecordingsList(final Context context, final String tvInputId, final List<Long> recordingRowIdList, final RecordingOperationCallback callback) {
    final RemoveRecording removeRecording = DvrClientFactory.getRemoveRecodingClient();
    final AtomicBoolean isRequestSubmitted = new AtomicBoolean(false);

    removeRecording.initClient(context, tvInputId,
        new RemoveRecordingInstructionCallback() {

          @Override
          public void onConnectionSucceeded() {
            if (isRequestSubmitted.compareAndSet(false, true)) {
              removeRecording.removeRecordedProgramsList(recordingRowIdList);
            }
          }

          @Override
          public void onConnectionFailed() {
            removeRecording.disconnectRemoveClient();
          }

          @Override
          public void onConnectionDisconnected() {
            removeRecording.disconnectRemoveClient();
          }

          @Override
          public void onRemoveRecordedProgramSucceeded(final int statusCode) {
            Log.i("RecordingOpHandler", "onRemoveRecordingsListSuccess" + statusCode);
            removeRecording.disconnectRemoveClient();
            // The client is disconnected before the caller is notified.
            if (callback != null) callback.onRecordingOperationSucceeded(false);
          }

          @Override
          public void onRemoveRecordedProgramFailed(final int statusCode,
              String statusMessage) {
            Log.i("RecordingOpHandler", "onRemoveRecordingsListFailed" + statusCode);
            if (statusCode == 1602) {
              String errorMessageStr = statusMessage;
              if (StringUtils.isEmpty(errorMessageStr)) {
                errorMessageStr = context.getString(R.string.delete_recordings_list_network_connection_failure);
              }
              ErrorMessageActivity.showErrorDialog(context, "internet_connection_failure", errorMessageStr);
            } else if (statusCode == 1503) {
              String errorMessageStr = statusMessage;
              if (StringUtils.isEmpty(errorMessageStr)) {
                errorMessageStr = context.getString(R.string.delete_recordings_list_dvr_connection_failure);
              }
              ErrorMessageActivity.showErrorDialog(context, "dvr_connection_failure", errorMessageStr);
            }
            removeRecording.disconnectRemoveClient();
          }
        });
  }

  /**
   * Locking sets automaticDelete to false and unlocking sets it to true. Each call creates and
   * connects its own LockRecordingOperation, which then finishes asynchronously.
   */
  public static void lockRecording(final Context context, final String tvInputId, final String version,
                                   final long recordingRowId, LockRecordingOperation.LockOperationCallback callback) {
    new LockRecordingOperation(context, tvInputId, version, recordingRowId, false, callback).initClient();
  }

  public static void unlockRecording(final Context context, final String tvInputId, final String version,
                                     final long recordingRowId, LockRecordingOperation.LockOperationCallback callback) {
    new LockRecordingOperation(context, tvInputId, version, recordingRowId, true, callback).initClient();
  }

  /**
   * isSchedule is true only when scheduleRecording reports and false on the cancel and
   * list-removal paths. statusCode is either the service's code or RECORDING_ERROR_UNKNOWN after a
   * connection problem.
   */
  public static interface RecordingOperationCallback {
    public void onRecordingOperationSucceeded(final boolean isSchedule);

    public void onRecordingOperationFailed(final boolean isSchedule, final int statusCode);
  }
}
