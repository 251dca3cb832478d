/*
 * Declares a singleton weblab from its experiment identifier and the shared basic treatment list.
 */
package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

object LiveWelcomeExperienceWeblab : Weblab(
    "GORDON_330129",
    BASIC_TREATMENT_LIST
)
