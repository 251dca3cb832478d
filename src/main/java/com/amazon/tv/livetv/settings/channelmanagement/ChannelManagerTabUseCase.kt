/*
 * Chooses which channel-list filter tabs a source shows and builds the matching tab views and
 * fragments. setupTabIndexList must run first. getTvTabs and getTabFragments walk the same list in
 * the same order, so tab i goes with fragment i, and getTab(i) gives its filter.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import android.content.res.Resources
import androidx.fragment.app.Fragment
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.view.TvTabBar

class ChannelManagerTabUseCase(private val settingsChannelCache: SettingsChannelCache) {
    private var tabIndexList: List<ChannelManagerFilter> = mutableListOf<ChannelManagerFilter>()

    /**
     * The order is All, Favorite, Audio when it is enabled for the source, then Hidden. For
     * example, Hidden is index 2 with audio off and index 3 with it on.
     */
    fun setupTabIndexList(sourceId: String) {
        val list = mutableListOf<ChannelManagerFilter>()

        list.add(ChannelManagerFilter.PROVIDER_ALL_TAB)
        list.add(ChannelManagerFilter.PROVIDER_FAVORITE_TAB)
        if (settingsChannelCache.isAudioChannelEnabledForInput(sourceId)) {
            list.add(ChannelManagerFilter.PROVIDER_AUDIO_TAB)
        }
        list.add(ChannelManagerFilter.PROVIDER_HIDDEN_TAB)

        tabIndexList = list.toList()
    }

    fun getTab(index: Int): ChannelManagerFilter {
        // Throws for an index outside the list. Before setup the list is empty, so any index
        // throws.
        return tabIndexList[index]
    }

    fun getTvTabs(tvTabBar: TvTabBar, resources: Resources): List<TvTabBar.TvTab> {
        val list = mutableListOf<TvTabBar.TvTab>()
        tabIndexList.forEach {
            val tab = tvTabBar.newTab(R.layout.channel_management_tab_item, tvTabBar)
                .setText(resources.getString(it.titleStringId))
            list.add(tab)
        }

        return list.toList()
    }

    fun getTabFragments(): List<Fragment> {
        val list = mutableListOf<Fragment>()
        tabIndexList.forEach {
            list.add(ManageChannelListFragment.newInstance(it))
        }

        return list.toList()
    }

}
