/*
 * Once constructed, this class watches an experiment treatment flow and, while the latest
 * treatment enables syncing, collects the repository's stream of unpublished provider capability
 * changes. Each change's upserts go to the client, and then the repository receives the client's
 * successfully updated set plus the change's removals to record as published. Each change is
 * handled inside checkedRun with a failure message.
 */
package com.amazon.livetv.contentservice.capability

import com.amazon.livetv.contentservice.utils.WtfWrapper
import com.amazon.livetv.contentservice.utils.checkedRun
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.weblab.experiments.AlexaCapabilitySyncWeblab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AlexaCapabilitySyncUseCase(
    private val applicationScope: CoroutineScope,
    private val unpublishedAlexaCapabilityChangeRepository: UnpublishedAlexaCapabilityChangeRepository,
    private val alexaCapabilityClient: AlexaCapabilityClient,
    private val alexaCapabilitySyncWeblab: AlexaCapabilitySyncWeblab,
    private val wtfWrapper: WtfWrapper,
) {

    init {
        applicationScope.launch {
            // collectLatest cancels the running block, including an in-progress sync, whenever a
            // new treatment arrives, so a treatment that disables syncing stops publishing.
            alexaCapabilitySyncWeblab.treatment.collectLatest {
                if (alexaCapabilitySyncWeblab.isSyncEnabled(it)) {
                    logInfo { "Weblab enabled, launching coroutine to sync provider capabilities" }
                    syncCapabilities()
                }
            }
        }
    }

    private suspend fun syncCapabilities() {
        unpublishedAlexaCapabilityChangeRepository.unpublishedProviderChanges
            .onEach { alexaCapabilityUpdate ->
                wtfWrapper.checkedRun("Failed to publish capabilities for alexa") {
                    val sharedProviderResultPropagationResult =
                        alexaCapabilityClient.updateClient(alexaCapabilityUpdate.upserts).also {
                            logInfo { "Result of updating capabilities: $it" }
                        }
                    unpublishedAlexaCapabilityChangeRepository.updatePublishedCapabilities(
                        sharedProviderResultPropagationResult.successfullyUpdated,
                        alexaCapabilityUpdate.removals,
                    )
                }
            }
            .collect()
    }
}
