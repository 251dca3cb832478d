/*
 * Pairs a coroutine Job with its station and an optional ingress.
 */
package com.amazon.tv.livetv

import com.amazon.livetv.contentservice.station.Station
import kotlinx.coroutines.Job

data class UpdateRecentsJob(val job: Job, val station: Station, val ingress: String?)
