/*
 * Orders RankSortable items by ascending rank, then by rankSortName.
 */
package com.amazon.livetv.contentservice.model

object RANK_COMPARATOR : java.util.Comparator<RankSortable> {
    override fun compare(lhs: RankSortable, rhs: RankSortable): Int {
        val compareResult = lhs.rank.compareTo(rhs.rank)
        return when (compareResult) {
            // Tied ranks compare names ignoring case, so "abc" precedes "ABD".
            0 -> lhs.rankSortName.compareTo(rhs.rankSortName, true)
            else -> compareResult
        }
    }
}
