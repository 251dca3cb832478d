/*
 * Shows one timeline slot: formats its start time and forces the item to the fixed timeline width
 * that TimelineView.jumpTo divides by, so slot positions match pixel offsets.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.guide.utils.GuideUtils;

import java.util.Date;

/**
 * ViewHolder for a timeline item.
 */
public class TimelineViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTimeView;

    public TimelineViewHolder(View itemView) {
        super(itemView);
        mTimeView = itemView.findViewById(R.id.timeline_item_time);
    }

    public void onBind(long timeMs) {
        Context context = itemView.getContext();
        // getTimeFormat follows the device's 12- or 24-hour setting.
        String time = DateFormat.getTimeFormat(context).format(new Date(timeMs));
        mTimeView.setText(time);

        RecyclerView.LayoutParams lp =
                (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Set on every bind, since a recycled item keeps its previous layout params.
        lp.width = GuideUtils.getTimelineItemWidth(context);
        itemView.setLayoutParams(lp);
    }
}
