package com.amazon.tv.livetv

import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository

/**
 * Holder for the Mediatek guide component details.
 */
class FunaiGuideIntentDetails(
	private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
) {

	private companion object {
		/**
		 * Sentinel for a caller with no concrete input. It equals the literal checked in
		 * LaunchVewdTvUseCase, so both checks treat an absent input alike.
		 */
		private const val NO_INPUT_ID = "noInputId"
	}

	/**
	 * Whether the Mediatek guide should be launched for the given input.
	 *
	 * Only JP smart TVs with ISDB qualify, and the input must be either absent or a Mediatek input id.
	 */
	fun shouldLaunchGuide(inputId: String): Boolean =
		smartTvDeviceInfoRepository.isJPSmartTvWithISDB &&
			(inputId == NO_INPUT_ID || ProviderManager.isMediatekInputId(inputId))

	/**
	 * Used together with componentPkg to name the guide activity.
	 */
	val componentActivity: String get() = "com.mediatek.wwtv.tvcenter.nav.TurnkeyUiMainActivity"
	val componentPkg: String get() = "com.mediatek.wwtv.tvcenter"
}
