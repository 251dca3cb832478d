/*
 * Feeds the model's ranking-options flow to the mode collector. observe suspends while collecting,
 * so it needs its own coroutine.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

class RankingModeObserver(
    private val model: ActionMenuViewModel,
    private val ui: ActionMenuUI
) {
    suspend fun observe() {
        model.showRankingMenuOptions.collect(RankingModeCollector(ui))
    }
}
