/*
 * Holds the treatment labels whose positions the metric-reporting weblab's treatment values index.
 */
package com.amazon.tv.livetv.weblab.experiments

/**
 * Reordering breaks the index checks, e.g. value 1 enables both.
 */
internal val TREATMENTS =
    listOf("Control = DCM only", "T1 = DCM & Minerva", "T2 = Minerva only")
