/*
 * Station group edit kinds; StationGroupManagementActionEvent sends the chosen constant by its
 * name.
 */
package com.amazon.tv.livetv.metrics.model

enum class StationGroupManagementAction {
    SHOW_HIDE,
    RANK,
}
