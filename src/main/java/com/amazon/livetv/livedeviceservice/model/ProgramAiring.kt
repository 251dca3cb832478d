/*
 * Pairs a program with the station that airs it.
 */
package com.amazon.livetv.livedeviceservice.model

data class ProgramAiring(val program: Program, val station: Station)
