/*
 * Keeps one running aggregate per DuplicateIdentifier in a concurrent map, merges new values as
 * they arrive and rebuilds full metrics when drained.
 */
package com.amazon.tv.livetv.metrics.repository

import com.amazon.tv.livetv.metrics.model.DataValue
import com.amazon.tv.livetv.metrics.model.DuplicateIdentifier
import com.amazon.tv.livetv.metrics.model.MinervaMetric
import com.amazon.tv.livetv.metrics.model.max
import com.amazon.tv.livetv.metrics.model.plus

import java.util.concurrent.ConcurrentHashMap

internal class MinervaAggregationRepositoryImpl : MinervaAggregationRepository {
    private val cache = ConcurrentHashMap<DuplicateIdentifier, DataValue>()

    override fun add(minervaMetric: MinervaMetric) {
        val uid = minervaMetric.duplicateIdentifier
        val aggregate = minervaMetric.dataField.second

        // Sum values merge with the stored one through plus and Max values through max; any other
        // data value is ignored.
        when (aggregate) {
            is DataValue.Aggregate.Sum -> cache.merge(uid, aggregate, DataValue::plus)
            is DataValue.Aggregate.Max -> cache.merge(uid, aggregate, ::max)
            else -> Unit // noop
        }
    }

    /**
     * Both: fetch all data & remove corresponding rows
     */
    override fun removeAll(): Collection<MinervaMetric> {
        val result = mutableListOf<MinervaMetric?>()
        // Keys are removed one by one, and a value added after its key is removed starts a new
        // entry that either this loop or the next drain returns.
        for (duplicate in cache.keys) {
            result += cache.remove(duplicate)?.let {
                MinervaMetric(duplicate.schemaId, duplicate.groupId, duplicate.dataKey to it, duplicate.customFields)
            }
        }

        // remove yields null when another drain already took the key, so those slots are dropped.
        return result.filterNotNull()
    }
}
