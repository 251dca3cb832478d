/*
 * Connects the station list editor's action menu views to an ActionMenuViewModel built from the
 * injected factory. Construction runs a fixed series of init steps. Each step registers observers
 * on the view model, passing this instance, and attaches key listeners. Those listeners forward
 * every key event to viewModel.handleKeyEvent, tagged with a ButtonType. Four builder methods
 * return confirmation or information dialogs whose buttons call back into the view model or move
 * focus. The owner must call dispose to detach the key listeners and dispose the view model.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.View.OnKeyListener
import android.view.ViewGroup

import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.DefaultKeyEventHandler
import com.amazon.tv.livetv.databinding.ChannelManagementStationListEditorRootLayoutBinding
import com.amazon.tv.livetv.utils.toVisibleOrGone

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.launch

/**
 * Implements DisposableHandle, so whoever creates this UI owns its teardown through dispose.
 */
class ActionMenuUI(
    private val viewBinding: ChannelManagementStationListEditorRootLayoutBinding,
    actionMenuViewModelFactory: ActionMenuViewModelFactory,
    defaultKeyEventHandler: DefaultKeyEventHandler,
    lockSelectedStationsUseCase: LockSelectedStationsUseCase,

    private val errorMessageToastUIFactory: ErrorMessageToastUIFactory<ActionMenuViewModel>,
    private val keyboardInputUIFactory: KeyboardInputUIFactory<ActionMenuViewModel>
) : DisposableHandle {

    /**
     * Taken from the root view; it is used for string lookups, dialog construction and starting
     * the parental controls activity.
     */
    private val context = viewBinding.root.context

    /**
     * These sub-layout bindings are public, so any code holding this instance can reach them,
     * including the observe calls below that receive it.
     */
    val actionMenuViewBinding = viewBinding.channelManagementStationListEditorActionMenuLayout
    val rankingModeViewBinding = viewBinding.channelManagementRankingModeLayout
    val sortingModeViewBinding = viewBinding.channelManagementSortingModeLayout
    val advancedOptionsViewBinding = viewBinding.channelManagementAdvancedOptionsLayout
    val favoritesHintView = viewBinding.stationListEditorSelectFavoritesHint

    /**
     * Exactly one view model is created per UI instance. It is disposed in dispose.
     */
    private val viewModel = actionMenuViewModelFactory.create(defaultKeyEventHandler, lockSelectedStationsUseCase)

    /**
     * Assigned by initNumberEntryForm during init. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var keyboardInputUI: KeyboardInputUI<ActionMenuViewModel>
    /**
     * Assigned by initMessageToaster during init.
     */
    private lateinit var errorMessageToastUI: ErrorMessageToastUI<ActionMenuViewModel>

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block must stay
     * below the viewModel property, or every call here would see an uninitialized view model.
     */
    init {
        initActionMenuTitle()
        initNumberEntryForm()
        initFavoriteButton()
        initShowHideButton()
        initMoveAndSortTitle()
        initRankingMenu()
        initSortingMenu()
        initAdvancedOptionsMenu()
        initMessageToaster()
        initDeleteButton()
        initRestoreButton()
        initLockButton()
    }

    /**
     * Builds a new dialog on each call. Confirming deletes the selected stations. Cancel moves
     * focus back to the delete button. Dismissing with back or an outside touch runs neither
     * callback, so focus is not explicitly restored.
     */
    internal fun getDeleteConfirmationDialog(): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.action_menu_delete_confirmation_title))
            .setMessage(context.getString(R.string.action_menu_delete_confirmation_content))
            .setPositiveButton(context.getString(R.string.action_menu_delete)) { _: DialogInterface?, _: Int ->
                viewModel.deleteSelectedStations()
            }
            .setNegativeButton(context.getString(R.string.cancel)) { _: DialogInterface?, _: Int ->
                actionMenuViewBinding.deleteButton.requestFocus()
            }
            .create()
        // Lets the back key dismiss the dialog. The next line also allows dismissal by touching
        // outside it.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * The positive button calls viewModel.favoriteSelectedStations, the same call used to
     * favorite. Cancel returns focus to the favorite button.
     */
    internal fun getUnFavoriteConfirmationDialog(): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.action_menu_unfavorite_confirmation_title))
            .setMessage(context.getString(R.string.action_menu_unfavorite_confirmation_content))
            .setPositiveButton(context.getString(R.string.action_menu_unfavorite_confirm)) { _: DialogInterface?, _: Int ->
                viewModel.favoriteSelectedStations()
            }
            .setNegativeButton(context.getString(R.string.cancel)) { _: DialogInterface?, _: Int ->
                actionMenuViewBinding.favoriteButton.requestFocus()
            }
            .create()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * The positive button opens the parental controls screen through an explicit component. Cancel
     * returns focus to the lock button.
     */
    internal fun getLockRedirectionDialog(): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.action_menu_channel_lock))
            .setMessage(context.getString(R.string.action_menu_channel_lock_pcon_redirection))
            .setPositiveButton(context.getString(R.string.action_menu_channel_lock_settings_button)) { _: DialogInterface?, _: Int ->
                val intent = Intent().apply {
                    // The target is named by package and class, so startActivity throws
                    // ActivityNotFoundException if that activity is absent. Nothing here catches
                    // it.
                    component =
                        ComponentName("com.amazon.tv.parentalcontrols", "com.amazon.tv.parentalcontrols.PCONActivity")
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
            .setNegativeButton(context.getString(R.string.cancel)) { _: DialogInterface?, _: Int ->
                actionMenuViewBinding.lockButton.requestFocus()
            }
            .create()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * The only button is OK, and its callback is empty, so pressing it just dismisses the dialog.
     */
    internal fun getLockInformationDialog(): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.action_menu_channel_lock))
            .setMessage(context.getString(R.string.action_menu_channel_lock_notification))
            .setPositiveButton(context.getString(R.string.ok_button_text)) { _: DialogInterface?, _: Int -> }
            .create()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    private fun initActionMenuTitle() {
        viewModel.observeActionMenuTitle1(this@ActionMenuUI)
        viewModel.observeActionMenuTitle2(this@ActionMenuUI)
    }

    private fun initNumberEntryForm() {
        // Receives the root binding and the view model, not just the action menu sub-layout.
        keyboardInputUI = keyboardInputUIFactory.create(context, viewModel, viewBinding)
    }

    private fun initFavoriteButton() {
        // Sets the label once, synchronously, from the view model's current value, before the
        // observers are registered.
        actionMenuViewBinding.favoriteButtonText.setText(viewModel.favoriteActionButtonText)
        viewModel.observeFavoriteButton1(this@ActionMenuUI)
        viewModel.observeFavoriteButton2(this@ActionMenuUI)
        // The keyCode argument is ignored because handleKeyEvent reads everything from keyEvent.
        // Under the OnKeyListener contract, the Boolean it returns decides whether the event is
        // consumed or passes on to default focus handling.
        actionMenuViewBinding.favoriteButton.setOnKeyListener(OnKeyListener { view: View, _ /*keyCode*/: Int, keyEvent: KeyEvent ->
            viewModel.handleKeyEvent(ButtonType.FAVORITE, view, keyEvent)
        })
    }

    private fun initShowHideButton() {
        viewModel.observeShowHideButton1(this@ActionMenuUI)
        viewModel.observeShowHideButton2(this@ActionMenuUI)
        viewModel.observeShowHideButton3(this@ActionMenuUI)
        actionMenuViewBinding.showHideButton.setOnKeyListener(OnKeyListener { view: View, _ /*keyCode*/: Int, keyEvent: KeyEvent ->
            viewModel.handleKeyEvent(ButtonType.SHOW_HIDE, view, keyEvent)
        })
    }

    /**
     * Registers six delete-button observers. The delete confirmation dialog itself comes from
     * getDeleteConfirmationDialog.
     */
    private fun initDeleteButton() {
        viewModel.observeDeleteButton1(this@ActionMenuUI)
        viewModel.observeDeleteButton2(this@ActionMenuUI)
        viewModel.observeDeleteButton3(this@ActionMenuUI)
        viewModel.observeDeleteButton4(this@ActionMenuUI)
        viewModel.observeDeleteButton5(this@ActionMenuUI)
        viewModel.observeDeleteButton6(this@ActionMenuUI)
        actionMenuViewBinding.deleteButton.setOnKeyListener(OnKeyListener { view: View, _ /*keyCode*/: Int, keyEvent: KeyEvent ->
            viewModel.handleKeyEvent(ButtonType.DELETE, view, keyEvent)
        })
    }

    private fun initRestoreButton() {
        viewModel.observeRestoreButton1(this@ActionMenuUI)
        viewModel.observeRestoreButton2(this@ActionMenuUI)
        actionMenuViewBinding.restoreButton.setOnKeyListener(OnKeyListener { view: View, _ /*keyCode*/: Int, keyEvent: KeyEvent ->
            viewModel.handleKeyEvent(ButtonType.RESTORE, view, keyEvent)
        })
    }

    private fun initMessageToaster() {
        errorMessageToastUI = errorMessageToastUIFactory.create(context, viewModel)
    }

    private fun initLockButton() {
        viewModel.observeLockButton1(this@ActionMenuUI)
        viewModel.observeLockButton2(this@ActionMenuUI)
        actionMenuViewBinding.lockButton.setOnKeyListener(OnKeyListener { view: View, _ /*keyCode*/: Int, keyEvent: KeyEvent ->
            viewModel.handleKeyEvent(ButtonType.LOCK, view, keyEvent)
        })
    }

    private fun initMoveAndSortTitle() {
        viewModel.observeMoveAndSortTitle1(this@ActionMenuUI)
    }

    /**
     * Wires the move button and the three ranking-mode targets (top, bottom, location) to their
     * ButtonTypes.
     */
    private fun initRankingMenu() {
        viewModel.observeRankingMenu1(this@ActionMenuUI)

        viewModel.apply {
            // The launched block contains no collection, so it assigns visibility once, from the
            // value at the moment it runs. Later changes to isColorIconVisible are not reflected
            // by this line.
            viewModelScope.launch {
                actionMenuViewBinding.moveIcon.visibility = isColorIconVisible.toVisibleOrGone()
            }
        }

        viewModel.observeRankingMenu3(this@ActionMenuUI)
        viewModel.observeRankingMenu4(this@ActionMenuUI)
        viewModel.observeRankingMenu5(this@ActionMenuUI)
        viewModel.observeRankingMenu6(this@ActionMenuUI)

        actionMenuViewBinding.moveButton.setOnKeyListener(OnKeyListener { view: View, _ /*keyCode*/: Int, keyEvent: KeyEvent ->
            viewModel.handleKeyEvent(ButtonType.MOVE, view, keyEvent)
        })
        rankingModeViewBinding.moveToTopButton.setOnKeyListener(OnKeyListener { view: View, _ /*keyCode*/: Int, keyEvent: KeyEvent ->
            viewModel.handleKeyEvent(ButtonType.MOVE_TO_TOP, view, keyEvent)
        })
        rankingModeViewBinding.moveToBottomButton.setOnKeyListener(OnKeyListener { view: View, _ /*keyCode*/: Int, keyEvent: KeyEvent ->
            viewModel.handleKeyEvent(ButtonType.MOVE_TO_BOTTOM, view, keyEvent)
        })
        rankingModeViewBinding.moveToLocationButton.setOnKeyListener(OnKeyListener { view: View, _ /*keyCode*/: Int, keyEvent: KeyEvent ->
            viewModel.handleKeyEvent(ButtonType.MOVE_TO_LOCATION, view, keyEvent)
        })
    }

    /**
     * Both visibility launches below run once, like the one in initRankingMenu. The sorting icon
     * uses the same isColorIconVisible flag as the move icon.
     */
    private fun initSortingMenu() {
        viewModel.apply {
            viewModelScope.launch {
                actionMenuViewBinding.sortingButton.visibility = isSortingButtonVisible.toVisibleOrGone()
            }
            viewModelScope.launch {
                actionMenuViewBinding.sortingIcon.visibility = isColorIconVisible.toVisibleOrGone()
            }
        }
        viewModel.observeSortingMenu3(this@ActionMenuUI)
        actionMenuViewBinding.sortingButton.setOnKeyListener(OnKeyListener { view: View, _ /*keyCode*/: Int, keyEvent: KeyEvent ->
            viewModel.handleKeyEvent(ButtonType.SORT, view, keyEvent)
        })
        // Sorting mode offers two orders, by number and alphabetically, each with its own
        // ButtonType.
        sortingModeViewBinding.sortingButtonNumber.setOnKeyListener(OnKeyListener { view: View, _ /*keyCode*/: Int, keyEvent: KeyEvent ->
            viewModel.handleKeyEvent(ButtonType.SORT_BY_NUMBER, view, keyEvent)
        })
        sortingModeViewBinding.sortingButtonAZ.setOnKeyListener(OnKeyListener { view: View, _ /*keyCode*/: Int, keyEvent: KeyEvent ->
            viewModel.handleKeyEvent(ButtonType.SORT_BY_ALPHABET, view, keyEvent)
        })
    }

    /**
     * Mixes one-shot visibility launches, observers and key listeners for the reset, import,
     * export, restore-deleted and preview-toggle options.
     */
    private fun initAdvancedOptionsMenu() {
        viewModel.apply {
            viewModelScope.launch {
                actionMenuViewBinding.advancedOptionHint.visibility = isAdvancedOptionsHintVisible.toVisibleOrGone()
            }
        }
        viewModel.observeAdvancedOptionsMenu2(this@ActionMenuUI)
        viewModel.observeAdvancedOptionsMenu3(this@ActionMenuUI)
        viewModel.apply {
            viewModelScope.launch {
                advancedOptionsViewBinding.resetChannelOrder.visibility = isResetButtonVisible.toVisibleOrGone()
            }
        }

        advancedOptionsViewBinding.resetChannelOrder.setOnKeyListener(OnKeyListener { view: View, _ /*keyCode*/: Int, keyEvent: KeyEvent ->
            viewModel.handleKeyEvent(ButtonType.RESET, view, keyEvent)
        })
        advancedOptionsViewBinding.importChannelListButton.setOnKeyListener(OnKeyListener { view: View, _ /*keyCode*/: Int, keyEvent: KeyEvent ->
            viewModel.handleKeyEvent(ButtonType.IMPORT, view, keyEvent)
        })
        advancedOptionsViewBinding.exportChannelListButton.setOnKeyListener(OnKeyListener { view: View, _ /*keyCode*/: Int, keyEvent: KeyEvent ->
            viewModel.handleKeyEvent(ButtonType.EXPORT, view, keyEvent)
        })

        advancedOptionsViewBinding.restoreDeletedChannelsButton.setOnKeyListener(
            OnKeyListener { view: View, _ /*keyCode*/: Int, keyEvent: KeyEvent ->
                viewModel.handleKeyEvent(ButtonType.ADVANCED_RESTORE, view, keyEvent)
            })

        // The key code parameter is left unnamed here. As with the other buttons, only the view
        // and the event are forwarded.
        advancedOptionsViewBinding.showHidePreview.setOnKeyListener(
            OnKeyListener { view: View, _ ,keyEvent: KeyEvent ->
                viewModel.handleKeyEvent(ButtonType.SHOW_HIDE_PREVIEW, view, keyEvent)
            })

        viewModel.observeAdvancedOptionsMenu10(this@ActionMenuUI)

        // Set synchronously and only once, after the last observer is registered. Later changes to
        // shouldShowAdvancedRestoreOption do not update this visibility here.
        advancedOptionsViewBinding.restoreDeletedChannelsButton.visibility =
            viewModel.shouldShowAdvancedRestoreOption.toVisibleOrGone()
    }

    /**
     * Clears the four sub-layouts first, then disposes the view model. Dialogs built by the
     * getters are not dismissed here.
     */
    override fun dispose() {
        clearKeyListeners(actionMenuViewBinding.root)
        clearKeyListeners(sortingModeViewBinding.root)
        clearKeyListeners(rankingModeViewBinding.root)
        clearKeyListeners(advancedOptionsViewBinding.root)
        viewModel.dispose()
    }

    /**
     * Only direct children are visited. Views nested deeper keep their listeners, and an empty
     * layout is skipped without effect.
     */
    private fun clearKeyListeners(layout: ViewGroup) {
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            child.setOnKeyListener(null)
        }
    }
}
