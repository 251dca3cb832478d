package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.tv.livetv.guide.GuideManager;

/**
 * Holder for a row of the guide; subclasses bind the row's item to the row view.
 */
public abstract class GuideRowViewHolder extends RecyclerView.ViewHolder {

    protected final GuideManager mGuideManager;

    public GuideRowViewHolder(View itemView, GuideManager guideManager) {
        super(itemView);
        mGuideManager = guideManager;
    }

    public abstract void onBind(String uri, StationGroup stationGroup);

    public abstract void onUnbind();

    public abstract void onAttached();
}
