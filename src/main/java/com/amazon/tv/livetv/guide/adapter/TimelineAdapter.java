/*
 * Timeline header adapter with a fixed item count covering the scrollable time span. Each item is
 * bound to the configured start time plus its index multiplied by the item width. Changing the
 * start time or the time zone rebinds all items.
 */
package com.amazon.tv.livetv.guide.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.guide.utils.GuideUtils;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.TimelineViewHolder;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineViewHolder> {

    /**
     * Number of fixed-width slots that fit in the scrollable span; integer division drops any
     * partial slot.
     */
    private static final int NUMBER_ITEMS = (int) (GuideUtils.SCROLLABLE_TIME_SPAN
            / GuideUtils.TIMELINE_ITEM_WIDTH_IN_MS);

    private long mStartTimeMillis;

    @Override
    public TimelineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View timelineView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new TimelineViewHolder(timelineView);
    }

    @Override
    public void onBindViewHolder(TimelineViewHolder holder, int position) {
        // Slot time is derived, not stored, so moving the start time shifts every slot.
        holder.onBind(mStartTimeMillis + position * GuideUtils.TIMELINE_ITEM_WIDTH_IN_MS);
    }

    @Override
    public int getItemCount() {
        return NUMBER_ITEMS;
    }

    public void updateStartTime(long startTimeMillis) {
        // Skips the full rebind when the start time is unchanged.
        if (mStartTimeMillis != startTimeMillis) {
            mStartTimeMillis = startTimeMillis;
            notifyDataSetChanged();
        }
    }

    /** Called when the configured time zone has changed. */
    public void onTimeZoneChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.guide_timeline_item;
    }
}
