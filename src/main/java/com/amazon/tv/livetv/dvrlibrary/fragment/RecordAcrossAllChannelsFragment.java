/*
 * Dialog that asks whether to record a program on this channel only (button 1) or on all channels
 * (button 2). Each button reports request code 16 to the inherited listener with
 * extra-is-all-channels false or true, and then dismisses. The labels first show a fallback
 * channel name. onCreateView starts a background lookup of the Station by the channel's TIF id,
 * and on success setStationName rewrites button 1 and the description with the station's display
 * name. The channel id and title survive recreation through the arguments Bundle.
 */
package com.amazon.tv.livetv.dvrlibrary.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.amazon.livetv.contentservice.R$id;
import com.amazon.livetv.contentservice.R$string;
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.fragment.BaseDialogFragment;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fragment used to display the content of the record across channels fragment
 */
public class RecordAcrossAllChannelsFragment extends BaseDialogFragment {
    private static final String TAG = "RecAllChannelsFragment";
    private String mProgramTitle;
    private long mChannelId;
    /**
     * Kept so that setStationName can overwrite the text after the base class has filled in the
     * fallback.
     */
    private TextView mTextViewDescription;
    private Button mButtonThisChannel;

    /**
     * Use this factory method to create an instance of this fragment.
     *
     * @return A new instance of fragment {@link RecordAcrossAllChannelsFragment}.
     */
    public static RecordAcrossAllChannelsFragment newInstance(long channelId, String programTitle) {
        RecordAcrossAllChannelsFragment fragment = new RecordAcrossAllChannelsFragment();
        Bundle args = new Bundle();
        args.putLong("channel_id", channelId);
        args.putString("program_title", programTitle);
        fragment.setArguments(args);
        fragment.setChannelId(channelId);
        fragment.setProgramTitle(programTitle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the fields when the system recreates this fragment with its empty constructor.
        if (getArguments() != null) {
            mChannelId = getArguments().getLong("channel_id");
            mProgramTitle = getArguments().getString("program_title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A fresh single-thread executor is used for each created view. Calling shutdown right
        // after submitting still lets the queued lookup run, and then the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        new FetchStationAsyncTask(this).executeOnExecutor(executor);
        executor.shutdown();

        // These assignments happen before onPostExecute can run, because both onCreateView and
        // onPostExecute run on the main thread, so setStationName finds them set.
        mTextViewDescription = (TextView) view.findViewById(R$id.dialog_description1);
        mButtonThisChannel = (Button) view.findViewById(R$id.dialog_button1);
        return view;
    }

    @Override
    protected String getDialogTitle() {
        return getString(R$string.record_across_channels_title);
    }

    @Override
    protected String getDescription1() {
        // The fallback name stands in for the station until the lookup completes; if the lookup
        // fails, it stays.
        return getString(R$string.record_across_channels_description, mProgramTitle, getString(R$string.this_channel_fallback));
    }

    @Override
    protected String getButtonText1() {
        return getString(R$string.this_channel, getString(R$string.this_channel_fallback));
    }

    @Override
    protected String getButtonText2() {
        return getString(R$string.all_channels);
    }

    /**
     * Must only be called once onCreateView has assigned both views; FetchStationAsyncTask checks
     * isAdded before calling.
     */
    protected void setStationName(String stationName) {
        mButtonThisChannel.setText(getString(R$string.this_channel, stationName));
        mTextViewDescription.setText(getString(R$string.record_across_channels_description, mProgramTitle, stationName));
    }

    @Override
    protected View.OnClickListener getOnClickListenerButton1() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFragmentDialogListener != null) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("extra-is-all-channels", false);
                    mFragmentDialogListener.onDialogResult(16, resultIntent);
                } else {
                    Log.w(TAG, "DialogResultListener is null.");
                }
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
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("extra-is-all-channels", true);
                    mFragmentDialogListener.onDialogResult(16, resultIntent);
                } else {
                    Log.w(TAG, "DialogResultListener is null.");
                }
                dismiss();
            }
        };
    }


    protected long getChannelId() {
        return mChannelId;
    }

    public void setProgramTitle(String mProgramTitle) {
        this.mProgramTitle = mProgramTitle;
    }

    public void setChannelId(long mChannelId) {
        this.mChannelId = mChannelId;
    }

    /**
     * It is static and holds the fragment only weakly, so a lookup still pending does not keep a
     * dismissed fragment alive.
     */
    private static class FetchStationAsyncTask extends AsyncTask<Object, Void, Station> {
        private WeakReference<RecordAcrossAllChannelsFragment> mFragmentWeakRef;

        public FetchStationAsyncTask(RecordAcrossAllChannelsFragment fragment) {
            mFragmentWeakRef = new WeakReference<>(fragment);
        }

        @Override
        protected Station doInBackground(Object... objects) {
            RecordAcrossAllChannelsFragment fragment = mFragmentWeakRef.get();
            if (fragment != null) {
                // The registry lookup runs off the main thread; the channel id is read from the
                // fragment at that moment.
                return ContentServiceComponent.INSTANCE.get().stationRegistry().getByTifId(fragment.getChannelId());
            } else {
                Log.e(TAG, "Fragment weak reference is null, will not fetch the station.");
                return null;
            }
        }

        @Override
        protected void onPostExecute(Station station) {
            // A null result covers both a lookup that found nothing and a fragment that was
            // already gone in doInBackground.
            if (station == null) {
                Log.e(TAG, "Station is null, can not load dialog");
                return;
            }

            RecordAcrossAllChannelsFragment fragment = mFragmentWeakRef.get();
            // The fragment is checked again because it may have been collected or detached while
            // the lookup ran; getString would need an attached fragment.
            if (fragment == null || !fragment.isAdded()) {
                Log.e(TAG, "Fragment is null or not added, will not try to load the dialog");
                return;
            }

            fragment.setStationName(station.getDisplayName());
        }
    }
}
