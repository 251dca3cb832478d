package com.amazon.tv.livetv.guide.stationlist.v1;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.R;

public class StationGuideRowViewPool extends RecyclerView.RecycledViewPool {

    /**
     * Allows up to 20 recycled station row views to be kept in the pool
     */
    public StationGuideRowViewPool() {
        super();
        // Applies only to items whose view type equals this layout ID.
        setMaxRecycledViews(R.layout.guide_station_row, 20);
    }
}
