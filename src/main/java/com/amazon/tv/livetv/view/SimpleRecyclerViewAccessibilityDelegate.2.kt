package com.amazon.tv.livetv.view

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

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
 * Arguments pass straight through in the order obtain takes them. Spans count cells covered, and
 * heading marks the item as a header.
 */
fun obtainCollectionItemInfoCompat(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, heading: Boolean
): AccessibilityNodeInfoCompat.CollectionItemInfoCompat = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
    rowIndex,
    rowSpan,
    columnIndex,
    columnSpan,
    heading
)
