/*
 * A row for the hidden-channels list. Center toggles the station's hidden state, and play/pause, B
 * and pause are consumed. Ordering mode, key repeats and all other keys, such as menu, go to
 * ChannelRowView.
 */
package com.amazon.tv.livetv.settings.channelmanagement.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;

import com.amazon.tv.livetv.settings.channelmanagement.ChannelListManager;
import com.amazon.tv.livetv.settings.channelmanagement.contextmenu.ChannelManagementMenuStrategy;
import com.bumptech.glide.RequestManager;

/**
 * Row view for currently hidden channels manager.
 */
@SuppressLint("ViewConstructor")
public class HiddenChannelRowView extends ChannelRowView {
    public HiddenChannelRowView(final Context context, final ChannelListManager channelListManager,
                                final ChannelManagementMenuStrategy.Factory contextMenuStrategyFactory,
                                final RequestManager glideRequestManager) {
        super(context, channelListManager, contextMenuStrategyFactory, glideRequestManager);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // Skipping these lets ChannelRowView keep its move-to-top/bottom keys and its repeat
        // handling.
        if (mIsOrdering || event.getRepeatCount() > 0) {
            return super.onKeyUp(keyCode, event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Center takes over the hide toggle here, where the base row uses center for the
                // favorite toggle.
                mChannelListManager.toggleStationHideState(mData);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                // Consume the key so the base row does not toggle the hidden state.
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
