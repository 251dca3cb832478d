/*
 * Names the telemetry checkpoints for the miniguide fragment's creation steps and for removing its
 * loading dots view.
 */
package com.amazon.tv.livetv.miniguide

import com.amazon.ftv.testemetry.CheckpointType

enum class MiniguideFragmentCheckpoint : CheckpointType {
  // Miniguide Fragment page checkpoints
  KPI_MiniguideFragment_onCreate,

  KPI_MiniguideFragment_onCreateView,

  KPI_MiniguideFragment_onViewCreated,

  KPI_MiniguideFragment_removeLoadingDotsView,

}
