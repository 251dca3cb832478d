/*
 * Provides the enablement repository for "Live Player 2.0" through a static companion method. It
 * passes the application scope, system properties, device info and both weblab objects directly
 * into EnablementRepositoryImpl.
 */
package com.amazon.tv.livetv.player

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import com.amazon.tv.livetv.weblab.EnablementRepository
import com.amazon.tv.livetv.weblab.EnablementRepositoryImpl
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoFTVEWeblab
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoSMPWeblab
import kotlinx.coroutines.CoroutineScope

abstract class LivePlayerManagementModule {
    companion object {
        /**
         * Arguments are positional: the "gordon.lp2" key, the null slot and a trailing lambda that
         * always returns true take their meaning from EnablementRepositoryImpl's parameter order,
         * so reordering them silently changes behavior.
         */
        @Suppress("UNUSED")
        @JvmStatic
        fun livePlayerTwoEnablementRepository(
            applicationScope: CoroutineScope,
            systemPropertiesWrapper: SystemPropertiesWrapper,
            deviceInfoRepository: DeviceInfoDataSource,
            livePlayerTwoFTVEWeblab: LivePlayerTwoFTVEWeblab,
            livePlayerTwoSMPWeblab: LivePlayerTwoSMPWeblab,
        ): EnablementRepository = EnablementRepositoryImpl(
            "Live Player 2.0",
            applicationScope,
            systemPropertiesWrapper,
            "gordon.lp2",
            deviceInfoRepository,
            null,
            livePlayerTwoFTVEWeblab,
            livePlayerTwoSMPWeblab,
        ) { true }
    }
}
