package com.amazon.tv.livetv.metrics.datasource

import com.amazon.tv.livetv.metrics.model.MinervaMetric

/** A thin layer over [AmazonMinerva]. */
interface MinervaClientDataSource {

    /** Take the given [minervaMetric] and publish it to Amazon Minerva. */
    fun record(minervaMetric: MinervaMetric): Unit
}
