/*
 * Declares this weblab from its experiment identifier and the shared basic treatment list.
 */
package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

class LivePlayerTwoSMPWeblab : Weblab(
        "GORDON_1142363",
        BASIC_TREATMENT_LIST
)
