package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

/**
 * Adds no treatment mapping; all behaviour comes from Weblab.
 */
class StationHashV2Weblab : Weblab(
        defaultName = "FALCONE_764843",
        usedTreatments = BASIC_TREATMENT_LIST
)
