package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

/**
 * Adds nothing to Weblab beyond its name and treatment list.
 */
class RecommendationRowFTVEWeblab : Weblab(
        defaultName = "GORDON_989660",
        usedTreatments = BASIC_TREATMENT_LIST
)
