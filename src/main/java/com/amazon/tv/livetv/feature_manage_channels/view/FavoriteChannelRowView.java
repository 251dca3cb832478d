/*
 * Row for the favorites group: when not ordering and not a repeat, center toggles the station's
 * favorite state and the pause/B keys are swallowed; everything else, including the menu key and
 * ordering moves, goes to ChannelRowView.
 */
package com.amazon.tv.livetv.feature_manage_channels.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;

import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.feature_manage_channels.contextmenu.ChannelManagementMenuStrategy;
import com.amazon.tv.livetv.feature_manage_channels.viewmodel.ChannelListManager;
import com.bumptech.glide.RequestManager;

@SuppressLint("ViewConstructor")
public class FavoriteChannelRowView extends ChannelRowView {

    public FavoriteChannelRowView(Context context, ChannelListManager channelListManager,
                                  ChannelManagementMenuStrategy.Factory contextMenuStrategyFactory,
                                  RequestManager glideRequestManager,
                                  ActivityStarterWrapper activityStarterWrapper) {
        super(context, channelListManager, contextMenuStrategyFactory, glideRequestManager,
                activityStarterWrapper);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Ordering mode and repeated keys keep the base handling, so top/bottom moves still work
        // in this group.
        if (mIsOrdering || event.getRepeatCount() != 0) {
            return super.onKeyUp(keyCode, event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                mChannelListManager.toggleStationFavState(mData);
                return true;
            // In the favorites group, the hide toggle is disabled.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                // Returning true here stops the event before ChannelRowView, whose handler would
                // toggle the hidden state.
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
