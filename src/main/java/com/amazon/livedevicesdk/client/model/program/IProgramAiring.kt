/*
 * Declares a pairing of one station with one program.
 */
package com.amazon.livedevicesdk.client.model.program

import com.amazon.livedevicesdk.client.model.station.IStation

interface IProgramAiring {
    val station: IStation
    val program: IProgram
}
