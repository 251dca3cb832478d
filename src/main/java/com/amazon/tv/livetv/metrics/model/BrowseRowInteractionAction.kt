package com.amazon.tv.livetv.metrics.model

/**
 * Used for Browse Row Interaction Metric
 */
enum class BrowseRowInteractionAction {
    /**
     * Action when carousel row is first displayed on screen
     */
    ROW_DISPLAYED,
    /**
     * Action when user "enters" the carousel row and some card is at focus
     */
    ROW_INGRESSED,
    /**
     * Action when user click one of card inside carousel row
     */
    CARD_CLICKED
}
