/*
 * Lists the guide parts that can be the active component; GuideUiState starts at Pills.
 */
package com.amazon.tv.livetv.core.viewmodel

enum class GuideComponent {
    StationList,
    MiniDetails,
    Row,
    Pills,
}
