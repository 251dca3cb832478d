package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

/**
 * Adds no treatment mapping; everything comes from Weblab.
 */
class RecommendationRowExpansionBetaWeblab : Weblab(
        defaultName = "GORDON_1057375",
        usedTreatments = BASIC_TREATMENT_LIST
)
