/*
 * Dialog that asks whether to record only this episode or the whole series of a program whose
 * title is used as the dialog title. Button 1 reports isSeriesRequest false and button 2 reports
 * true, both with request code 5 to the inherited listener, and each then dismisses. The title and
 * live-broadcast flag are saved in the arguments Bundle and read back in onCreate, and newInstance
 * also sets them directly.
 */
package com.amazon.tv.livetv.dvrlibrary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amazon.livetv.contentservice.R$string;
import com.amazon.tv.livetv.fragment.BaseDialogFragment;

public class SeriesOrEpisodeRecordingDialogFragment extends BaseDialogFragment {
    private String mTitle;
    private boolean mIsLiveBroadcast;

    /**
     * Bundle keys here must match those read in onCreate for a recreated dialog to keep its title.
     */
    public static SeriesOrEpisodeRecordingDialogFragment newInstance(String title, boolean isLiveBroadcast) {
        SeriesOrEpisodeRecordingDialogFragment fragment = new SeriesOrEpisodeRecordingDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("is_live_broadcast", isLiveBroadcast);
        fragment.setArguments(args);
        fragment.setTitle(title);
        fragment.setLiveBroadcast(isLiveBroadcast);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the fields when the system recreates this fragment with its empty constructor.
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            mIsLiveBroadcast = getArguments().getBoolean("is_live_broadcast");
        }
    }


    @Override
    protected String getDialogTitle() {
        // The program title is shown as is; a null title from the caller reaches the base class
        // unchanged.
        return mTitle;
    }

    @Override
    protected String getDescription1() {
        return getString(R$string.choose_episodes);
    }

    @Override
    protected String getButtonText1() {
        return getString(R$string.this_episode);
    }

    @Override
    protected String getButtonText2() {
        return getString(R$string.this_series);
    }

    @Override
    protected View.OnClickListener getOnClickListenerButton1() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFragmentDialogListener != null) {
                    Intent intent = new Intent();
                    // The receiver tells the two choices apart only by this boolean, because both
                    // buttons use request code 5.
                    intent.putExtra("isSeriesRequest", false);
                    mFragmentDialogListener.onDialogResult(5, intent);
                } else {
                    Log.w("SeriesOrEpisodeRecFrag", "DialogResultListener is null.");
                }
                // Dismissal follows every press, even when no listener received the result.
                dismiss();
            }
        };
    }

    @Override
    protected View.OnClickListener getOnClickListenerButton2() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFragmentDialogListener != null) {
                    Intent intent = new Intent();
                    intent.putExtra("isSeriesRequest", true);
                    mFragmentDialogListener.onDialogResult(5, intent);
                } else {
                    Log.w("SeriesOrEpisodeRecFrag", "DialogResultListener is null.");
                }
                dismiss();
            }
        };
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setLiveBroadcast(boolean isLiveBroadcast) {
        mIsLiveBroadcast = isLiveBroadcast;
    }
}
