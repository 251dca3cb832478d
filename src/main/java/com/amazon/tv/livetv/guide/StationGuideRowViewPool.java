package com.amazon.tv.livetv.guide;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.R;

public class StationGuideRowViewPool extends RecyclerView.RecycledViewPool {

    /**
     * View types are layout ids, as returned by GuideAdapter.getItemViewType.
     */
    public StationGuideRowViewPool() {
        // These are only used for regular guide rows, not ads
        setMaxRecycledViews(R.layout.guide_station_row, 20);
    }
}
