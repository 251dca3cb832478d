/*
 * Contract every shown model class implements to turn itself into a MinervaMetric.
 */
package com.amazon.tv.livetv.metrics.model

interface Metric {

    fun toMinervaMetric(): MinervaMetric

}
