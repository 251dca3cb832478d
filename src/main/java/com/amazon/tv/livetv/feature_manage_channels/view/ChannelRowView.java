/*
 * Displays one station as a row in the channel management list and turns remote keys into
 * ChannelListManager actions. bind fills the title, subtitle, Glide-loaded logo and favorite
 * badge, and unbind clears them. Outside ordering mode, center toggles favorite, pause/B toggles
 * hidden and menu opens a context menu; in ordering mode, rewind/X and fast-forward/Y move the
 * station to the bottom or top. Focus and ordering changes report the focused station to the
 * manager and post a context-menu hint visibility event on the default EventBus. Group-specific
 * subclasses override onKeyUp and fall back to this class.
 */
package com.amazon.tv.livetv.feature_manage_channels.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuSnapshot;
import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.feature_manage_channels.contextmenu.ChannelManagementMenuStrategy;
import com.amazon.tv.livetv.feature_manage_channels.datamodel.ChannelManagerFilter;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.ContextMenuHintVisibilityEvent;
import com.amazon.tv.livetv.feature_manage_channels.usecase.ChannelEditor;
import com.amazon.tv.livetv.feature_manage_channels.viewmodel.ChannelListManager;
import com.amazon.tv.livetv.settings.listmanagement.OrderableRowView;
import com.amazon.tv.livetv.strategy.ContextMenuStrategy;
import com.bumptech.glide.RequestManager;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ViewConstructor")
public class ChannelRowView extends OrderableRowView<Station> {
    protected final TextView mTitle;
    protected final TextView mSubtitle;
    protected final ImageView mLogo;
    /**
     * Favorite badge, left empty here for non-favorites; subclasses may replace it after bind.
     */
    protected final ImageView mBadge;

    protected final ChannelListManager mChannelListManager;

    /**
     * May be null; then the menu key is not handled here and the context-menu hint is always
     * posted as hidden.
     */
    private final ChannelManagementMenuStrategy.Factory mContextMenuStrategyFactory;

    private final RequestManager mGlideRequestManager;
    protected final ActivityStarterWrapper mActivityStarterWrapper;

    public ChannelRowView(Context context, ChannelListManager channelListManager,
                          ChannelManagementMenuStrategy.Factory contextMenuStrategyFactory,
                          RequestManager glideRequestManager, ActivityStarterWrapper activityStarterWrapper) {
        super(context);

        // Looked up right after super(context), so the views from the layout named by getViewId
        // must already be in the row by then.
        mTitle = findViewById(R.id.orderable_row_title);
        mSubtitle = findViewById(R.id.orderable_row_subtitle);
        mLogo = findViewById(R.id.orderable_row_logo);
        mBadge = findViewById(R.id.orderable_row_badge);

        mChannelListManager = channelListManager;
        mContextMenuStrategyFactory = contextMenuStrategyFactory;
        mGlideRequestManager = glideRequestManager;
        mActivityStarterWrapper = activityStarterWrapper;
    }

    @Override
    protected int getViewId() {
        return R.layout.channel_row_view;
    }

    @Override
    public void bind(Station data, int position) {
        super.bind(data, position);

        mTitle.setText(getResources().getString(R.string.channel_row_title, data.getDisplayName()));
        mSubtitle.setText(formatSubtitle(data, position));

        final String channelLogoUrl = data.getAvailableLogoUrl();
        // The same fallback icon is shown when the URL is null (fallback) and when the load fails
        // (error).
        mGlideRequestManager.load(channelLogoUrl)
                .error(R.drawable.on_now_card_fallback_icon)
                .fallback(R.drawable.on_now_card_fallback_icon)
                .into(mLogo);

        // Both branches set image and description, so a row bound again to another station never
        // keeps the previous badge.
        if (data.isFavorite()) {
            mBadge.setImageResource(R.drawable.ic_favorite_on_24dp);
            mBadge.setContentDescription(getContext().getString(R.string.favorite_remote_hint));
        } else {
            mBadge.setImageDrawable(null);
            mBadge.setContentDescription("");
        }
    }

