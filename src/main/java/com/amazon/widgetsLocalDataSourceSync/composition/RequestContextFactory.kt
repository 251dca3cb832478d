/*
 * Assembles RequestContext values for widget requests from a device profile plus a namespace,
 * content key, package id, skill id and request id. Two overloads read the device profile from an
 * Android Context, and the other two take a profile already fetched. Every path ends in the
 * six-argument profile overload, so the device fields and the WIDGET endpoint are set in one
 * place. The config-based overloads take namespace and content key from a CompositionConfig, and
 * packageId and skillId from its additional params.
 */
package com.amazon.widgetsLocalDataSourceSync.composition

import android.content.Context
import com.garmenex.video.content.model.CompositionConfig
import com.garmenex.video.content.model.RequestContext
import com.garmenex.video.content.model.UIEndpoint
import com.amazon.widgetsLocalDataSourceSync.utils.DeviceProfileUtils

object RequestContextFactory {

    /**
     * Omitted identifiers default to empty strings, not null.
     */
    fun getRequestContext(
        context: Context,
        namespace: String,
        contentKey: String = "",
        packageId: String = "",
        skillId: String = "",
        requestId: String = ""
    ): RequestContext {
        val deviceProfileInfo: DeviceProfileUtils.DeviceProfileInfo = DeviceProfileUtils.getDeviceProfileInfo(context)
        return getRequestContext(deviceProfileInfo, namespace, contentKey, packageId, skillId, requestId)
    }

    fun getRequestContext(
        context: Context,
        config: CompositionConfig,
        requestId: String = "",
    ): RequestContext {
        val deviceProfileInfo: DeviceProfileUtils.DeviceProfileInfo = DeviceProfileUtils.getDeviceProfileInfo(context)
        return getRequestContext(deviceProfileInfo, config, requestId)
    }

    /**
     * A null customerId becomes an empty string, while the other profile fields are passed as they
     * are. The UI endpoint is always WIDGET.
     */
    fun getRequestContext(
        deviceProfile: DeviceProfileUtils.DeviceProfileInfo,
        namespace: String,
        contentKey: String,
        packageId: String,
        skillId: String,
        requestId: String
    ): RequestContext {
        return RequestContext.builder()
            .requestId(requestId)
            .namespace(namespace)
            .contentKey(contentKey)
            .customerId(deviceProfile.customerId ?: "")
            .marketplaceId(deviceProfile.marketplaceId)
            .locale(deviceProfile.locale)
            .countryOfResidence(deviceProfile.countryOfResidence)
            .packageId(packageId)
            .skillId(skillId)
            .uiEndpoint(UIEndpoint.WIDGET)
            .targetDeviceFamily(deviceProfile.deviceFamily)
            .targetDeviceType(deviceProfile.deviceType)
            .targetDeviceId(deviceProfile.deviceId)
            .targetDeviceIpAddress(deviceProfile.deviceIp)
            .build()
    }

    fun getRequestContext(
        deviceProfile: DeviceProfileUtils.DeviceProfileInfo,
        config: CompositionConfig,
        requestId: String,
    ): RequestContext {
        val namespace = config.namespace
        val contentKey = config.contentKey
        val additionalParams = config.additionalParams
        // A missing key yields null and then an empty string, but a present non-String value makes
        // the cast throw ClassCastException. For example, params {"packageId": "p1"} give
        // packageId "p1" and skillId "".
        val packageId = additionalParams["packageId"] as String? ?: ""
        val skillId = additionalParams["skillId"] as String? ?: ""
        return getRequestContext(deviceProfile, namespace, contentKey, packageId, skillId, requestId)
    }
}
