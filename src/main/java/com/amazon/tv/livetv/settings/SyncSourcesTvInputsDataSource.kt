/*
 * Builds the list of TV inputs for source sync. Inputs with a setup activity are wrapped,
 * collected into a set and unwrapped into a list. That list is then filtered against provider
 * configurations, which are read once per call from the content service DAO. Each removed input is
 * logged, and the caller receives the filtered mutable copy.
 */
package com.amazon.tv.livetv.settings

import android.content.Context
import android.media.tv.TvInputInfo
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.provider.ProviderConfiguration
import com.amazon.livetv.contentservice.utils.TIFUtils
import com.amazon.tv.livetv.utils.logInfo

class SyncSourcesTvInputsDataSource(
    private val context: Context
) {

    fun getTvInputs(): List<TvInputInfo> {
        val tvInputs = mutableSetOf<TvInputInfoWrapper>()
        val providerConfigurationMap =
            ContentServiceComponent.get().providerConfigurationDao().providerConfigurations

        tvInputs +=
            TIFUtils.getTvInputsWithSetupActivity(context, false).map { TvInputInfoWrapper(it) }

        tvInputs.forEach { logInfo { "Merged input: ${it.tvInputInfo.id}" } }

        return removeNonProviderAllowlistedInputs(
            tvInputs.map { it.tvInputInfo }.toList(), providerConfigurationMap
        )
    }

    @Suppress("SameParameterValue")
    private fun removeNonProviderAllowlistedInputs(
        tvInputs: List<TvInputInfo>,
        providerConfigurationMap: Map<String, ProviderConfiguration>,
    ): List<TvInputInfo> {
        val tvInputsList = tvInputs.toMutableList()
        // For each input, the configuration is looked up by the input's full id first. If that is
        // absent, it falls back to the package name that TIFUtils derives from the id, and the
        // configuration can be null when neither key matches. The input is kept only when
        // TIFUtils.isInputAllowed accepts that id and configuration.
        tvInputsList.removeIf {
            val providerConfiguration: ProviderConfiguration? =
                if (providerConfigurationMap[it.id] != null) {
                    providerConfigurationMap[it.id]
                } else {
                    val tvInputPackageName = TIFUtils.getPackageName(it.id)
                    providerConfigurationMap[tvInputPackageName]
                }
            val shouldRemove = !TIFUtils.isInputAllowed(
                it.id, providerConfiguration
            )
            if (shouldRemove) {
                logInfo { "Removing ${it.id}" }
            }
            shouldRemove
        }
        return tvInputsList
    }

    // Inputs are deduplicated by their id
    private data class TvInputInfoWrapper(val tvInputInfo: TvInputInfo) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Only another TvInputInfoWrapper can compare equal, and then the ids of the two
            // inputs alone decide the result.
            if (javaClass != other?.javaClass) return false

            other as TvInputInfoWrapper

            if (tvInputInfo.id != other.tvInputInfo.id) return false

            return true
        }

        override fun hashCode(): Int {
            return tvInputInfo.hashCode() * 31 + tvInputInfo.id.hashCode()
        }
    }
}
