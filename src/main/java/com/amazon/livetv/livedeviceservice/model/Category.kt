package com.amazon.livetv.livedeviceservice.model

/** Station group category as the live device service names it. */
enum class Category(val category: String) {
    SOURCE("source"),
    CUSTOM("custom")
}
