/*
 * Shows one error dialog chosen by the intent action and finishes when the dialog is dismissed.
 * showErrorDialog launches it in a new task with the message as an extra. onCreate and onNewIntent
 * both route to handleIntent, which dismisses the current dialog before showing the new one. The
 * activity stays registered with EventBus from onCreate to onDestroy. While a DVR connection
 * failure is being handled, a TV-input-connection-restored event dismisses the dialog and finishes
 * the activity.
 */
package com.amazon.tv.livetv;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.amazon.tv.livetv.events.LiveTvEvents$TvInputConnectionRestoredEvent;
import com.amazon.tv.livetv.fragment.InternetConnectionFailureDialogFragment;
import com.amazon.tv.livetv.fragment.OkButtonDialogFragment;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.core.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ErrorMessageActivity extends Activity implements DialogInterface.OnDismissListener {
    private static final String TAG = ErrorMessageActivity.class.getSimpleName();

    /**
     * The action of the most recently handled intent; onEvent checks it.
     */
    private String mIntentAction;
    /**
     * The dialog currently shown; it is replaced on each handled intent.
     */
    private DialogFragment mDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in onCreate so EventBus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveTvEvents$TvInputConnectionRestoredEvent event) {
        // Events are ignored for other actions, so internet-failure and invalid-file dialogs stay
        // up.
        if (mIntentAction != null && mIntentAction.equals("dvr_connection_failure")) {
            // dismissAllowingStateLoss does not throw if the state is already saved; the checks
            // skip a dialog that is detached or has no manager.
            if (mDialogFragment != null && !mDialogFragment.isDetached() &&
                    mDialogFragment.getFragmentManager() != null) {
                mDialogFragment.dismissAllowingStateLoss();
            }
            // The activity finishes even when there was no dialog to dismiss.
            if (!isFinishing()) {
                finish();
            }
        }
    }

    public static void showErrorDialog(Context context, String action, String errorMessage) {
        // A null or empty action is logged and nothing is launched.
        if (StringUtil.isNullOrEmpty(action)) {
            Log.e(TAG, "Action for error dialog is empty or null");
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                "com.amazon.tv.livetv", ErrorMessageActivity.class.getName()));
        // The explicit component and FLAG_ACTIVITY_NEW_TASK let any Context, including a
        // non-Activity one, start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("error_message", errorMessage);
        intent.setAction(action);
        context.startActivity(intent);
    }

    void handleIntent(Intent intent) {
        FragmentManager fragmentManager = getFragmentManager();
        mIntentAction = intent.getAction();

        String errorMessage = intent.getStringExtra("error_message");
        // Dismissing first keeps at most one dialog from this activity on screen when a new intent
        // arrives.
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
        // A null action here throws NullPointerException; an unrecognized action shows nothing,
        // and any previous dialog has already been dismissed.
        switch (mIntentAction) {
            case "internet_connection_failure":
                mDialogFragment = InternetConnectionFailureDialogFragment.newInstance(errorMessage);
                mDialogFragment.show(fragmentManager, "error-dialog");
                break;
            case "dvr_connection_failure":
                mDialogFragment = OkButtonDialogFragment.newInstance(errorMessage,
                        getString(com.amazon.tv.livetv.R.string.dvr_connection_failure));
                mDialogFragment.show(fragmentManager, "error-dialog");
                break;
            case "invalid_file":
                mDialogFragment = OkButtonDialogFragment.newInstance(errorMessage,
                        getString(com.amazon.tv.livetv.R.string.recording_failed_title));
                mDialogFragment.show(fragmentManager, "error-dialog");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The guard avoids a second finish call when the activity is already closing.
        if (!isFinishing()) {
            finish();
        }
    }
}
