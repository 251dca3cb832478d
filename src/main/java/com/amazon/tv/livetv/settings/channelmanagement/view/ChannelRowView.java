/*
 * Binds a Station to a row layout with a title, a numbered subtitle, a logo loaded through Glide
 * and a favorite badge, and turns remote keys into ChannelListManager actions. The subtitle number
 * depends on the manager's filter and ChannelEditor state. While ordering, rewind/X and
 * fast-forward/Y move the station to the bottom or top and end ordering. Otherwise center toggles
 * favorite, play/pause/B/pause toggles hidden, and menu opens a context menu. Gaining focus and
 * changing ordering post a ContextMenuHintVisibilityEvent on the default EventBus, which is true
 * only when the menu has options and the row is not ordering.
 */
package com.amazon.tv.livetv.settings.channelmanagement.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuSnapshot;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelEditor;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelListManager;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelManagerFilter;
import com.amazon.tv.livetv.settings.channelmanagement.contextmenu.ChannelManagementMenuStrategy;
import com.amazon.tv.livetv.settings.channelmanagement.event.ContextMenuHintVisibilityEvent;
import com.amazon.tv.livetv.settings.listmanagement.OrderableRowView;
import com.amazon.tv.livetv.strategy.ContextMenuStrategy;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Base row view for all channel manager.
 */
@SuppressLint("ViewConstructor")
public class ChannelRowView extends OrderableRowView<Station> {
    /**
     * Field initializers run right after super(context) returns, so these lookups only find views
     * that the superclass constructor has already put in place.
     */
    protected final TextView mTitle = findViewById(R.id.orderable_row_title);
    protected final TextView mSubtitle = findViewById(R.id.orderable_row_subtitle);
    protected final ImageView mLogo = findViewById(R.id.orderable_row_logo);
    protected final ImageView mBadge = findViewById(R.id.orderable_row_badge);

    protected final ChannelListManager mChannelListManager;

    /**
     * May be null. In that case the menu key does nothing here and the context-menu hint is always
     * reported hidden.
     */
    private final ChannelManagementMenuStrategy.Factory mContextMenuStrategyFactory;
    private final RequestManager mGlideRequestManager;

    public ChannelRowView(final Context context, final ChannelListManager channelListManager,
                          final ChannelManagementMenuStrategy.Factory contextMenuStrategyFactory,
                          final RequestManager glideRequestManager) {
        super(context);
        mChannelListManager = channelListManager;
        mContextMenuStrategyFactory = contextMenuStrategyFactory;
        mGlideRequestManager = glideRequestManager;
    }

