/*
 * Binds a tab filter item to its Favorites Manager tab view, following the same steps as the pill
 * binder. The item is cast, and a per-bind scope, view model and key handler are created. The
 * display name goes into the tab text, and each active-state emission is mirrored into the view's
 * activated flag. Focus changes reach the returned view model, and unbind removes only the key
 * listener.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import androidx.annotation.VisibleForTesting
import com.amazon.tv.livetv.channelmanagement.entities.LiveListAdapter
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.databinding.FavoriteManagerTabBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * View binder for binding filters as tabs in the Favorites Manager screen.
 */
class FilterTabViewBinder(
    @VisibleForTesting internal val viewBinding: FavoriteManagerTabBinding,
    private val filterViewModelFactory: FilterViewModelFactory,
    private val filterKeyEventHandlerFactory: FilterKeyEventHandlerFactory,
) : LiveListAdapter.ViewModelBinder {
    override fun bind(item: LiveListAdapter.ListItem): LiveViewModel {
        // A non-tab item fails this cast with ClassCastException.
        item as FilterListItem.FilterType.TabFilter

        // The supervisor job keeps the two launched coroutines independent, and the Unconfined
        // dispatcher begins them on the caller's thread instead of posting them.
        val itemViewModelScope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
        val itemViewModel = filterViewModelFactory.create(
            itemViewModelScope,
            item.filter,
        )
        val filterKeyEventHandler = filterKeyEventHandlerFactory.create(item)

        viewBinding.root.apply {
            itemViewModelScope.launch {
                viewBinding.favoriteManagerTabText.text = itemViewModel.getDisplayName()
            }
            itemViewModelScope.launch {
                // This keeps collecting until the scope is cancelled, so activation keeps tracking
                // the filter's state.
                itemViewModel.isActive().collect { active ->
                    isActivated = active
                }
            }
            setOnKeyListener(filterKeyEventHandler)
            setOnFocusChangeListener { _, hasFocus ->
                itemViewModel.handleFocusChange(hasFocus)
            }
        }

        return itemViewModel
    }

    override fun unbind() {
        viewBinding.root.setOnKeyListener(null)
    }
}
