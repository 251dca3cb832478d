/*
 * Lists the channel manager's filter choices: four per-provider tabs and an all-favorites view.
 * Each holds the string resource id of its title, read through getTitleStringId.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import com.amazon.tv.livetv.R;

public enum ChannelManagerFilter {

    PROVIDER_ALL_TAB(R.string.tab_title_all),
    PROVIDER_FAVORITE_TAB(R.string.tab_title_favorite),
    PROVIDER_AUDIO_TAB(R.string.tab_title_audio),
    PROVIDER_HIDDEN_TAB(R.string.tab_title_hidden),
    ALL_FAVORITE(R.string.favorite_channels_title),;

    private final int mTitleStringId;

    ChannelManagerFilter(int titleStringId) {
        mTitleStringId = titleStringId;
    }

    public int getTitleStringId() {
        return mTitleStringId;
    }
}
