/*
 * Adapters that back the guide's RecyclerViews: the station rows, each station's lineup of program
 * events, and the timeline header. GuideAdapter asks GuideStationBannerRowsManager for row count,
 * URIs, ad positions and station headers. It turns that manager's row-update callbacks into
 * RecyclerView change notifications, then refreshes the station group header on every row it
 * currently has bound.
 */
package com.amazon.tv.livetv.guide.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.provider.ThemeUtil;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.GuideStationBannerRowsManager;
import com.amazon.tv.livetv.guide.view.AdGuideRowViewHolder;
import com.amazon.tv.livetv.guide.view.GuideRowView;
import com.amazon.tv.livetv.guide.view.GuideRowViewHolder;
import com.amazon.tv.livetv.guide.view.StationGuideRowViewHolder;
import com.amazon.tv.livetv.view.anim.LiveUiAnimationState;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GuideAdapter extends RecyclerView.Adapter<GuideRowViewHolder>
        implements GuideStationBannerRowsManager.GuideRowUpdateListener {
    private static final String TAG = GuideAdapter.class.getSimpleName();

    private final GuideManager mGuideManager;
    private final GuideStationBannerRowsManager mGuideRowsManager;
    private final ThemeUtil mThemeUtil;
    private final Context mContext;
    /**
     * Holders between bind and recycle, kept so that station group headers can be refreshed on
     * visible rows after a group update.
     */
    private Set<GuideRowViewHolder> mBindedViewHolders = new HashSet<>();

    public GuideAdapter(GuideManager guideManager, GuideStationBannerRowsManager guideRowsManager,
                        ThemeUtil themeUtil, Context context) {
        mGuideManager = guideManager;
        mGuideRowsManager = guideRowsManager;
        mThemeUtil = themeUtil;
        mContext = context;
    }

    /**
     * @return 0, 1 or -1 for no scroll, scroll down, and scroll up
     */
    public int getScrollingDirection(String currentUri, String newUri) {
        // Compares row indices, for example current at index 5 and new at index 2 gives -3, so the
        // result is -1 (scroll up).
        int indexDifference = mGuideRowsManager.indexOf(newUri) - mGuideRowsManager.indexOf(currentUri);
        if (indexDifference < 0) {
            return -1;
        } else if (indexDifference > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int layout;
        if (mGuideRowsManager.isAd(position)) {
            layout = R.layout.guide_ad_row;
        } else {
            layout = mThemeUtil.getResourceFromAttr(mContext, R.attr.station_row_layout);
        }
        return layout;
    }

    @Override
    public GuideRowViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View rowView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent,
                false);
        // Any view type other than the ad layout, including whichever station layout the theme
        // supplies, gets a station row holder.
        if (viewType != R.layout.guide_ad_row) {
            return new StationGuideRowViewHolder(rowView, mGuideManager);
        } else {
            return new AdGuideRowViewHolder(rowView, mGuideManager);
        }
    }

    @Override
    public void onBindViewHolder(GuideRowViewHolder holder, final int position) {
        String uri = mGuideRowsManager.getUri(position);
        // Registered before onBind so the holder is included in later header refreshes until it is
        // recycled.
        mBindedViewHolders.add(holder);
        holder.onBind(uri, mGuideRowsManager.getStationHeader(uri));
    }

    @Override
    public void onViewRecycled(GuideRowViewHolder holder) {
        super.onViewRecycled(holder);
        // Removed before unbinding so a recycled holder no longer gets header updates.
        mBindedViewHolders.remove(holder);
        holder.onUnbind();
    }

    @Override
    public void onViewAttachedToWindow(GuideRowViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onAttached();
    }

    @Override
    public int getItemCount() {
        return mGuideRowsManager.getItemCount();
    }

    /**
     * Called when the configured time zone has changed.
     */
    public void onTimeZoneChanged() {
        notifyEntriesChanged();
    }

    void notifyEntriesChanged() {
        notifyDataSetChanged();
    }

    /**
     * Event codes are -1 removed, 0 list changed and 1 added; the first position and the list size
     * form the notified range, for example event 1 with [4, 5, 6] becomes
     * notifyItemRangeInserted(4, 3).
     */
    @Override
    public void onStationGroupUpdated(String stationGroupId, int event, List<Integer> position) {
        new StringBuilder().append("Update station group rows ").append(event).append(": ").append(position);
        int num = position.size();
        // With no positions there is no range to notify, so the whole list is refreshed instead.
        if (num < 1) {
            Log.w(TAG, "No position information. Something wrong. Refresh");
            notifyEntriesChanged();
            return;
        }
        int startPositon = position.get(0);
        // -1: station removed, 0: list changed, 1: new station
        switch(event) {
            case 0:
                notifyEntriesChanged();
                break;
            case 1:
                // When the recent pill is selected, added stations are reported as changed rows in
                // place rather than as inserted rows.
                if (mGuideManager.isRecentPillSelected()) {
                    notifyItemRangeChanged(startPositon, num);
                } else {
                    notifyItemRangeInserted(startPositon, num);
                }
                break;
            case -1:
                // Under the favorites filter with simple animations, a removal triggers a full
                // refresh instead of an animated range removal.
                if (StationTag.FAVORITE.getValue().equals(
                        mGuideManager.getFilterManager().getFilterId())
                        && LiveUiAnimationState.isSimpleAnim()) {
                    notifyEntriesChanged();
                } else {
                    notifyItemRangeRemoved(startPositon, num);
                }
                break;
            default:
                // Any event code other than -1, 0 or 1 throws.
                throw new RuntimeException(String.format(
                        "Invalid row update operation %d for position %s + ", event, position));
        }
        // Runs after every non-throwing branch, because group headers of rows outside the changed
        // range can also shift.
        for (GuideRowViewHolder viewHolder : mBindedViewHolders) {
            // Refresh the station group header of every bound row.
            GuideRowView view = (GuideRowView)viewHolder.itemView;
            String uri = view.getUri();
            view.setStationGroupHeader(mGuideRowsManager.getStationHeader(uri));
        }
    }

    @Override
    public void onAllGuideRowsUpdated() {
        Log.i(TAG, "Update full guide row list");
        notifyEntriesChanged();
    }

    public void onStationUpdated(String stationUri) {
        // One station can appear in several rows, so each of its positions is notified separately.
        List<Integer> allPositionToUpdate = mGuideRowsManager.getIndicesForStationUri(stationUri);
        for (int position : allPositionToUpdate) {
            notifyItemChanged(position);
        }
    }

    public void clear() {
        // The removal count is read from the rows manager before that manager is cleared.
        notifyItemRangeRemoved(0, getItemCount());
        mGuideRowsManager.clear();
    }
}
