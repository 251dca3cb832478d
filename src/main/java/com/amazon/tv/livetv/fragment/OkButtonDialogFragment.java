/*
 * Builds a dialog with a title, a message line and a single OK button that only dismisses it. The
 * title and message are stored in the arguments bundle, which newInstance creates before the
 * setters run, and the getters read from it so the text survives recreation of the fragment. A
 * null or empty title or message leaves that line hidden by the base layout.
 */
package com.amazon.tv.livetv.fragment;

import android.os.Bundle;
import android.view.View;

import com.amazon.tv.livetv.R;

/**
 * A generic dialog that only displays with an OK button.
 */
public class OkButtonDialogFragment extends BaseDialogFragment {
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TITLE = "title";
    private String mMessage;
    private String mTitle;

    public static OkButtonDialogFragment newInstance(final String message,
                                                     final String title) {
        final OkButtonDialogFragment fragment = new OkButtonDialogFragment();
        fragment.setArguments(new Bundle());
        fragment.setMessage(message);
        fragment.setTitle(title);
        return fragment;
    }

    @Override
    protected String getButtonText1() {
        return getString(R.string.ok_button_text);
    }

    @Override
    protected String getDialogTitle() {
        final Bundle args = getArguments();
        // Once arguments exist, they win even if the key is missing: a fragment given an empty
        // bundle after setTitle("News") returns null here, not "News". The field is used only when
        // no bundle is attached.
        return args != null ? args.getString(ARG_TITLE) : mTitle;
    }

    @Override
    protected String getDescription1() {
        final Bundle args = getArguments();
        return args != null ? args.getString(ARG_MESSAGE) : mMessage;
    }

    @Override
    protected View.OnClickListener getOnClickListenerButton1() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                OkButtonDialogFragment.this.dismiss();
            }
        };
    }

    public void setMessage(final String message) {
        mMessage = message;
        if (getArguments() != null) {
            getArguments().putString(ARG_MESSAGE, message);
        }
    }

    public void setTitle(final String title) {
        mTitle = title;
        if (getArguments() != null) {
            getArguments().putString(ARG_TITLE, title);
        }
    }
}
