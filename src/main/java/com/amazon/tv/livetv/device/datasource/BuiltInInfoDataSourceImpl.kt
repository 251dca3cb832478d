package com.amazon.tv.livetv.device.datasource

import android.content.Context
import com.amazon.livetv.contentservice.utils.TIFUtils

class BuiltInInfoDataSourceImpl(context: Context) : BuiltInInfoDataSource {

    /**
     * The input is looked up once, on first use. Later changes to the inputs are not seen.
     */
    val buildInInput by lazy { BuildInInput(TIFUtils.getBuiltinTvInput(context)) }

    /**
     * Checks if the currently active Build in TIF input is from MTK vendor
     */
    override fun isBuildInMtk(): Boolean = buildInInput.isBuildInInput(MTK_BUILTIN_VENDOR_PREFIX)

    /**
     * A missing input gives an empty id, which matches no non-empty prefix, so the result is
     * false.
     */
    private fun BuildInInput.isBuildInInput(inputPrefix: String): Boolean =
        (this.buildInInput?.id ?: "").startsWith(inputPrefix)
}

private const val MTK_BUILTIN_VENDOR_PREFIX = "com.mediatek.tvinput"
