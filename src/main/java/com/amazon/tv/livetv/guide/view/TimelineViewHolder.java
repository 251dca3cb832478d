/*
 * Holds one timeline cell. onBind formats a timestamp with the device's time format and forces the
 * cell to the shared timeline item width.
 */
package com.amazon.tv.livetv.guide.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.guide.utils.GuideUtils;

import java.util.Date;

public class TimelineViewHolder extends RecyclerView.ViewHolder {

  private final TextView mTimeView;

  public TimelineViewHolder(View itemView) {
    super(itemView);
    mTimeView = (TextView) itemView.findViewById(R.id.timeline_item_time);
  }

  public void onBind(long timestampMillis) {
    Context context = itemView.getContext();

    // Format the time based on the current device settings
    CharSequence timeLabel = DateFormat.getTimeFormat(context).format(new Date(timestampMillis));
    mTimeView.setText(timeLabel);

    // Width is reset on every bind so each cell spans the same pixel width that
    // TimelineView.jumpTo divides by when turning pixels into an item index.
    ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
    lp.width = GuideUtils.getTimelineItemWidth(context);
    itemView.setLayoutParams(lp);
  }

}
