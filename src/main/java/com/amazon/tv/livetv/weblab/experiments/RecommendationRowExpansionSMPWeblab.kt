package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

/**
 * Declares only a name and treatments; it has no body.
 */
class RecommendationRowExpansionSMPWeblab : Weblab(
        defaultName = "FTV_1074586",
        usedTreatments = BASIC_TREATMENT_LIST
)
