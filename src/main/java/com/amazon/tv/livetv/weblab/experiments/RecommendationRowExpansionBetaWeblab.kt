/*
 * Declares this weblab from its experiment identifier and the shared basic treatment list.
 */
package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

class RecommendationRowExpansionBetaWeblab : Weblab(
        "GORDON_1057375",
        BASIC_TREATMENT_LIST
)
