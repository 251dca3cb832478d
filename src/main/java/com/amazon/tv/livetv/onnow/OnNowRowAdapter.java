/*
 * Feeds a RecyclerView row whose first slot is a full-screen EPG card and whose remaining slots
 * are on-now cards, one per station the list manager reports. Binding hands view population to the
 * list manager and installs a focus listener that reports the focused position to the manager and
 * to metrics. Each bound holder remembers its position, so the visibility tracking started at bind
 * can be stopped with the same key on recycle or detach. The manager calls back when its station
 * list changes, and that triggers a full rebind.
 */
package com.amazon.tv.livetv.onnow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.metrics.LiveEventProps;
import com.amazon.tv.livetv.onnow.data.OnNowListManager;
import com.amazon.tv.livetv.onnow.view.EpgCardView;
import com.amazon.tv.livetv.onnow.view.OnNowCardView;

import javax.inject.Inject;

public class OnNowRowAdapter extends RecyclerView.Adapter<OnNowRowAdapter.OnNowViewHolder>
        implements OnNowListManager.StationListUpdatedCallback {

    private static final String TAG = OnNowRowAdapter.class.getSimpleName();

    /**
     * Filled by the injection call in the constructor, before any bind can use it.
     */
    @Inject
    CevicheMetrics mCevicheMetrics;

    private final OnNowListManager mOnNowListManager;

    public class OnNowViewHolder extends RecyclerView.ViewHolder {
        /**
         * Position whose tracking event was started at bind; it stays NO_POSITION (-1) until the
         * first bind, so a stop before any bind uses the key "LivePlayerCarouselItem-1".
         */
        private int mTrackedPosition = RecyclerView.NO_POSITION;

        public OnNowViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public OnNowRowAdapter(OnNowListManager onNowListManager) {
        // Injection runs before registering the callback so the metrics field is set before any
        // update can lead to a bind.
        GordonUiComponent.get().inject(this);
        mOnNowListManager = onNowListManager;
        mOnNowListManager.setStationListUpdateCallback(this);
    }

    @NonNull
    @Override
    public OnNowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type picks the layout: type 2 inflates the EPG card, and any other value
        // inflates an on-now card.
        if (viewType == ItemType.ITEM_TYPE_EPG_CARD_FULL_SCREEN.value()){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_epg_card_live_player, parent, false);
            return new OnNowViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.player_on_now_item_card, parent, false);
            return new OnNowViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the EPG card at position 0; with zero stations the count is 1, so only
        // the EPG card shows.
        return mOnNowListManager.getStationNum() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Position 0, or any non-positive value, maps to the EPG type 2; for example, position 3
        // maps to the on-now type 1.
        if (0 >= position) {
            viewType = ItemType.ITEM_TYPE_EPG_CARD_FULL_SCREEN.value();
        } else {
            viewType = ItemType.ITEM_TYPE_ON_NOW_CARD.value();
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull OnNowViewHolder holder, int position) {
        // Captured once at bind, and the listener keeps this value until the next bind replaces
        // it; a NO_POSITION (-1) result is filtered out in the listener.
        final int itemPosition = holder.getAdapterPosition();
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View itemView, boolean focused) {
                // an invalid position is not tracked
                if(focused) {
                    if(itemPosition >= 0) {
                        mOnNowListManager.updateFocusedPosition(itemPosition);

                        LiveEventProps.Builder propsBuilder = LiveEventProps.builder()
                                .withPosition(itemPosition);
                        mCevicheMetrics.trackEventFocus(
                                "LivePlayerCarouselItem",
                                "LivePlayerCarousel",
                                propsBuilder);
                    }
                }
            }
        });

        int viewType = getItemViewType(position);
        switch (viewType) {
            // Case labels use the PositionIndex constants, which equal the ItemType values that
            // getItemViewType returns.
            case PositionIndex.ITEM_TYPE_EPG_CARD_FULL_SCREEN:
                mOnNowListManager.bindDataToView((EpgCardView)holder.itemView);
                break;
            case PositionIndex.ITEM_TYPE_ON_NOW_CARD:
                // Passes the raw adapter position, where 1 is the first on-now card because slot 0
                // holds the EPG card.
                mOnNowListManager.bindDataToView(position, (OnNowCardView)holder.itemView);
                break;
        }
        // Stored so recycle and detach stop the same event key that is started on the next line.
        holder.mTrackedPosition = itemPosition;
        startTrackingItemMetrics(itemPosition);
    }

    @Override
    public void onViewRecycled(@NonNull OnNowViewHolder holder) {
        // Clearing the listener keeps a recycled view from reporting its old position when it
        // gains focus.
        holder.itemView.setOnFocusChangeListener(null);
        OnNowCardView onNowCardView = null;
        EpgCardView epgCardView = null;
        // Each view class is checked on its own, and only a matching view is unbound from the
        // manager.
        if(holder.itemView instanceof OnNowCardView) {
            onNowCardView = (OnNowCardView)holder.itemView;
        }
        if(holder.itemView instanceof EpgCardView) {
            epgCardView = (EpgCardView)holder.itemView;
        }
        if(onNowCardView != null) {
            mOnNowListManager.unbindDataToView(onNowCardView);
        }
        if(epgCardView != null) {
            mOnNowListManager.unbindDataToView(epgCardView);
        }
        stopTrackingItemMetrics(holder.mTrackedPosition);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull OnNowViewHolder holder) {
        // Detach stops tracking but leaves mTrackedPosition set, so a later recycle stops the same
        // key a second time.
        stopTrackingItemMetrics(holder.mTrackedPosition);
    }

    @Override
    public void onStationListUpdated() {
        // Rebinds every item, which restarts tracking and replaces the focus listeners with fresh
        // positions.
        this.notifyDataSetChanged();
    }

    private void startTrackingItemMetrics(int position) {
        LiveEventProps.Builder propsBuilder = LiveEventProps.builder()
                .withPosition(position);
        // The key appends the position, so each slot gets its own tracked event; for example,
        // position 2 gives "LivePlayerCarouselItem2".
        mCevicheMetrics.startTrackingEvent("LivePlayerCarouselItem" + position, "LivePlayerCarouselItem",
                "LivePlayerCarousel", propsBuilder);
    }

    private void stopTrackingItemMetrics(int position) {
        LiveEventProps.Builder propsBuilder = LiveEventProps.builder()
                .withPosition(position);
        mCevicheMetrics.stopTrackingEvent("LivePlayerCarouselItem" + position, "LivePlayerCarouselItem",
                "LivePlayerCarousel", propsBuilder);
    }

    /**
     * Raw view-type numbers, kept as compile-time constants because switch case labels cannot call
     * ItemType.value().
     */
    private static class PositionIndex {
        public static final int ITEM_TYPE_EPG_CARD_FULL_SCREEN = 2;
        public static final int ITEM_TYPE_ON_NOW_CARD = 1;
    }

    private enum ItemType {
        ITEM_TYPE_EPG_CARD_FULL_SCREEN(PositionIndex.ITEM_TYPE_EPG_CARD_FULL_SCREEN),
        ITEM_TYPE_ON_NOW_CARD(PositionIndex.ITEM_TYPE_ON_NOW_CARD);

        private int mValue;

        ItemType(int i) {
            this.mValue = i;
        }

        public int value() {
            return mValue;
        }
    }
}
