package com.amazon.tv.livetv.core.models

/** A filter for the guide view (V2). */
interface GuideFilterV2 {
    object All : GuideFilterV2
}
