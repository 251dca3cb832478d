package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.R;

/**
 * Recycled view pool that keeps up to 50 ProgramEventView items.
 */
public class ProgramEventViewPool extends RecyclerView.RecycledViewPool {

    public ProgramEventViewPool() {
        super();
        // The cap applies only to the guide_program_event_item view type. Other view types keep
        // the pool's default cap.
        setMaxRecycledViews(R.layout.guide_program_event_item, 50);
    }
}
