package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

/**
 * Has no logic of its own; all treatment handling comes from Weblab.
 */
class AddChannelsEnablementWeblab : Weblab(
        defaultName = "GORDON_1179249",
        usedTreatments = BASIC_TREATMENT_LIST
)
