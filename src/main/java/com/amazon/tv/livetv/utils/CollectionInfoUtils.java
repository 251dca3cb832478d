/*
 * Accessibility helpers that describe views to accessibility services as collections.
 * setCollectionInfoForColumn turns a list of views into a one-column collection and numbers only
 * the visible children. The two delegate setters attach fixed collection info to a parent view, or
 * fixed item info to a cell, through the platform AccessibilityDelegate.
 */
package com.amazon.tv.livetv.utils;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.amazon.tv.livetv.accessibility.AccessibilityUtils;
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate;

import java.util.List;

public class CollectionInfoUtils {
    public static void setCollectionInfoForColumn(View containerView, List<View> viewList, String firstSelectedItemHint) {
        // Counts visible children only. The count is each child's position as it is visited and,
        // after the loop, the collection's row count. For example, visibilities VISIBLE, GONE,
        // VISIBLE give positions 0 and 1 and a count of 2.
        int visibleChildCount = 0;
        for (View childView : viewList) {
            // Children that are not visible keep their existing accessibility settings; they are
            // neither marked important nor given item info.
            if (childView.getVisibility() == View.VISIBLE) {
                childView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                AccessibilityUtils.CollectionItemInfo collectionItemInfo =
                        new AccessibilityUtils.CollectionItemInfo(0, 1, visibleChildCount, 1, false);
                AccessibilityUtils.setAmazonAccessibilityDelegate(childView,
                        new AmazonAccessibilityDelegate().withCollectionItemInfo(collectionItemInfo));
                visibleChildCount++;
            }
        }
        containerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AccessibilityUtils.setAmazonAccessibilityDelegate(containerView,
                new AmazonAccessibilityDelegate()
                        .withCollectionInfo(new AccessibilityUtils.CollectionInfo(1, visibleChildCount, false, 1))
                        .withHintForRemote(visibleChildCount > 1 ? firstSelectedItemHint : ""));
    }

    public static void setAccessibilityDelegateParentView(final View parentView, final int rowsChildView, final int colsChildView) {
        parentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // Replaces any delegate already on the view. The captured row and column counts are
        // reported each time the node info is built, and the collection is never hierarchical.
        parentView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(final View host, final AccessibilityNodeInfo info) {
                // The super call fills in the default node info before the collection info is
                // added on top.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(
                        rowsChildView, colsChildView, false));
            }
        });
    }

    /**
     * The same pattern for a single cell: it reports row index, row span, column index and column
     * span, and marks the cell as not a heading. Unlike the parent setter, it does not mark the
     * view as important for accessibility.
     */
    public static void setAccessibilityDelegateChildView(final View CellView, final int rowIndexChildView, final int noRowChildView,
                                                         final int colIndexChildView, final int noColChildView) {
        CellView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(final View host, final AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(
                        rowIndexChildView, noRowChildView,
                        colIndexChildView, noColChildView, false));
            }
        });
    }
}
