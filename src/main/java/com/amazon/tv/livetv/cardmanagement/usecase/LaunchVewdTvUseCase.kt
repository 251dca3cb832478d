package com.amazon.tv.livetv.cardmanagement.usecase

import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.tv.livetv.device.repository.FreeViewPlayStatus
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository

/**
 * Determines whether VEWD should be launched.
 *
 * Rules:
 *  1. The device's FreeView Play status must be supported.
 *  2. The caller must either:
 *     - pass no concrete inputId, or
 *     - pass an inputId belonging to the VEWD provider.
 */
class LaunchVewdTvUseCase(
	private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
) {

	/**
	 * Returns true when VEWD should be launched for the caller.
	 *
	 * Allowed only when FreeView Play is supported and the caller passes either
	 * no input or a VEWD input id.
	 */
	fun shouldLaunchVewdTv(inputId: String): Boolean =
		smartTvDeviceInfoRepository.getFreeViewPlayStatus() is FreeViewPlayStatus.Capable.Supported
			&& (inputId == "noInputId" || ProviderManager.isVewdInputId(inputId))

}
