package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

/**
 * Its only settings are the name and the basic treatment list.
 */
class RecommendationRowBetaWeblab : Weblab(
        defaultName = "GORDON_1001805",
        usedTreatments = BASIC_TREATMENT_LIST
)
