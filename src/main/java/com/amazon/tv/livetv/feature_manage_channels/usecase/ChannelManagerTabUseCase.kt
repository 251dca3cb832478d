/*
 * Builds the channel-manager tabs for one input source, keeping the fixed order of
 * providerTabOrder but dropping filters that ChannelManagerTabManager reports as disabled for that
 * source. setupTabIndexList must run first, because getTab, getTvTabs and getTabFragments all read
 * the resulting tabIndexList, so tab views, fragments and positions line up by index.
 */
package com.amazon.tv.livetv.feature_manage_channels.usecase

import android.content.res.Resources

import androidx.fragment.app.Fragment

import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.feature_manage_channels.ManageChannelListFragment
import com.amazon.tv.livetv.feature_manage_channels.datamodel.ChannelManagerFilter
import com.amazon.tv.livetv.feature_manage_channels.viewmodel.ChannelManagerTabManager
import com.amazon.tv.livetv.view.TvTabBar

class ChannelManagerTabUseCase(private val tabEntitlementCheckManager: ChannelManagerTabManager) {

    /**
     * Empty until setupTabIndexList runs, so getTab would throw and the list builders would return
     * nothing.
     */
    private var tabIndexList: List<ChannelManagerFilter> = mutableListOf()

    private val providerTabOrder = listOf(
        ChannelManagerFilter.PROVIDER_ALL_TAB,
        ChannelManagerFilter.PROVIDER_FAVORITE_TAB,
        ChannelManagerFilter.PROVIDER_FREE_TAB,
        ChannelManagerFilter.PROVIDER_ENCRYPTED_TAB,
        ChannelManagerFilter.PROVIDER_AUDIO_TAB,
        ChannelManagerFilter.PROVIDER_HD_TAB,
        ChannelManagerFilter.PROVIDER_SD_TAB,
        ChannelManagerFilter.PROVIDER_HIDDEN_TAB
    )

    fun setupTabIndexList(sourceId: String) {
        tabIndexList = providerTabOrder
            .filter { tabEntitlementCheckManager.isEnabledForInput(sourceId, it) }
            .toMutableList()
    }

    /**
     * Positions index the filtered list, not providerTabOrder: with HD_TAB dropped, position 5 is
     * SD_TAB.
     */
    fun getTab(selectedTabPosition: Int) = tabIndexList[selectedTabPosition]

    fun getTvTabs(tvTabBar: TvTabBar, resources: Resources): List<TvTabBar.TvTab> = tabIndexList.map {
        tvTabBar.newTab(R.layout.channel_management_tab_item, tvTabBar).setText(resources.getString(it.titleStringId))
    }

    fun getTabFragments(): List<Fragment> = tabIndexList.map {
        ManageChannelListFragment.newInstance(it)
    }
}
