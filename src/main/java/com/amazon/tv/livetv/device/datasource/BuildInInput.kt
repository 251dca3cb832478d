/*
 * Holds one nullable TvInputInfo, where null means no input.
 */
package com.amazon.tv.livetv.device.datasource

import android.media.tv.TvInputInfo

data class BuildInInput(val buildInInput: TvInputInfo?)
