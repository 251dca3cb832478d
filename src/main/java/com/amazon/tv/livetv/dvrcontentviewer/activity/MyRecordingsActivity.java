/*
 * Builds the My Recordings screen. When the activity is created, it inflates its layout, reads the
 * input id from the launching intent, and then swaps a new browse fragment into the mini-details
 * container.
 */
package com.amazon.tv.livetv.dvrcontentviewer.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.model.InputDirectiveModel;
import com.amazon.tv.livetv.dvrcontentviewer.fragment.MyRecordingsCollectionBrowseFragment;

import org.apache.commons.lang.StringUtils;

/**
 * Hosts the My Recordings content fragment.
 */
public class MyRecordingsActivity extends Activity {
    /**
     * Stays null unless the launching intent carries a non-empty "providerId" extra.
     */
    private String mInputId;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_recordings_activity);
        // Runs before the fragment transaction, so the input id has been parsed before the
        // fragment is attached.
        setInputId();

        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        final MyRecordingsCollectionBrowseFragment fragment = new MyRecordingsCollectionBrowseFragment();

        // Uses replace rather than add, so the container always ends up holding exactly one new
        // browse fragment.
        transaction.replace(R.id.recordings_mini_details_container, fragment);
        transaction.commit();
    }

    /**
     * Because super is not called, the framework does not record fragment or view state, and a
     * recreated activity builds everything again from scratch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally does not save any state.
    }

    void setInputId() {
        // The extra holds a serialized directive that InputDirectiveModel parses; the input id is
        // taken from the parsed model rather than from the raw string.
        String inputIdParcelableString = getIntent().getStringExtra("providerId");
        if (StringUtils.isNotEmpty(inputIdParcelableString)) {
            InputDirectiveModel mInputDirectiveModel = InputDirectiveModel.build(inputIdParcelableString);
            mInputId = mInputDirectiveModel.getInputId();
        }
    }
}
