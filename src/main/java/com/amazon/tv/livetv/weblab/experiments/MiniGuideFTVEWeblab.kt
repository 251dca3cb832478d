/*
 * A single shared Weblab built from a fixed key and the basic treatment list.
 */
package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

object MiniGuideFTVEWeblab : Weblab("GORDON_416243", Weblab.BASIC_TREATMENT_LIST)
