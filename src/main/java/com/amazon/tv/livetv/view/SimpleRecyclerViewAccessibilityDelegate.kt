/*
 * Makes accessibility services read a RecyclerView as a collection with a single row or a single
 * column. The delegate reports the collection size on the list node, taken from the adapter's item
 * count and the orientation passed in. It gives each child a SimpleItemDelegate, which reports
 * that child's adapter position as its row or column index. The orientation is fixed at
 * construction and is not read from the layout manager.
 */
package com.amazon.tv.livetv.view

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionInfoCompat.SELECTION_MODE_SINGLE
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate

/**
 * RecyclerView accessibility delegate that reports collection info for a list laid out
 * in a single row or a single column.
 */
open class SimpleRecyclerViewAccessibilityDelegate(
    private val recyclerView: RecyclerView,
    private val orientation: Int
) : RecyclerViewAccessibilityDelegate(recyclerView) {
    /**
     * `true` if RecyclerView has a vertical orientation.
     */
    private fun isVertical() = orientation == LinearLayoutManager.VERTICAL

    /**
     * `true` if RecyclerView has a horizontal orientation.
     */
    private fun isHorizontal() = orientation == LinearLayoutManager.HORIZONTAL

    /**
     * A new item delegate is created on every call.
     */
    override fun getItemDelegate(): AccessibilityDelegateCompat {
        return SimpleItemDelegate()
    }

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)

        // Without an adapter, no collection info is set. A vertical list of 6 items reports 6 rows
        // by 1 column, and a horizontal one reports 1 row by 6 columns; an orientation that
        // matches neither constant reports 1 by 1.
        recyclerView.adapter?.let {
            val collectionInfo = obtainCollectionInfoCompat(
                if (isVertical()) it.itemCount else 1,
                if (isHorizontal()) it.itemCount else 1,
                false,
                SELECTION_MODE_SINGLE
            )
            info.setCollectionInfo(collectionInfo)
        }
    }

    /**
     * SimpleItemDelegate sets [CollectionItemInfoCompat] to a given View with index.
     */
    private inner class SimpleItemDelegate :
        RecyclerViewAccessibilityDelegate.ItemDelegate(this@SimpleRecyclerViewAccessibilityDelegate) {

        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)

            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the view's
            // position cannot be found, and that value is then reported as the index. Each item
            // spans one row and one column and is never a heading, and the index on the unused
            // axis is 0.
            val collectionItemInfo = obtainCollectionItemInfoCompat(
                if (isVertical()) recyclerView.getChildAdapterPosition(host) else 0,
                1,
                if (isHorizontal()) recyclerView.getChildAdapterPosition(host) else 0,
                1,
                false
            )
            info.setCollectionItemInfo(collectionItemInfo)
        }
    }
}

/*
  Helper functions for obtaining accessibility collection info objects for recycler views.
 */
fun obtainCollectionInfoCompat(rowCount: Int,columnCount: Int,hierarchical: Boolean,selectionMode: Int
): AccessibilityNodeInfoCompat.CollectionInfoCompat = AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
    rowCount,
    columnCount,
    hierarchical,
    selectionMode
)
/**
 * Takes arguments in the same order as CollectionItemInfoCompat.obtain: row index and span, column
 * index and span, then the heading flag.
 */
fun obtainCollectionItemInfoCompat(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, heading: Boolean
): AccessibilityNodeInfoCompat.CollectionItemInfoCompat = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
    rowIndex,
    rowSpan,
    columnIndex,
    columnSpan,
    heading
)