    @Override
    public void unbind() {
        super.unbind();

        // Clears every bound view so nothing from the previous station stays visible until the
        // next bind.
        mTitle.setText(null);
        mSubtitle.setText(null);
        mLogo.setImageDrawable(null);
        mBadge.setImageDrawable(null);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the first key-up of a press is handled here; repeats go straight to the parent
        // handler.
        if (event.getRepeatCount() == 0) {
            // Handling received key events
            if (mIsOrdering) {
                switch (keyCode) {
                    // Move the station to the bottom and leave ordering mode.
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_BUTTON_X:
                        // The target index is the last position; for 10 items, getItemCount() - 1
                        // gives 9.
                        mChannelListManager.setStationRank(mData, -1, mChannelListManager.getItemCount() - 1);
                        announceForAccessibility(getContext().getString(R.string.channel_manager_context_menu_sorting_move_to_bottom));
                        // Leaving ordering through setOrdering also refreshes the context-menu
                        // hint.
                        setOrdering(false);
                        return true;
                    // Move the station to the top and leave ordering mode.
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    case KeyEvent.KEYCODE_BUTTON_Y:
                        mChannelListManager.setStationRank(mData, -1, 0);
                        announceForAccessibility(getContext().getString(R.string.channel_manager_context_menu_sorting_move_to_top));
                        setOrdering(false);
                        return true;
                }
            } else {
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
                        // Without a factory this case ends with no return, and the key falls
                        // through to super.onKeyUp.
                        if (mContextMenuStrategyFactory != null) {
                            final ContextMenuStrategy contextMenuStrategy = mContextMenuStrategyFactory.create(mData);
                            final ContextMenuSnapshot snapshot =
                                    mContextMenuStrategyFactory.createBaseMenuSnapshot(contextMenuStrategy);

                            // The cast requires the row's context to be an Activity; any other
                            // context throws ClassCastException here.
                            final ContextMenu contextMenu = new ContextMenu((Activity) getContext(),
                                    contextMenuStrategy, snapshot);
                            // The strategy receives the menu and the submenu snapshot before show,
                            // and show's result decides whether the key counts as consumed.
                            contextMenuStrategy.setContextMenus(
                                    contextMenu, mContextMenuStrategyFactory.createSubMenuSnapshot());

                            return contextMenu.show();
                        }
                }
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void enterFocusedState() {
        // Set before the hint update at the end of this method, so the hint is hidden for rows
        // focused during rank changes.
        if (mChannelListManager.isInRankChangingState()) {
            // Rows focused while ranks are changing start in ordering mode.
            mIsOrdering = true;
        }

        super.enterFocusedState();

        mTitle.setTypeface(SELECTED_TYPEFACE);
        mTitle.setSelected(true);

        // Tells the manager which station now has focus each time a row gains it.
        mChannelListManager.updateFocusedChannel(mData);

        updateContextMenuHintVisibility();
    }

    @Override
    public void enterUnfocusedState() {
        super.enterUnfocusedState();

        mTitle.setTypeface(UNSELECTED_TYPEFACE);
        mTitle.setSelected(false);
    }

    @Override
    public void setOrdering(boolean ordering) {
        super.setOrdering(ordering);

        // Recomputed on every ordering change because the hint is shown only while not ordering.
        updateContextMenuHintVisibility();
    }

    /**
     * Chooses the number shown in the subtitle, then adds the TIF name and, for hidden stations, a
     * hidden suffix. Rank-based numbers apply only in the PROVIDER_ALL_TAB filter; other tabs
     * always show the station's own display number.
     */
    private String formatSubtitle(Station data, int position) {
        final boolean isInAllStationsTab = mChannelListManager.getFilter().equals(ChannelManagerFilter.PROVIDER_ALL_TAB);

        final boolean isInRankChangingState =
                isInAllStationsTab && mChannelListManager.isInRankChangingState();

        final ChannelEditor channelEditor = mChannelListManager.getChannelEditor();
        final boolean isInRankEditingState =
                isInAllStationsTab
                        && channelEditor.getState() == ChannelEditor.State.EDITING_RANKS
                        && channelEditor.getPendingRankMap().containsKey(data.getUri());

        String displayNumber;
        // Rank changing wins over pending edits: position 0 shows "1"; with a pending rank of 4
        // for this URI, the next branch shows "5".
        if (isInRankChangingState) {
            displayNumber = "" + (position + 1);
        } else if (isInRankEditingState) {
            displayNumber = "" + (1 + channelEditor.getPendingRankMap().get(data.getUri()));
        } else {
            displayNumber = data.getDisplayNumber();
        }

        final String tifName = data.getTifName();

        String subtitle;
        // An empty number switches to the string resource that takes only the TIF name.
        if (displayNumber.isEmpty()) {
            subtitle = getResources().getString(R.string.channel_row_subtitle_no_display, tifName);
        } else {
            subtitle = String.format(getContext().getString(R.string.channel_row_subtitle), displayNumber, tifName);
        }

        if (data.isHidden(null)) {
            // Appended after a space to whichever subtitle was chosen above.
            subtitle = subtitle + " " + getContext().getString(R.string.channel_row_hidden_text);
        }

        return subtitle;
    }

    /**
     * Posts visible only when a factory exists, the station's strategy has at least one option and
     * the row is not ordering; a new strategy is created on each call.
     */
    private void updateContextMenuHintVisibility() {
        final ContextMenuHintVisibilityEvent event;

        if (mContextMenuStrategyFactory != null) {
            final ContextMenuStrategy strategy = mContextMenuStrategyFactory.create(mData);
            final int numMenuOptions = strategy.getOptions(getContext()).size();

            final boolean isVisible = numMenuOptions > 0 && !mIsOrdering;
            event = new ContextMenuHintVisibilityEvent(isVisible);
        } else {
            event = new ContextMenuHintVisibilityEvent(false);
        }
        EventBus.getDefault().post(event);
    }

}
