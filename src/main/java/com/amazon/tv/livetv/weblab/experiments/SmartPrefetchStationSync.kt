package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

/**
 * Declares only a name and treatments, with no extra behaviour.
 */
class SmartPrefetchStationSync : Weblab(
    defaultName = "GORDON_1114464",
    usedTreatments = BASIC_TREATMENT_LIST
)
