/*
 * Supplies fixed text announcing a refresh of the filtered data caches.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

private object RefreshingCachesMessage : () -> String {
        override fun invoke(): String {
            return "Refreshing caches of filtered data."
        }
    }
