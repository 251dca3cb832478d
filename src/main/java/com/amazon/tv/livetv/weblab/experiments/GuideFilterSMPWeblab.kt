/*
 * A Weblab class built from a fixed key and the basic treatment list.
 */
package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

class GuideFilterSMPWeblab : Weblab("GORDON_742432", Weblab.BASIC_TREATMENT_LIST)
