/*
 * A RecyclerView holder for ad rows that passes bind, attach and unbind to its AdGuideRowView. It
 * remembers the bound URI so that attaching can choose the focused or unfocused look.
 */
package com.amazon.tv.livetv.guide.view;

import android.view.View;

import com.amazon.tv.livetv.guide.GuideManager;

public class AdGuideRowViewHolder extends GuideRowViewHolder {
    /**
     * The URI from the latest onBind; it stays null if onAttached runs before any bind.
     */
    private String mAdHolderUri;

    public AdGuideRowViewHolder(View itemView, GuideManager guideManager) {
        super(itemView, guideManager);
    }

    @Override
    public void onBind(String uri, String selectedUri) {
        mAdHolderUri = uri;
        ((AdGuideRowView)itemView).onBind(mGuideManager, uri, selectedUri);
    }

    @Override
    public void onAttached() {
        // Rows that are focused, or about to be, get the enlarged, clipped styling when attached.
        if (mGuideManager.isFocusedOrShouldFocus(mAdHolderUri)) {
            ((AdGuideRowView)itemView).enterFocusedState();
        } else {
            ((AdGuideRowView)itemView).enterUnfocusedState();
        }
    }

    @Override
    public void onUnbind() {
        ((AdGuideRowView)itemView).onUnbind();
    }
}
