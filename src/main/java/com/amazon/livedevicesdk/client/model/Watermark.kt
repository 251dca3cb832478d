/*
 * Prefixes titles with "#" when the persist.gordon.ldsmark property is true; the flag is read once
 * and cached.
 */
package com.amazon.livedevicesdk.client.model

private val isWatermarkEnabled: Boolean by lazy {
    SystemProperties.getBoolean("persist.gordon.ldsmark", false)
}

fun watermark(title: String) =
    if (isWatermarkEnabled) "#$title" else title

/**
 * A null title stays null whether or not the flag is set.
 */
fun watermarkNullable(title: String?) =
    if (isWatermarkEnabled) title?.let { "#$it" } else title
