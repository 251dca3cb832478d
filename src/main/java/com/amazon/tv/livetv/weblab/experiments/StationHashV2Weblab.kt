/*
 * Declares this weblab from its experiment identifier and the shared basic treatment list.
 */
package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

class StationHashV2Weblab : Weblab(
        "FALCONE_764843",
        BASIC_TREATMENT_LIST
)
