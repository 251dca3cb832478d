/*
 * Reads three facts from the channel scan content provider: which scan protocols have an operator
 * that carries its own LCN, the operator display name for an input id, and whether channel
 * scanning is available. Each query builds a content URI, reads only the first cursor row, and
 * closes the cursor through use. A null cursor, an empty cursor, a missing column or a thrown
 * exception all give a fallback value (false or an empty string) instead of an error. The only
 * state is the context whose content resolver runs every query.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import amazon.media.tv.ScanProtocol
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.amazon.livetv.contentservice.provider.ProviderConstants
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo

/**
 * Data source wrapper class to abstract us from content resolvers.
 */
class ChannelScanDataSource(private val context: Context) {

    /**
     * The key set is the full list of protocols checked for LCN, and mapOf keeps insertion order,
     * so getLcnEnforcedInputIds returns ids in terrestrial, cable, satellite order with one
     * provider query per entry.
     */
    companion object {
        val SCAN_PROTOCOLS_TO_INPUT_IDS = mapOf(
            ScanProtocol.DVB_T to ProviderConstants.VEWD_TERRESTRIAL_PROVIDER_CONFIGURATION.uniqueId,
            ScanProtocol.DVB_C to ProviderConstants.VEWD_CABLE_PROVIDER_CONFIGURATION.uniqueId,
            ScanProtocol.SATELLITE to ProviderConstants.VEWD_SATELLITE_PROVIDER_CONFIGURATION.uniqueId
        )
    }

    /**
     * @return Collection of input id values which have LCN enforced enabled.
     */
    fun getLcnEnforcedInputIds() = SCAN_PROTOCOLS_TO_INPUT_IDS.filter { isLcnEnforced(it.key) }.map { it.value }

    /**
     * @param scanProtocol scanning protocol type for which the lcn value has to be retrieved.
     *
     * @return flag which reflects if the current operator for the given protocol has self carrying lcn.
     */
    private fun isLcnEnforced(scanProtocol: ScanProtocol): Boolean =
        try {
            // A null cursor, for example when no provider answers the URI, skips the block and
            // reaches the outer elvis, giving false.
            context.contentResolver.query(toChannelScanLcnUri(scanProtocol), null, null, null, null)?.use {
                if (it.moveToFirst()) {
                    // Only a first-row value of exactly 1 counts as enforced; 0, 2 or an absent
                    // column all give false.
                    val columnIndex = it.getColumnIndex("self_carrying_lcn")
                    if (columnIndex != -1) {
                        val lcnValue = it.getInt(columnIndex)
                        lcnValue == 1
                    } else {
                        false
                    }
                } else {
                    false
                }
            } ?: false
        } catch (e: Exception) {
            // Exceptions are logged and read as not enforced, so one failing protocol drops out of
            // getLcnEnforcedInputIds without stopping the others.
            logError(e) { "Failed to query channel scan content resolver" }
            false
        }

    /**
     * The protocol goes in as the constant's name, so ScanProtocol.DVB_C becomes protocol=DVB_C in
     * the query string.
     */
    private fun toChannelScanLcnUri(scanProtocol: ScanProtocol): Uri {
        return Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority("com.amazon.tv.channelscan")
            .appendPath("lcn_config")
            .appendQueryParameter("protocol", scanProtocol.name)
            .build()
    }

    /**
     * @param inputId string value of input id, which is associated with a FTA input.
     *
     * @return name of the operator (Channel scan) associated with this protocol.
     */
    fun getOperatorName(inputId: String): String? {
        logInfo { "getOperatorName($inputId)" }
        // Null is returned only when the input id maps to no protocol; every provider-side failure
        // below yields an empty string, so callers can tell an unknown input from missing operator
        // data.
        val protocolName = getProtocolName(inputId) ?: return null.also { logInfo { "getOperatorName($inputId) - no protocol found, returning" } }

        return try {
            val cursor = context.contentResolver
                .query(toChannelScanOperatorDataUri(protocolName), null, null, null, null)
            val operatorName = cursor
                ?.use {
                    if (it.moveToFirst()) {
                        val columnIndex =
                            it.getColumnIndex("operator_display_name")
                        if (columnIndex != -1) {
                            // A null database value is turned into an empty string, matching the
                            // other fallbacks.
                            val name = it.getString(columnIndex) ?: ""
                            logInfo { "getOperatorName() - operator name is $name" }
                            name
                        } else {
                            logInfo { "getOperatorName() - no operator display name column" }
                            ""
                        }
                    } else {
                        logInfo { "getOperatorName() - no cursor elements" }
                        ""
                    }
                } ?: "".also { logInfo { "getOperatorName() - No cursor found for query" } }
            operatorName
        } catch (e: Exception) {
            logError(e) { "getOperatorName() - Failed to query channel scan content resolver" }
            ""
        }
    }

    /**
     * Here the protocol value is whatever getProtocolName produced from the mapped entry's
     * toString, not the ScanProtocol name used in the LCN URI.
     */
    private fun toChannelScanOperatorDataUri(protocolName: String): Uri {
        return Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority("com.amazon.tv.channelscan")
            .appendPath("operators")
            .appendQueryParameter("protocol", protocolName)
            .build()
    }

    private fun getProtocolName(inputId: String): String? {
        // An unmapped input id gives null from getOrDefault, and the safe call keeps it null.
        return ProviderConstants.INPUT_ID_TO_SCAN_PROTOCOL.getOrDefault(inputId, null)?.toString()
    }

    /**
     * @return [Boolean] if channel scanning is available or not.
     */
    fun isChannelScanAvailable(): Boolean {
        val availableUri = Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority("com.amazon.tv.channelscan")
            .appendPath("is_available")
            .build()

        return try {
            val cursor = context.contentResolver.query(availableUri, null, null, null, null)
            cursor?.use {
                // return@use false leaves the use lambda early, so the cursor is still closed and
                // the when below is skipped.
                when (val availableValue = if (it.moveToFirst()) {
                    val columnIndex = it.getColumnIndex("is_available")

                    if (columnIndex == -1) {
                        logError { "Column is_available not found in cursor" }
                        return@use false
                    }

                    it.getInt(columnIndex)
                } else {
                    logError { "Column is_available not found in cursor" }
                    return@use false
                }) {
                    // Only 1 and 0 are expected; any other value, for example 2, is logged and
                    // read as unavailable.
                    1 -> true
                    0 -> false
                    else -> false.also {
                        logError { "Unexpected availability value $availableValue, assuming false" }
                    }
                }
            } ?: false
        } catch (e: Exception) {
            // Any failure, including a missing provider that throws, reports scanning as
            // unavailable.
            logError(e) { "Failed to query channel scan content resolver" }
            false
        }
    }
}
