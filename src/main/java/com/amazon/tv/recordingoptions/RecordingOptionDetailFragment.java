/*
 * Shows the detail screen for one recording option. It inflates the shared options layout and
 * reads the chosen option, the recording rule and the input id from its arguments. It then titles
 * the screen with that option's title. Once the activity exists, it builds a
 * RecordingOptionDetailManager over the list view, asks it to load the choices, and unregisters
 * the manager's callback when the view is destroyed. The hosting activity must be a
 * RecordingOptionsActivity that also implements RecordingOptionClickedCallback, because both casts
 * are made on it.
 */
package com.amazon.tv.recordingoptions;

import amazon.media.tv.dvr.rule.TvRecordingRule;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.leanback.widget.VerticalGridView;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingOptionModel;
import com.amazon.tv.recordingoptions.callbacks.RecordingOptionClickedCallback;

public class RecordingOptionDetailFragment extends Fragment {
    private VerticalGridView mOptionDetailsView;
    private RecordingOptionModel mSelected;
    private TvRecordingRule mRule;
    private String mInputId;
    private RecordingOptionDetailManager mManager;
    private String mScreenTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recording_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOptionDetailsView = (VerticalGridView) view.findViewById(R.id.recording_options_list);
        TextView optionTitle = (TextView) view.findViewById(R.id.recording_option_title);
        Bundle bundle = this.getArguments();
        // The arguments bundle must carry selectedOption, because its title is read a few lines
        // below.
        mSelected = bundle.getParcelable("selectedOption");
        mRule = bundle.getParcelable("recording_rule");
        mInputId = bundle.getString("input_id");

        String titleStr = mSelected.getTitle();
        optionTitle.setText(titleStr);
        // This reads mScreenTitle, so setScreenTitle has to be called before the view is created
        // for the screen title to appear in the description.
        setContentDescription(titleStr);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The manager needs mOptionDetailsView and the three argument values, which onViewCreated
        // has already set by this point.
        mManager = createNewOptionDetailManager();
        mManager.retrieveData();
        setListMargin();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mManager is only assigned in onActivityCreated, so this relies on that step having run.
        mManager.unregisterCallback();
    }

    RecordingOptionDetailManager createNewOptionDetailManager() {
        return new RecordingOptionDetailManager(mOptionDetailsView, (RecordingOptionClickedCallback) getActivity(),
                getActivity(), mSelected, mRule, mInputId, (RecordingOptionsActivity) getActivity());
    }

    void setListMargin() {
        int marginBetweenItems = getResources().getDimensionPixelSize(R.dimen.margin_4);
        mOptionDetailsView.setVerticalMargin(marginBetweenItems);
    }

    void setContentDescription(String optionTitle) {
        // The screen title and the option title are formatted into one spoken description on the
        // list view.
        String contentDescription = getResources().getString(R.string.option_details_content_desc, mScreenTitle, optionTitle);
        mOptionDetailsView.setContentDescription(contentDescription);
    }

    public RecordingOptionDetailManager getManager() {
        return mManager;
    }

    public void setScreenTitle(String title) {
        mScreenTitle = title;
    }
}
