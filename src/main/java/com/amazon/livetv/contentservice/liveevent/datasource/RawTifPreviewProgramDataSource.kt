/*
 * Contract for loading the preview program rows of one channel id, where the list result may be
 * null.
 */
package com.amazon.livetv.contentservice.liveevent.datasource

import com.amazon.livetv.contentservice.liveevent.model.RawTifPreviewProgram
import com.amazon.livetv.contentservice.liveevent.model.TifChannelId

interface RawTifPreviewProgramDataSource {
    fun getPreviewProgramsByChannelId(channelId: TifChannelId): List<RawTifPreviewProgram>?
}
