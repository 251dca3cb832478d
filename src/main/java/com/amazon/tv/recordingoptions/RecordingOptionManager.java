/*
 * Tracks which single recording option in a vertical grid is selected, and forwards new selections
 * to a click callback. The constructor builds the adapter from this manager and attaches it to the
 * grid. Subclasses read the protected rule, input ID and view fields.
 */
package com.amazon.tv.recordingoptions;

import amazon.media.tv.dvr.rule.TvRecordingRule;

import com.amazon.tv.leanback.widget.VerticalGridView;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingOptionModel;
import com.amazon.tv.recordingoptions.adapter.RecordingOptionAdapter;
import com.amazon.tv.recordingoptions.callbacks.RecordingOptionClickedCallback;

public abstract class RecordingOptionManager {

    /**
     * Compared by reference in isOptionSelected, so an equal but distinct model counts as not
     * selected; null means nothing is selected.
     */
    protected RecordingOptionModel mSelected;
    private RecordingOptionClickedCallback mClickedCallback;
    protected TvRecordingRule mRecordingRule;
    protected final String mInputId;
    protected final VerticalGridView mRecordingOptionView;
    protected final RecordingOptionAdapter mRecordingOptionAdapter;

    public RecordingOptionManager(VerticalGridView recordingOptionView,
                                  RecordingOptionClickedCallback callback,
                                  TvRecordingRule tvRecordingRule,
                                  String inputId) {
        mClickedCallback = callback;
        mRecordingRule = tvRecordingRule;
        mInputId = inputId;
        mRecordingOptionView = recordingOptionView;
        mRecordingOptionAdapter = new RecordingOptionAdapter(this);
        mRecordingOptionView.setAdapter(mRecordingOptionAdapter);
    }

    /**
     * Choosing the current option again clears the selection and fires no callback. Any other
     * option fires the callback first and then replaces the previous selection.
     */
    public void toggleOptionSelected(RecordingOptionModel option) {
        if (isOptionSelected(option)) {
            mSelected = null;
        } else {
            if (mClickedCallback != null) {
                mClickedCallback.onRecordingOptionClicked(option);
            }
            mSelected = option;
        }
    }

    public boolean isOptionSelected(RecordingOptionModel option) {
        return option == mSelected;
    }

    /**
     * After this call, toggling still changes the selection but notifies no one.
     */
    public void unregisterCallback() {
        mClickedCallback = null;
    }

    public void setRecordingRule(final TvRecordingRule recordingRule) {
        mRecordingRule = recordingRule;
    }
}
