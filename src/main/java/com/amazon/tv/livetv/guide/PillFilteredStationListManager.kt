package com.amazon.tv.livetv.guide

import java.util.concurrent.TimeUnit

/**
 * Thirty days in milliseconds: 30 × 86,400,000 = 2,592,000,000.
 */
private val TIME_TO_KEEP_RECENTS = TimeUnit.DAYS.toMillis(30)
