/*
 * Sets a recorded program's automatic-delete option on the TV input, which is how a recording is
 * locked (option off) or unlocked (option on). The constructor only stores its arguments, and
 * initClient builds a recorded-program client for the input and connects it, with this object as
 * the client's callback. When the connection comes up, an UPDATE request carrying the row's URI,
 * version and options is sent. When the result arrives, the client is disconnected and two
 * specific status codes become error dialogs. A failed connect() is only logged, and no request,
 * result or dialog follows.
 */
package com.amazon.tv.livetv.dvrcontentservice.dvrapi;

import amazon.media.tv.AmazonTvInputInfo;
import amazon.media.tv.AmazonTvInputManager;
import amazon.media.tv.TvInputResponse;
import amazon.media.tv.dvr.recorded.TvRecordedProgram;
import amazon.media.tv.dvr.recorded.TvRecordedProgramClient;
import amazon.media.tv.dvr.recorded.TvRecordedProgramOptions;
import amazon.media.tv.dvr.recorded.TvRecordedProgramRequest;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.tv.TvContract;
import android.media.tv.TvInputManager;
import android.util.Log;

import com.amazon.tv.livetv.R;
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.tv.livetv.ErrorMessageActivity;

import org.apache.commons.lang.StringUtils;

public class LockRecordingOperation extends TvRecordedProgramClient.TvInputCallback {
    private static final String TAG = LockRecordingOperation.class.getSimpleName();

    private final Context mContext;
    private final String mVersion;
    private final long mRecordingRowId;
    /**
     * RecordingOperationHandler passes false to lock and true to unlock, and the value becomes the
     * automaticDelete option of the request.
     */
    private final boolean mIsAutomaticDelete;
    private final String mTvInputId;
    /**
     * Created in initClient, and performRequest and onResult both use it, so initClient must run
     * before either of them is reached.
     */
    private TvRecordedProgramClient mTvRecordedProgramClient;

    public LockRecordingOperation(Context context, final String tvInputId, final String version,
                                  final long recordingRowId, boolean isAutomaticDelete, LockOperationCallback callback) {
        mContext = context;
        mTvInputId = tvInputId;
        mVersion = version;
        mRecordingRowId = recordingRowId;
        mIsAutomaticDelete = isAutomaticDelete;
    }

    public void initClient() {
        TvInputManager tvInputManager = (TvInputManager) mContext
                .getSystemService(Context.TV_INPUT_SERVICE);
        AmazonTvInputManager amznTvInputManager = new AmazonTvInputManager(tvInputManager);
        AmazonTvInputInfo tvInputInfo = amznTvInputManager.getTvInputInfo(mTvInputId);
        // This object is passed as the client's callback, so the client drives onConnected and
        // onResult below; its events go through the shared DVR handler from the content service
        // component.
        mTvRecordedProgramClient = new TvRecordedProgramClient(mContext, tvInputInfo, this, ContentServiceComponent.INSTANCE.get().dvrHandler());

        boolean isScheduleClientConnected = mTvRecordedProgramClient.connect();
        if (!isScheduleClientConnected) {
            Log.i(TAG, "Could not connect to TvRecordedProgramClient");
        }
    }

    /**
     * buildRecordedProgramUri exists in TvContract only from API level 24.
     */
    @TargetApi(24)
    private void performRequest() {
        TvRecordedProgramOptions options = new TvRecordedProgramOptions.Builder()
            .automaticDelete(mIsAutomaticDelete)
            .build();
        TvRecordedProgram recordedProgram = new TvRecordedProgram.Builder()
            .uri(TvContract.buildRecordedProgramUri(mRecordingRowId))
            .version(mVersion)
            .options(options)
            .build();
        // The row is addressed by the recorded-program URI built from mRecordingRowId, and UPDATE
        // applies the options above to it.
        TvRecordedProgramRequest request = new TvRecordedProgramRequest.Builder()
            .program(recordedProgram)
            .operation(TvRecordedProgramRequest.Operation.UPDATE)
            .build();
        mTvRecordedProgramClient.executeRequest(request);
    }

    @Override
    public void onConnected() {
        // The request goes out only once the connection is up, never straight from initClient.
        performRequest();
    }

    @Override
    public void onResult(final String tvInputId, final TvRecordedProgramRequest tvRecordedProgramRequest, final TvInputResponse tvInputResponse) {
        Log.i(TAG, "Lock operation result: " + tvInputResponse.getStatusCode());
        try {
            // Disconnecting comes first, so the client is released whatever the status; an
            // IllegalArgumentException from disconnect is logged and the dialog logic still runs.
            mTvRecordedProgramClient.disconnect();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Disconnect failed");
        }
        //TODO: Handle callback to dagger component or call implementer
        String errorMessageStr = tvInputResponse.getMessage();
        // Only these two codes produce a dialog, each under its own dialog key, using the
        // service's message when present and a local string resource otherwise. Any other code,
        // success included, ends after the log line.
        if (tvInputResponse.getStatusCode() == 1602) {
            if (StringUtils.isEmpty(errorMessageStr)) {
                errorMessageStr = mContext.getString(R.string.lock_recording_network_connection_failure);
            }
            ErrorMessageActivity.showErrorDialog(mContext,
                "internet_connection_failure", errorMessageStr);
        } else if (tvInputResponse.getStatusCode() == 1503) {
            if (StringUtils.isEmpty(errorMessageStr)) {
                errorMessageStr = mContext.getString(R.string.lock_recording_dvr_connection_failure);
            }
            ErrorMessageActivity.showErrorDialog(mContext,
                "dvr_connection_failure", errorMessageStr);
        }
    }

    @Override
    public void onDisconnected() {
    }

    // Callback interface
    public interface LockOperationCallback {
    }
}
