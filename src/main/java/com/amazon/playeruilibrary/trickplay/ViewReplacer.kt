/*
 * Keeps views in integer slots and keeps at most one of them attached as a child: setView stores,
 * getView returns null for an empty slot, and replace detaches the current child before attaching
 * the requested one.
 */
package com.amazon.playeruilibrary.trickplay

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout

import com.amazon.playeruilibrary.util.Action
import com.amazon.playeruilibrary.util.ViewActions

/**
 * A view that can hold multiple different views as its child.
 */
open class ViewReplacer(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    private val attachAction: Action<View> = ViewActions.createAddToParentAtEndAction(this, null)
    private val views = SparseArray<View>()
    private var currentView: View? = null
    fun setView(index: Int, view: View) {
        views.append(index, view)
    }

    fun getView(index: Int): View? {
        return views[index]
    }

    protected fun replace(viewToShow: View) {
        // Showing the current view again is a no-op, so it is not detached and re-added.
        if (viewToShow == currentView) {
            return
        }

        currentView?.run { ViewActions.REMOVE_FROM_PARENT.perform(this) }

        attachAction.perform(viewToShow)
        currentView = viewToShow
    }
}
