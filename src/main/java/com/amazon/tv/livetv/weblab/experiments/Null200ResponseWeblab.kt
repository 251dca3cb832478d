/*
 * Declares this weblab from its experiment identifier and the shared basic treatment list.
 */
package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

class Null200ResponseWeblab : Weblab(
        "GORDON_738760",
        BASIC_TREATMENT_LIST
)
