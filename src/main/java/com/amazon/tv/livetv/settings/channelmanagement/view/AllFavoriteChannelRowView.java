/*
 * Draws a channel row for the screen that lists all channels for favorite editing, and maps remote
 * keys to favorite actions. bind reuses the base row's title, subtitle, logo and badge, then gives
 * non-favorite stations an "off" favorite icon instead of an empty badge. When the row is not
 * ordering and the press is not a repeat, onKeyUp uses the ChannelEditor state to decide what
 * happens: center toggles favorite state, play/pause, B and pause commit a pending favorites edit
 * or open provider management, fast-forward and Y cancel the edit, and rewind and X are swallowed.
 */
package com.amazon.tv.livetv.settings.channelmanagement.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelEditor;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelListManager;
import com.amazon.tv.livetv.settings.channelmanagement.contextmenu.ChannelManagementMenuStrategy;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.bumptech.glide.RequestManager;

/**
 * Row view for all favorite channel manager.
 */
@SuppressLint("ViewConstructor")
public class AllFavoriteChannelRowView extends ChannelRowView {
    public AllFavoriteChannelRowView(final Context context, final ChannelListManager channelListManager,
                                     final ChannelManagementMenuStrategy.Factory contextMenuStrategyFactory,
                                     final RequestManager glideRequestManager) {
        super(context, channelListManager, contextMenuStrategyFactory, glideRequestManager);
    }

    @Override
    public void bind(final Station data, final int position) {
        super.bind(data, position);

        // This runs after super.bind, so it replaces the null drawable the base row sets for
        // non-favorites. The content description stays empty as the base left it.
        if (!mData.isFavorite()) {
            mBadge.setImageResource(R.drawable.ic_favorite_off_24dp);
        }
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // Ordering mode and held-key repeats go to ChannelRowView. There, rewind/X and
        // fast-forward/Y move the station to the bottom or top.
        if (mIsOrdering || event.getRepeatCount() > 0) {
            return super.onKeyUp(keyCode, event);
        }

        final ChannelEditor channelEditor;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                mChannelListManager.toggleStationFavState(mData);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                channelEditor = mChannelListManager.getChannelEditor();
                // While the editor is collecting favorite changes, this key applies them.
                // Otherwise the key leaves this screen for provider management and passes the
                // favorite-management ingress name.
                if (ChannelEditor.State.EDITING_FAVORITES == channelEditor.getState()) {
                    channelEditor.commit();
                } else {
                    ActivityStarter.startProviderManagement(getContext(), MetricConstants$Ingress.FAVORITE_MANAGEMENT.getName(), false);
                }

                return true;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_BUTTON_Y:
                channelEditor = mChannelListManager.getChannelEditor();
                if (ChannelEditor.State.EDITING_FAVORITES == channelEditor.getState()) {
                    channelEditor.cancel();
                    return true;
                }
                // Outside favorite editing the key is reported as unhandled. It is not passed to
                // the base row's handling.
                return false;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_BUTTON_X:
                // These keys are consumed here so they never reach the base row's handling outside
                // ordering mode.
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }
}
