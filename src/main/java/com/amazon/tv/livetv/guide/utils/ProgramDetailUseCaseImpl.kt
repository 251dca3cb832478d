/*
 * Decides program-detail visibility from device flags captured once at construction plus a
 * per-call network and program-id check. shouldShowProgramDetail rejects placeholder events and
 * null airings, then asks getSupportingDataQuality for the data state. An online state always
 * allows the detail view, while an offline state allows it only when the device flags enable
 * offline detail.
 */
package com.amazon.tv.livetv.guide.utils

import android.content.Context
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.utils.NetworkUtils
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository

class ProgramDetailUseCaseImpl (
    smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    simplifiedCxRepository: SimplifiedCxRepository
) : ProgramDetailUseCase {

    private val isEu5SmartTv: Boolean = smartTvDeviceInfoRepository.isEUSmartTv() || smartTvDeviceInfoRepository.isGBSmartTv()
    private val isUsSmartTv: Boolean = smartTvDeviceInfoRepository.isUSSmartTv()
    /**
     * Reads the simplified-CX value once at construction, so later changes to it don't reach this
     * instance.
     */
    private val isWidebandSmartTv : Boolean =
        smartTvDeviceInfoRepository.isSmartTv() && simplifiedCxRepository.isEnabledForSimplifiedCx.value

    val offlineProgramDetailEnabled : Boolean = isUsSmartTv || isEu5SmartTv || isWidebandSmartTv

    override fun shouldShowProgramDetail(context: Context, programUri: String, airing: ProgramAiring?): Boolean {
        if (GuideUtils.isPlaceholderProgramEvent(programUri) || airing == null) {
            return false
        }
        return when (getSupportingDataQuality(context, airing)) {
            ProgramDetailUseCase.State.ONLINE -> true
            ProgramDetailUseCase.State.OFFLINE ->  offlineProgramDetailEnabled
        }
    }

    override fun getSupportingDataQuality(context: Context, airing: ProgramAiring?): ProgramDetailUseCase.State {
        // Online needs both a connection and a non-null programId, so a null airing always yields
        // OFFLINE.
        return if (NetworkUtils.isConnected(context) && airing?.programId != null) {
            ProgramDetailUseCase.State.ONLINE
        } else {
            ProgramDetailUseCase.State.OFFLINE
        }
    }
}
