package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

/**
 * Adds nothing to Weblab beyond its name and basic treatment list.
 */
class LivePlayerTwoFTVEWeblab : Weblab(
        defaultName = "GORDON_1142372",
        usedTreatments = BASIC_TREATMENT_LIST
)
