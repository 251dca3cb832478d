/*
 * Pairs a TV input list with a map from input id to installed provider.
 */
package com.amazon.tv.livetv.settings

import android.media.tv.TvInputInfo
import com.amazon.livetv.contentservice.provider.IInstalledProvider

class SourceProviderListDataModel(
    val tvInputInfoList: List<TvInputInfo>,
    val inputIdToProviderMap: Map<String, IInstalledProvider>,
)
