package com.amazon.charcoaldesign.compose.component.molecule

import com.amazon.charcoaldesign.compose.interaction.ViewInteraction

/**
 *   Interactions fired by an Tombstone.
 */
sealed class TombstoneInteraction : ViewInteraction {

    /**
     *   Interaction that indicates that an item has been clicked.
     */
    object TombstoneClicked: TombstoneInteraction()

    /**
     *  Interaction that indicates the component's focus has changed.
     */
    data class TombstoneFocusChanged(val hasFocus: Boolean) : TombstoneInteraction()

}
