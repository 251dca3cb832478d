/*
 * Wraps each LiveTvConstants.SIMPLIFIED_CX_COUNTRIES entry in CountryOfPurchase so the repository
 * can test membership with in.
 */
@file:JvmName("SimplifiedCxRepositoryKt")

package com.amazon.tv.livetv.wideband

import com.amazon.tv.livetv.LiveTvConstants
import com.amazon.tv.livetv.device.datasource.CountryOfPurchase

val SIMPLIFIED_CX_COUNTRIES = LiveTvConstants.SIMPLIFIED_CX_COUNTRIES.map { CountryOfPurchase(it) }
