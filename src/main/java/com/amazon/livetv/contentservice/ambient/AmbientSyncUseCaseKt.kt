/*
 * Defines the four-hour push window length, in milliseconds.
 */
@file:JvmName("AmbientSyncUseCaseKt")

package com.amazon.livetv.contentservice.ambient

import java.util.concurrent.TimeUnit

internal val TIME_WINDOW_TO_PUSH: Long = TimeUnit.HOURS.toMillis(4)
