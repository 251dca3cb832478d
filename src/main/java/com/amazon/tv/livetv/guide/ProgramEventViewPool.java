/*
 * Shared RecyclerView pool that keeps up to 50 spare program-event item views ready for reuse
 * across rows.
 */
package com.amazon.tv.livetv.guide;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.R;

public class ProgramEventViewPool extends RecyclerView.RecycledViewPool {
    public ProgramEventViewPool() {
        setMaxRecycledViews(R.layout.guide_program_event_item, 50);
    }
}
