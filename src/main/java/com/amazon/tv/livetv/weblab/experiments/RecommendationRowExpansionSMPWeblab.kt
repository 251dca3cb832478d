/*
 * Declares this weblab from its experiment identifier and the shared basic treatment list.
 */
package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

class RecommendationRowExpansionSMPWeblab : Weblab(
        "FTV_1074586",
        BASIC_TREATMENT_LIST
)
