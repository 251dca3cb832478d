/*
 * Builds a one-button dialog that reports a lost internet connection, shows a caller-supplied
 * message as its first description line, and offers a button that opens the network settings
 * screen. The message lives both in a field and in the arguments bundle, so newInstance attaches
 * the bundle before calling setMessage. The base layout leaves the description hidden when the
 * message is null or empty, and shows only button 1 because the other button texts stay null.
 */
package com.amazon.tv.livetv.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amazon.tv.livetv.R;

/**
 * The dialog for internet connection failure.
 */
public class InternetConnectionFailureDialogFragment extends BaseDialogFragment {
    private static final String ARG_MESSAGE = "message";

    private String mMessage;

    public static InternetConnectionFailureDialogFragment newInstance(final String message) {
        InternetConnectionFailureDialogFragment fragment = new InternetConnectionFailureDialogFragment();
        fragment.setArguments(new Bundle());
        fragment.setMessage(message);
        return fragment;
    }

    @Override
    protected String getDescription1() {
        final Bundle args = getArguments();
        // The field is empty after the platform recreates the fragment, so the message is restored
        // from the arguments and cached in the field.
        if (mMessage == null && args != null) {
            mMessage = args.getString(ARG_MESSAGE);
        }
        return mMessage;
    }

    @Override
    protected String getDialogTitle() {
        return getString(R.string.internet_connection_failure);
    }

    @Override
    protected String getButtonText1() {
        return getString(R.string.network_settings_button_text);
    }

    @Override
    protected View.OnClickListener getOnClickListenerButton1() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent();
                intent.setComponent(new ComponentName(
                        "com.amazon.tv.settings.v2",
                        "com.amazon.tv.settings.v2.tv.network.NetworkActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                final Activity attachedActivity = getActivity();
                // A detached fragment opens no settings screen, yet the dialog is still dismissed
                // below.
                if (attachedActivity != null) {
                    attachedActivity.startActivity(intent);
                }

                InternetConnectionFailureDialogFragment.this.dismiss();
            }
        };
    }

    /**
     * Without arguments only the field is updated, so the value would not survive recreation.
     */
    public void setMessage(final String message) {
        mMessage = message;
        final Bundle args = getArguments();
        if (args != null) {
            args.putString(ARG_MESSAGE, message);
        }
    }
}
