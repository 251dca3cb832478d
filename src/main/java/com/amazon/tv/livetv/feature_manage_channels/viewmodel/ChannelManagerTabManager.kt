/*
 * Decides whether a channel-manager filter tab is enabled for an input by picking a
 * ChannelManagerTabModel for the filter and asking it about that input's stations. Only the audio,
 * HD, SD, free and encrypted filters have their own models. Every other filter falls back to
 * DefaultTabModel and is always enabled.
 */
package com.amazon.tv.livetv.feature_manage_channels.viewmodel

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.feature_manage_channels.datamodel.ChannelManagerFilter
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache

class ChannelManagerTabManager(private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
                               private val settingsChannelCache: SettingsChannelCache) {

    /**
     * Built once per manager, so these model instances are reused for every check.
     */
    private val filterCheckMap = mapOf(
        ChannelManagerFilter.PROVIDER_AUDIO_TAB to AudioTabModel(smartTvDeviceInfoRepository, settingsChannelCache),
        ChannelManagerFilter.PROVIDER_HD_TAB to HdTabModel(smartTvDeviceInfoRepository, settingsChannelCache),
        ChannelManagerFilter.PROVIDER_SD_TAB to SdTabModel(smartTvDeviceInfoRepository, settingsChannelCache),
        ChannelManagerFilter.PROVIDER_FREE_TAB to FreeTabModel(smartTvDeviceInfoRepository, settingsChannelCache),
        ChannelManagerFilter.PROVIDER_ENCRYPTED_TAB to EncryptedTabModel(smartTvDeviceInfoRepository, settingsChannelCache),
    )

    fun getTabManager(channelManagerFilter: ChannelManagerFilter): ChannelManagerTabModel {
        return filterCheckMap[channelManagerFilter] ?: DefaultTabModel(settingsChannelCache)
    }

    fun isEnabledForInput(inputId: String?, channelManagerFilter: ChannelManagerFilter): Boolean {
        val tabEnablementModel = getTabManager(channelManagerFilter)

        // This check comes before the input id check, so default tabs such as all, favourite or
        // hidden stay enabled even for a null or empty id.
        if (tabEnablementModel is DefaultTabModel) {
            return true
        }

        return if (inputId.isNullOrEmpty()) {
            false
        } else {
            tabEnablementModel.getEnablementStatus(inputId)
        }
    }

}
