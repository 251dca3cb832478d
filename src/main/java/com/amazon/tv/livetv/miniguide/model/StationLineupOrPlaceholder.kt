/*
 * Sealed base, so a lineup slot holds station data or a placeholder.
 */
package com.amazon.tv.livetv.miniguide.model

sealed class StationLineupOrPlaceholder
