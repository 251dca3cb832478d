/*
 * Declares this weblab from its experiment identifier and the shared basic treatment list.
 */
package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

class AutoCropEpgStationLogoWeblab : Weblab(
        "FTV_GORDON_1088778",
        BASIC_TREATMENT_LIST
)
