/*
 * Lists the channel-manager filters, each bound to the string resource for its title, which
 * getTitleStringId returns. Eight constants are provider tabs; ALL_FAVORITE uses a favorites title
 * rather than a tab title.
 */
package com.amazon.tv.livetv.feature_manage_channels.datamodel;

import com.amazon.tv.livetv.R;

public enum ChannelManagerFilter {

    PROVIDER_ALL_TAB(R.string.tab_title_all),
    PROVIDER_FAVORITE_TAB(R.string.tab_title_favorite),
    PROVIDER_AUDIO_TAB(R.string.tab_title_audio),
    PROVIDER_HIDDEN_TAB(R.string.tab_title_hidden),

    ALL_FAVORITE(R.string.favorite_channels_title),

    PROVIDER_HD_TAB(R.string.tab_title_high_definition),
    PROVIDER_SD_TAB(R.string.tab_title_standard_definition),
    PROVIDER_ENCRYPTED_TAB(R.string.tab_title_encrypted),
    PROVIDER_FREE_TAB(R.string.tab_title_free),
    ;

    private final int mTitleStringId;

    ChannelManagerFilter(int titleStringId) {
        mTitleStringId = titleStringId;
    }

    public int getTitleStringId() {
        return mTitleStringId;
    }
}
