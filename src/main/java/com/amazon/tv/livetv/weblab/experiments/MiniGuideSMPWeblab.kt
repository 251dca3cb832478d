/*
 * A single shared Weblab built from a fixed key and the basic treatment list.
 */
package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

object MiniGuideSMPWeblab : Weblab("GORDON_416197", Weblab.BASIC_TREATMENT_LIST)
