/*
 * Shows the top-level list of options for one recording rule. The view step builds the list's
 * spoken description from the layout's title text. onActivityCreated reads the input id, the rule
 * and the rule id from the arguments, builds a RecordingOptionListManager and loads its rows.
 * refreshFragment lets the activity push a changed rule and rebuild the rows. setUpdating must be
 * called before onActivityCreated or refreshFragment to take effect, because the flag is only
 * copied into the manager at those points.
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
import com.amazon.tv.recordingoptions.callbacks.RecordingOptionClickedCallback;

public class RecordingOptionFragment extends Fragment {
    private VerticalGridView mOptionView;
    private RecordingOptionListManager mManager;
    private boolean mIsUpdating;
    private boolean mDisableAll;
    private String mScreenTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recording_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOptionView = (VerticalGridView) view.findViewById(R.id.recording_options_list);
        TextView optionTitle = (TextView) view.findViewById(R.id.recording_option_title);

        setContentDescription(optionTitle.getText().toString());
        // The title is hidden from accessibility services because its text is already part of the
        // list's description, so it is not announced twice.
        optionTitle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = this.getArguments();
        String inputId = bundle.getString("input_id");
        TvRecordingRule rule = bundle.getParcelable("recording_rule");
        String ruleId = bundle.getString("recording_rule_id");
        // The activity is cast to RecordingOptionClickedCallback inside this call, so the host
        // must implement it.
        mManager = createRecordingOptionListManager(rule, inputId, ruleId);
        mManager.setUpdating(mIsUpdating);
        mManager.retrieveData();
        setListMargin();
    }

    public void refreshFragment(TvRecordingRule rule) {
        // Before onActivityCreated has built the manager, this does nothing.
        if (mManager != null) {
            mManager.setRecordingRule(rule);
            if (mDisableAll) {
                mManager.setDisableAll(true);
            }
            mManager.setUpdating(mIsUpdating);
            // The manager compares the rebuilt rows with the ones already shown and only replaces
            // what differs.
            mManager.retrieveData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This relies on onActivityCreated having assigned mManager.
        mManager.unregisterCallback();
    }

    void setListMargin() {
        int marginBetweenItems = getResources().getDimensionPixelSize(R.dimen.margin_4);
        mOptionView.setVerticalMargin(marginBetweenItems);
    }

    RecordingOptionListManager createRecordingOptionListManager(TvRecordingRule rule, String inputId, String ruleId) {
        return new RecordingOptionListManager(mOptionView, (RecordingOptionClickedCallback) getActivity(),
                getActivity(), rule, inputId, ruleId);
    }

    void setContentDescription(String optionTitle) {
        // The screen title must be set before the view is created for it to appear here.
        String contentDescription = getResources().getString(R.string.option_details_content_desc, mScreenTitle, optionTitle);
        mOptionView.setContentDescription(contentDescription);
    }

    public RecordingOptionListManager getManager() {
        return mManager;
    }

    public void setUpdating(boolean isUpdating) {
        mIsUpdating = isUpdating;
    }

    public void setScreenTitle(String title) {
        mScreenTitle = title;
    }
}
