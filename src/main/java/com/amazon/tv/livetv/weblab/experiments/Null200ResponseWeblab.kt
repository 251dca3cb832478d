package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

/**
 * Has no logic of its own; its treatments are limited to BASIC_TREATMENT_LIST.
 */
class Null200ResponseWeblab : Weblab(
        defaultName = "GORDON_738760",
        usedTreatments = BASIC_TREATMENT_LIST
)
