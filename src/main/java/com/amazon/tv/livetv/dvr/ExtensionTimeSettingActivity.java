/*
 * Settings screen listing every ExtensionTimeOptions value as a single-choice group, preselecting
 * the option passed in the padding_time extra. Clicking an entry returns it to the caller with
 * RESULT_OK under EXTRA_RESULT_PADDING_TIME_KEY and closes the screen; ExtendLiveRecordingActivity
 * reads that key for request code SETUP_TIME_REQUEST_CODE.
 */
package com.amazon.tv.livetv.dvr;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrlibrary.ExtensionTimeOptions;
import com.amazon.tv.settingslib.Layout;
import com.amazon.tv.settingslib.SettingsLayoutActivity;

import java.util.Arrays;
import java.util.List;

public class ExtensionTimeSettingActivity extends SettingsLayoutActivity {

    public static final int SETUP_TIME_REQUEST_CODE = 1;
    /**
     * Enum declaration order fixes the on-screen order, and list positions double as selection ids
     * and click indices.
     */
    private static final List<ExtensionTimeOptions> OPTION_LIST = Arrays.asList(ExtensionTimeOptions.values());
    public static final String EXTRA_RESULT_PADDING_TIME_KEY = "result_padding_time";

    @Override
    public Layout createLayout() {
        Resources r = getResources();

        // Get preference values.
        ExtensionTimeOptions option = (ExtensionTimeOptions) getIntent().
                getSerializableExtra("padding_time");

        // Create selection group.
        Layout.SelectionGroup.Builder sgBuilder = new Layout.SelectionGroup.Builder();
        for (int i = 0; i < OPTION_LIST.size(); ++i) {
            // Each item's id is its list index i, which lets a click index map back through
            // OPTION_LIST.get.
            sgBuilder.add(OPTION_LIST.get(i).getText(), null, i, null, "live_tv_key");
        }
        Layout.SelectionGroup sg = sgBuilder.build();
        // indexOf gives -1 when the extra is missing or holds no listed option.
        sg.setSelected(OPTION_LIST.indexOf(option));

        // Build the layout.
        Layout layout = new Layout().add(
                new Layout.Header.Builder(r, "live_tv_key").build().add(
                        new Layout.Static.Builder(r).
                                title(R.string.time_selector_title).build()).
                        add(sg));

        return layout;
    }


    @Override
    public void onSelectionItemClicked(final Layout.SelectionGroup selections, int index) {
        super.onSelectionItemClicked(selections, index);
        selections.setSelected(index);
        setResult(Activity.RESULT_OK, new Intent().
                putExtra(EXTRA_RESULT_PADDING_TIME_KEY, OPTION_LIST.get(index)));
        finish();
    }

}
