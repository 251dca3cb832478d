/*
 * Publishes MinervaMetric values through a Minerva client that each instance builds once for a
 * fixed region. Each record call converts the metric to a MetricEvent and hands it to the client.
 * The event gets the predefined device type and marketplace fields, this app's version code, the
 * current country of purchase, the single data field as a long, and then every custom field.
 */
package com.amazon.tv.livetv.metrics.datasource

import android.content.Context
import com.amazon.minerva.client.common.api.AmazonMinerva
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder
import com.amazon.minerva.client.common.api.MetricEvent
import com.amazon.minerva.client.common.api.Predefined
import com.amazon.tv.livetv.device.datasource.CountryOfPurchaseDataSource
import com.amazon.tv.livetv.metrics.model.CustomKey
import com.amazon.tv.livetv.metrics.model.CustomValue
import com.amazon.tv.livetv.metrics.model.DataValue
import com.amazon.tv.livetv.metrics.model.MinervaMetric

class MinervaClientDataSourceImpl(
        context: Context,
        private val countryOfPurchaseDataSource: CountryOfPurchaseDataSource,
) : MinervaClientDataSource {

    private val minervaClient: AmazonMinerva =
            AmazonMinervaClientBuilder.standard(context)
                    .withRegion(/* name = */ MINERVA_REGION)
                    .build()

    /**
     * Read once from this app's own package info and reused for every event.
     */
    private val liveOtaVersionCode: String = context.packageManager
            .getPackageInfo(/* packageName = */ context.packageName, /* flags = */ 0)
            .versionCode.toString()

    override fun record(minervaMetric: MinervaMetric) {
        minervaClient.record(minervaMetric.toMetricEvent())
    }

    private fun MinervaMetric.toMetricEvent(): MetricEvent {
        val event: MetricEvent = MetricEvent(groupId.id, schemaId.id)
        event.addPredefined(Predefined.DEVICE_TYPE)
        event.addPredefined(Predefined.MARKETPLACE_ID)
        event.addLiveOtaVersionCode()
        event.addCountryOfPurchase()
        // The data field's key and value are cast to CustomKey and DataValue, and a pair holding
        // any other types throws ClassCastException here.
        event.addLong((dataField.first as CustomKey).name, (dataField.second as DataValue).value)
        event.addCustomFields(customFields)
        return event
    }

    private fun MetricEvent.addLiveOtaVersionCode() {
        addString(LIVE_OTA_VERSION_CODE_FIELD, liveOtaVersionCode)
    }

    private fun MetricEvent.addCountryOfPurchase() {
        // Country of purchase is looked up again for every event rather than cached.
        addString(COUNTRY_OF_PURCHASE_FIELD, countryOfPurchaseDataSource.getCountryOfPurchase().countryCode)
    }

    private fun MetricEvent.addCustomFields(customFields: Map<CustomKey, CustomValue>) {
        // Booleans are sent as the strings TRUE or FALSE, and a value matching none of the three
        // branches adds no field.
        for ((key, value) in customFields) {
            if (value is CustomValue.Long) {
                addLong(key.name, value.long)
            } else if (value is CustomValue.String) {
                addString(key.name, value.string)
            } else if (value is CustomValue.Boolean) {
                if (value.boolean) {
                    addString(key.name, "TRUE")
                } else {
                    addString(key.name, "FALSE")
                }
            }
        }
    }

    private companion object {
        private const val LIVE_OTA_VERSION_CODE_FIELD: String = "liveOtaVersionCode"
        private const val COUNTRY_OF_PURCHASE_FIELD: String = "countryOfPurchase"
        private const val MINERVA_REGION: String = "us-east-1"
    }
}
