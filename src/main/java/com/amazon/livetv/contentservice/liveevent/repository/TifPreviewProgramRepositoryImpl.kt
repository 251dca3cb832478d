/*
 * Collects live event preview programs by first asking the channel repository for the allowed
 * channels. For each channel it reads that channel's raw preview programs, keeps those whose type
 * is in a fixed set, and converts complete rows to TifPreviewProgram. Results are concatenated in
 * channel order. A null read for a channel is reported as a metric and treated as empty, so the
 * other channels still contribute. Incomplete programs are dropped and reported through wtfer
 * along with the channel's package name and a reason.
 */
package com.amazon.livetv.contentservice.liveevent.repository

import com.amazon.livetv.contentservice.liveevent.datasource.LiveEventPreviewProgramNullCursorMetricDataSource
import com.amazon.livetv.contentservice.liveevent.datasource.RawTifPreviewProgramDataSource
import com.amazon.livetv.contentservice.liveevent.model.RawTifPreviewProgram
import com.amazon.livetv.contentservice.liveevent.model.TifChannel
import com.amazon.livetv.contentservice.liveevent.model.TifPreviewProgram

class TifPreviewProgramRepositoryImpl(
    private val rawTifPreviewProgramDataSource: RawTifPreviewProgramDataSource,
    private val tifChannelRepository: TifChannelRepository,
    private val liveEventPreviewProgramNullCursorMetricDataSource: LiveEventPreviewProgramNullCursorMetricDataSource,
    private val wtfer: (throwable: Throwable?, messageCreator: () -> String) -> Unit,
) : TifPreviewProgramRepository {

    override fun getTifPreviewProgramsValidForLiveEvents(): List<TifPreviewProgram> {
        // Every call re-runs the full channel pipeline, including its allowlist lookups and
        // logging.
        val allowedChannels = tifChannelRepository.getTifChannelsAllowedForLiveEvents()

        val result = mutableListOf<TifPreviewProgram>()

        for (channel in allowedChannels) {
            result.addAll(getLiveEventsForChannel(channel))
        }

        return result
    }

    private fun getLiveEventsForChannel(channel: TifChannel): List<TifPreviewProgram> {
        val tifPreviewPrograms = getPreviewProgramsByChannel(channel)
        val liveEventPreviewPrograms = filterByLiveEventType(tifPreviewPrograms)
        // The package name is passed only for the messages about invalid programs.
        return toValidTifPreviewProgramList(liveEventPreviewPrograms, packageNameForLogging = channel.packageName)
    }

    private fun filterByLiveEventType(tifPreviewProgramsWithAllTypes: List<RawTifPreviewProgram>): List<RawTifPreviewProgram> {
        val liveEventPreviewPrograms = mutableListOf<RawTifPreviewProgram>()
        for (program in tifPreviewProgramsWithAllTypes) {
            // A null type is never in the set, so programs without a type are dropped here rather
            // than at conversion.
            if (VALID_LIVE_EVENT_PREVIEW_PROGRAM_TYPES.contains(program.type)) {
                liveEventPreviewPrograms.add(program)
            }
        }
        return liveEventPreviewPrograms
    }

    private fun getPreviewProgramsByChannel(channel: TifChannel): List<RawTifPreviewProgram> =
        rawTifPreviewProgramDataSource.getPreviewProgramsByChannelId(channel.id)
            ?: run {
                // The metric is reported once per channel whose read returned null, and that
                // channel contributes no programs.
                reportNullCursor()
                emptyList()
            }

    private fun reportNullCursor() {
        liveEventPreviewProgramNullCursorMetricDataSource.reportTifDatabaseNullForPreviewProgram()
    }

    private fun getValidationError(program: RawTifPreviewProgram): String? {
        // Checks run in order and only the first missing field is named; for example, id and title
        // both null gives "id null".
        return when {
            program.id == null -> "id null"
            program.channelId == null -> "channel id null"
            program.title == null -> "title null"
            else -> null
        }
    }

    private fun toTifPreviewProgram(program: RawTifPreviewProgram): TifPreviewProgram? {
        // id, channel id, type and title are required, and a null in any of them makes the
        // function return null; the other fields are copied as they are, nulls included.
        return TifPreviewProgram(
            id = program.id ?: return null,
            channelId = program.channelId ?: return null,
            type = program.type ?: return null,
            live = program.live,
            title = program.title ?: return null,
            shortDescription = program.shortDescription,
            startTimeUtcMillis = program.startTimeUtcMillis,
            endTimeUtcMillis = program.endTimeUtcMillis,
            posterArtUri = program.posterArtUri,
            logoUri = program.logoUri,
            intentUri = program.intentUri,
            previewVideoUri = program.previewVideoUri,
            contentRating = program.contentRating,
            internalProviderData = program.internalProviderData,
            interactionCount = program.interactionCount,
            releaseDate = program.releaseDate,
            weight = program.weight,
        )
    }

    private fun toValidTifPreviewProgramList(
        programs: List<RawTifPreviewProgram>,
        packageNameForLogging: String,
    ): List<TifPreviewProgram> {
        // mapNotNull keeps the programs in their order and leaves out those that failed
        // conversion.
        return programs.mapNotNull {
            val program = toTifPreviewProgram(it)
            if (program == null) {
                logInvalidProgram(it, packageNameForLogging)
            }
            program
        }
    }

    private fun logInvalidProgram(program: RawTifPreviewProgram, packageNameForLogging: String) {
        val validationError = getValidationError(program)
        val id = program.id

        // The message is passed as a lambda, so it is built only if wtfer invokes it.
        wtfer(null) {
            "Validation error [$validationError] for provider $packageNameForLogging with id $id"
        }
    }

    companion object {
        // Preview program type values that count as live events
        private val VALID_LIVE_EVENT_PREVIEW_PROGRAM_TYPES = setOf(5, 6, 4)
    }
}
