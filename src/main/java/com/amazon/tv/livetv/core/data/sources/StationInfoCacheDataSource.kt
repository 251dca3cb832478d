/*
 * Declares a station info cache source with no members.
 */
package com.amazon.tv.livetv.core.data.sources

interface StationInfoCacheDataSource {
}
