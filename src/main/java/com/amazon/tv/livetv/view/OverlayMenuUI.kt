/*
 * Drives the live-TV overlay menu views from three boolean flows in the view model. During
 * construction, the touch mode picks one of two setups. Each setup finds the menu container and a
 * hint container, and the touch setup also pads the menu and wires the options button to toggle
 * it. The init block then observes the flows against the activity lifecycle: two flows open or
 * close the menu, and the third switches the options button label. Opening the non-touch menu also
 * swaps the icon text and hides the key hints, and closing it reverses both.
 */
package com.amazon.tv.livetv.view

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.view.anim.OverflowMenuIconAnimatable
import kotlinx.coroutines.flow.Flow
import android.view.ViewGroup

/**
 * The OverlayMenuUI handles the UI for showing/hiding the overlay menu while also managing
 * animations, icons and text.
 *
 * @param activity      The FragmentActivity this OverlayMenuUI gets attached to
 * @param viewModel     The OverlayMenuViewModel holding the state of the menu
 * @param overFlowMenuHintResources The string resources for nonTouch menu icons
 */
@SuppressLint("ClickableViewAccessibility")
class OverlayMenuUI(
    private val activity: FragmentActivity,
    private val viewModel: OverlayMenuViewModel<*>,
    private val overFlowMenuHintResources: Map<Boolean, Int>,
) {
    private val overflowMenuIconAnimatable = OverflowMenuIconAnimatable(
        activity.findViewById<TextView>(R.id.OverflowMenuIcon)
    )

    /**
     * Must stay above overflowMenu, because properties initialize in declaration order and
     * configureTouchMenu reads this button.
     */
    private val touchOptionsButton: Button = activity.findViewById(R.id.TouchOptionsButton)

    /**
     * Choosing the setup also assigns hintContainer as a side effect, so both branches must set it
     * before the init block reads it.
     */
    val overflowMenu = when (viewModel.isTouchEnabled) {
        true -> configureTouchMenu()
        false -> configureNonTouch()
    }

    /**
     * Has no initializer, so the value assigned during the overflowMenu setup above is kept;
     * reading it before that assignment would throw.
     */
    private lateinit var hintContainer: LinearLayout

    init{
        viewModel.isTouchEnabledOptionsMenuOpen.collectWhileStarted(activity) { isOpen ->
            when (isOpen){
                true -> openTouchMenu()
                false -> closeTouchMenu()
            }
        }
        viewModel.isAnyTouchEnabledMenuOpen.collectWhileStarted(activity) { isOpen ->
            when (isOpen){
                true -> showHideOptionsButton()
                false -> showOptionsButton()
            }
        }
        viewModel.isTouchDisabledOptionsMenuOpen.collectWhileStarted(activity) { isOpen ->
            when (isOpen){
                true -> openNonTouchMenu()
                false -> closeNonTouchMenu()
            }
        }
        // Hints start visible, and the non-touch flow later hides or shows them as the menu opens
        // and closes.
        hintContainer.visibility = View.VISIBLE
    }

    private fun configureTouchMenu(): ViewGroup{
        val overflowMenu: ViewGroup = activity.findViewById(R.id.OverflowMenu)
        val menuPadding = activity.resources
            .getDimensionPixelSize(R.dimen.Jarvis_Dimens_ContextMenu_Padding)
        // Bottom padding is twice the other sides; for example, a 10 px dimension gives 10, 10, 10
        // and 20 px.
        overflowMenu.setPadding(
            menuPadding,
            menuPadding,
            menuPadding,
            menuPadding * 2
        )
        touchOptionsButton.visibility = View.VISIBLE
        hintContainer = activity.findViewById(R.id.ContainerTouchHints)

        // Toggles only on ACTION_DOWN, so one press flips the menu once even though the move and
        // up events of the same gesture also arrive here.
        touchOptionsButton.setOnTouchListener { _, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                logInfo { "received ACTION_DOWN motion event, toggling overlay menu" }
                viewModel.toggleMenu()
            }
            // Returning true consumes every event, so the button's own click handling never sees
            // the gesture.
            true
        }

        return overflowMenu
    }

    private fun configureNonTouch(): ViewGroup{
        val overflowMenu: ViewGroup = activity.findViewById(R.id.OverflowMenu)
        hintContainer = activity.findViewById(R.id.ContainerDPadHints)

        return overflowMenu
    }

    private fun openTouchMenu(){
        overflowMenu.apply {
            // Lets the children take focus again, so requestFocus moves focus into the menu items.
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            visibility = View.VISIBLE
            requestFocus()
        }
    }

    private fun showOptionsButton() {
        touchOptionsButton.setText(R.string.player_touch_options_text)
    }

    private fun closeTouchMenu(){
        overflowMenu.apply {
            // Undoes the focus setting made when opening, keeping the menu's children out of focus
            // while it is closed.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            visibility = View.GONE
        }
    }

    private fun showHideOptionsButton() {
        touchOptionsButton.setText(R.string.player_touch_hide_options_text)
    }

    private fun openNonTouchMenu(){
        overflowMenu.apply {
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            visibility = View.VISIBLE
            requestFocus()
        }
        // The hint map is keyed by open state: the true entry is shown while the menu is open, and
        // the false entry after it closes.
        overflowMenuIconAnimatable.setMenuText(
            overFlowMenuHintResources[true]
        )
        hintContainer.visibility = View.GONE
    }

    private fun closeNonTouchMenu(){
        overflowMenu.apply {
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            visibility = View.GONE
        }
        overflowMenuIconAnimatable.setMenuText(
            overFlowMenuHintResources[false]
        )
        hintContainer.visibility = View.VISIBLE
    }

    /**
     * Observes the flow as LiveData, so it is collected while the lifecycle owner is
     * at least in the started state, and passes each value to [block].
     */
    private fun <T> Flow<T>.collectWhileStarted(
        lifecycleOwner: LifecycleOwner,
        block: (T) -> Unit,
    ) {
        // LiveData removes the observer when the owner is destroyed, so no manual unsubscribe is
        // needed, and values arrive on the main thread.
        asLiveData().observe(lifecycleOwner){
                block(it)
        }
    }
}
