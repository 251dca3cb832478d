/*
 * Sets up the My Recordings browse screen. After the base fragment's onCreate, it installs a
 * breadcrumb getter that serves the title and breadcrumb from string resources. It also supplies
 * the mini-details panel and the grid as the two child fragments the base class asks for through
 * its factory methods.
 */
package com.amazon.tv.livetv.dvrcontentviewer.fragment;

import android.os.Bundle;

import com.amazon.playeruilibrary.fragment.CoverItemGridFragment;
import com.amazon.playeruilibrary.fragment.MiniDetailsBrowseGridFragment;
import com.amazon.playeruilibrary.fragment.MiniDetailsCoreFragment;
import com.amazon.tv.livetv.R;

/**
 * Grid fragment for Live TV MyRecordings.
 */
public class MyRecordingsCollectionBrowseFragment extends MiniDetailsBrowseGridFragment {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logic to provide title for My Recordings
        setBreadCrumbGetter(new BreadCrumbGetter() {
            @Override
            public String getTitle() {
                return getResources().getString(R.string.my_recordings_title);
            }

            @Override
            public String getBreadCrumb(final boolean forGrid) {
                // The forGrid flag is ignored, so every caller gets the same breadcrumb text.
                return getResources().getString(R.string.my_recordings);
            }
        });
    }

    /**
     * (non-Javadoc)
     * @see MiniDetailsBrowseGridFragment#createMiniDetailsCoreFragment()
     */
    @Override
    public MiniDetailsCoreFragment createMiniDetailsCoreFragment() {
        return new MyRecordingsMiniDetailsCoreFragment();
    }

    /**
     * (non-Javadoc)
     * @see MiniDetailsBrowseGridFragment#createBrowser()
     */
    @Override
    public CoverItemGridFragment createBrowser() {
        return new MyRecordingsGridFragment();
    }
}
