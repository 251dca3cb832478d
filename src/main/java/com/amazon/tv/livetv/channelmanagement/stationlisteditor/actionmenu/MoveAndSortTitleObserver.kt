/*
 * Feeds the model's move-and-sort title flow to its collector. observe suspends while collecting,
 * so launch it separately.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

class MoveAndSortTitleObserver(
    private val model: ActionMenuViewModel,
    private val ui: ActionMenuUI
) {
    suspend fun observe() {
        model.isMoveAndSortTitleText.collect(MoveAndSortTitleCollector(ui))
    }
}
