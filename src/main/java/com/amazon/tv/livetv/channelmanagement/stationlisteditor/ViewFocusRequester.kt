package com.amazon.tv.livetv.channelmanagement.stationlisteditor

import android.view.View
import com.amazon.tv.livetv.utils.logInfo

/** This component is responsible for requesting focus on requested views. */
class ViewFocusRequester {
    /**
     * Holds at most one view per target. Registering again for a target replaces the earlier view.
     */
    private val focusRequestMap: MutableMap<ViewFocusTarget, View> = mutableMapOf()

    /**
     * This function registers focusable views with this class, so that they can be focused later as
     * required.
     *
     * @param target indicates type of the view, as enumerated in [ViewFocusTarget]
     * @param view represents focusable view
     */
    fun registerFocusableView(target: ViewFocusTarget, view: View) {
        focusRequestMap[target] = view
    }

    private fun requestFocus(viewTarget: ViewFocusTarget) {
        logInfo { "requestFocus($viewTarget" }

        // A target with no registered view is ignored. The result of the view's focus request is
        // discarded, so a view that cannot take focus leaves focus where it was.
        focusRequestMap[viewTarget]?.requestFocus()
    }

    /**
     * This function requests Filter List View to be focused.
     */
    fun requestFilterListFocus() {
        requestFocus(ViewFocusTarget.FITLER_LIST)
    }

    /**
     * This function requests Select All Row to be focused.
     */
    fun requestSelectAllRowFocus() {
        requestFocus(ViewFocusTarget.SELECT_ALL_ROW)
    }

    /**
     * This function requests Station List View to be focused.
     */
    fun requestStationListFocus() {
        requestFocus(ViewFocusTarget.STATION_LIST)
    }

    /**
     * This function requests Action Menu View to be focused.
     */
    fun requestActionMenuFocus() {
        requestFocus(ViewFocusTarget.ACTION_MENU)
    }

    /**
     * This function requests Move Sub-Menu View to be focused.
     */
    fun requestMoveSubmenuFocus() {
        requestFocus(ViewFocusTarget.MOVE_SUBMENU)
    }

    /**
     * This function requests Sort Menu View to be focused.
     */
    fun requestSortMenuFocus() {
        requestFocus(ViewFocusTarget.SORT_MENU)
    }
}
