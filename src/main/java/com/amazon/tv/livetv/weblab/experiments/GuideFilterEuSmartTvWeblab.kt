package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

/**
 * Live Channel Guide Filter EU Smart TV experiment.
 */
class GuideFilterEuSmartTvWeblab : Weblab(
    "GORDON_664064",
    Weblab.BASIC_TREATMENT_LIST
)
