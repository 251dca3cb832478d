/*
 * Exposes the integer rank and name that RANK_COMPARATOR sorts by.
 */
package com.amazon.livetv.contentservice.model

interface RankSortable {
    val rank: Int
    val rankSortName: String
}
