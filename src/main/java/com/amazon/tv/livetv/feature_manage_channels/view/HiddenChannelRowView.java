/*
 * Row for the hidden group: when not ordering and not a repeat, center toggles the station's
 * hidden state instead of its favorite state and the pause/B keys are swallowed; other keys, the
 * menu key and ordering moves use ChannelRowView.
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
public class HiddenChannelRowView extends ChannelRowView {

    public HiddenChannelRowView(Context context, ChannelListManager channelListManager,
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
                // Replaces the base favorite toggle on center, so this group cannot change
                // favorites from that key.
                mChannelListManager.toggleStationHideState(mData);
                return true;
            // In the hidden group, these keys do not toggle the hide state.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