    @Override
    public void bind(final Station data, final int position) {
        super.bind(data, position);

        mTitle.setText(getResources().getString(R.string.channel_row_title, data.getDisplayName()));
        mSubtitle.setText(formatSubtitle(data, position));

        final String logoURL = data.getAvailableLogoUrl();
        // Glide shows the fallback icon when the URL is null and the error icon when the load
        // fails, so the logo slot is never left blank by a bad URL.
        mGlideRequestManager.load(logoURL)
                .error(R.drawable.on_now_card_fallback_icon)
                .fallback(R.drawable.on_now_card_fallback_icon)
                .into(mLogo);

        if (data.isFavorite()) {
            mBadge.setImageResource(R.drawable.ic_favorite_on_24dp);
            mBadge.setContentDescription(getContext().getString(R.string.favorite_remote_hint));
        } else {
            // Both the image and the description are cleared so that a favorite badge from an
            // earlier bind of this view does not linger on a non-favorite station.
            mBadge.setImageDrawable(null);
            mBadge.setContentDescription("");
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        mTitle.setText(null);
        mSubtitle.setText(null);
        mLogo.setImageDrawable(null);
        mBadge.setImageDrawable(null);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // Repeats go straight to the parent, so holding a key does not toggle favorite or hidden
        // state over and over.
        if (event.getRepeatCount() > 0) {
            return super.onKeyUp(keyCode, event);
        }

        if (mIsOrdering) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                case KeyEvent.KEYCODE_BUTTON_X:
                    // Targets the last index, e.g. with 10 items the station gets rank 9. The -1
                    // argument is passed the same way for move-to-top.
                    mChannelListManager.setStationRank(mData, -1, mChannelListManager.getItemCount() - 1);
                    announceForAccessibility(
                            getContext().getString(R.string.channel_manager_context_menu_sorting_move_to_bottom));
                    // Leaving ordering through the overridden setOrdering also posts a fresh
                    // hint-visibility event.
                    setOrdering(false);
                    return true;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                case KeyEvent.KEYCODE_BUTTON_Y:
                    mChannelListManager.setStationRank(mData, -1, 0);
                    announceForAccessibility(
                            getContext().getString(R.string.channel_manager_context_menu_sorting_move_to_top));
                    setOrdering(false);
                    return true;
                default:
                    return super.onKeyUp(keyCode, event);
            }
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                mChannelListManager.toggleStationFavState(mData);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                mChannelListManager.toggleStationHideState(mData);
                return true;
            case KeyEvent.KEYCODE_MENU:
                if (mContextMenuStrategyFactory != null) {
                    final ContextMenuStrategy strategy = mContextMenuStrategyFactory.create(mData);
                    final ContextMenuSnapshot baseSnapshot = mContextMenuStrategyFactory.createBaseMenuSnapshot(strategy);
                    // The cast requires the row's Context to be an Activity. Any other Context
                    // throws ClassCastException when the menu key is pressed.
                    final ContextMenu contextMenu = new ContextMenu((Activity) getContext(), strategy, baseSnapshot);
                    strategy.setContextMenus(contextMenu, mContextMenuStrategyFactory.createSubMenuSnapshot());
                    // The key counts as handled only if the menu actually shows.
                    return contextMenu.show();
                }
                // Without a factory the menu key falls through to the parent handler.
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void enterFocusedState() {
        // In case this row is at rest when entering the rank changing state.
        if (mChannelListManager.isInRankChangingState()) {
            // This is set before super.enterFocusedState so the base focus handling already sees
            // the ordering state.
            mIsOrdering = true;
        }

        super.enterFocusedState();
        mTitle.setTypeface(OrderableRowView.SELECTED_TYPEFACE);
        mTitle.setSelected(true);

        // Tells the manager which station currently has focus.
        mChannelListManager.updateFocusedChannel(mData);

        updateContextMenuHintVisibility();
    }

    @Override
    public void enterUnfocusedState() {
        super.enterUnfocusedState();
        mTitle.setTypeface(OrderableRowView.UNSELECTED_TYPEFACE);
        mTitle.setSelected(false);
    }

    @Override
    public void setOrdering(boolean ordering) {
        super.setOrdering(ordering);

        updateContextMenuHintVisibility();
    }

    @Override
    protected int getViewId() {
        return R.layout.channel_row_view;
    }

    /**
     * The number comes from the first case that applies. While ranks change on the all-providers
     * tab it is the live position plus one, so position 4 shows "5". Next comes a pending rank
     * from the editor, so a pending rank of 0 shows "1". Otherwise it is the station's own display
     * number.
     */
    private String formatSubtitle(final Station station, final int position) {
        // getFilter must return non-null, because equals is called on it.
        final boolean isAllTab = mChannelListManager.getFilter().equals(ChannelManagerFilter.PROVIDER_ALL_TAB);

        final boolean isRankChanging = isAllTab && mChannelListManager.isInRankChangingState();

        final ChannelEditor channelEditor = mChannelListManager.getChannelEditor();
        final boolean hasPendingRank = isAllTab
                && channelEditor.getState() == ChannelEditor.State.EDITING_RANKS
                && channelEditor.getPendingRankMap().containsKey(station.getUri());

        final String displayNumber;
        if (isRankChanging) {
            displayNumber = position + 1 + ""; // Rank + 1 == absolute number
        } else if (hasPendingRank) {
            // Channel sorting state reported by pending rank change
            final Map<String, Integer> pendingRankMap = channelEditor.getPendingRankMap();
            displayNumber = (pendingRankMap.get(station.getUri()) + 1) + "";
        } else {
            displayNumber = station.getDisplayNumber();
        }

        String tifName = station.getTifName();
        String subtitle;
        // An empty display number switches to a subtitle format that has only the TIF name.
        if (displayNumber.isEmpty()) {
            subtitle = getResources().getString(R.string.channel_row_subtitle_no_display, tifName);
        } else {
            subtitle = String.format(getContext().getString(R.string.channel_row_subtitle), displayNumber, tifName);
        }

        if (station.isHidden()) {
            // Hidden stations get the hidden label appended after a space, whatever the number
            // case.
            subtitle += " " + getContext().getString(R.string.channel_row_hidden_text);
        }

        return subtitle;
    }

    private void updateContextMenuHintVisibility() {
        final ContextMenuHintVisibilityEvent contextMenuHintVisibilityEvent;
        if (mContextMenuStrategyFactory != null) {
            final ContextMenuStrategy contextMenuStrategy =
                    mContextMenuStrategyFactory.create(mData);
            // A new strategy is built on every call, so the hint reflects the current station and
            // context.
            final boolean hasOptions = contextMenuStrategy.getOptions(getContext()).size() > 0;
            contextMenuHintVisibilityEvent = new ContextMenuHintVisibilityEvent(hasOptions && !mIsOrdering);
        } else {
            contextMenuHintVisibilityEvent = new ContextMenuHintVisibilityEvent(false);
        }
        EventBus.getDefault().post(contextMenuHintVisibilityEvent);
    }
}
