/*
 * A Weblab class built from a fixed key and the basic treatment list.
 */
package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

class GuideFilterSmartTvWeblab : Weblab("GORDON_664064", Weblab.BASIC_TREATMENT_LIST)
