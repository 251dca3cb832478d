/*
 * Declares a marker type for station-list containers that receive lifecycle events.
 */
package com.amazon.tv.livetv.guide.stationlist

import androidx.lifecycle.LifecycleEventObserver

/**
 * Adds no members, so implementers only supply LifecycleEventObserver's onStateChanged.
 */
interface StationListContainer : LifecycleEventObserver
