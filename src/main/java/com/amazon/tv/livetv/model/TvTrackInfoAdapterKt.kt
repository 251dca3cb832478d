/*
 * Removes every track whose isHidden flag is set and keeps the rest in their original order.
 */
package com.amazon.tv.livetv.model

fun <T : TifTrackInfo> List<T>.filterHidden(): List<T> = filterNot { it.isHidden }
