/*
 * A single shared Weblab built from a fixed key and the basic treatment list.
 */
package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

object ProviderMetricReporterWeblab : Weblab("FTV_FALCONE_328939", Weblab.BASIC_TREATMENT_LIST)
