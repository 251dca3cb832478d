/*
 * Static helpers that query the system accessibility service and attach or remove a custom
 * delegate on a view, plus two immutable value classes whose fields feed the collection info the
 * delegate reports. Lombok supplies the all-args constructor, getters, equality and toString for
 * those classes, and the constructor takes the fields in declared order, so reordering fields
 * changes what positional constructor calls mean.
 */
package com.amazon.tv.livetv.accessibility;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

public class AccessibilityUtils {

    public static boolean isAccessibilityEnabled(final Context context) {
        final AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context
                .ACCESSIBILITY_SERVICE);
        // Returns false when the service is unavailable as well as when accessibility is turned
        // off.
        return (accessibilityManager != null && accessibilityManager.isEnabled());
    }

    public static boolean isScreenReaderEnabled(final Context context) {
        final AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context
                .ACCESSIBILITY_SERVICE);

        // Only services giving spoken feedback are listed, so accessibility on with no such
        // service returns false.
        final List<AccessibilityServiceInfo> accessibilityServiceInfoList = accessibilityManager
                .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);

        return (accessibilityManager.isEnabled() && !accessibilityServiceInfoList.isEmpty());
    }

    public static void setAmazonAccessibilityDelegate(final View view, final AmazonAccessibilityDelegate
            amazonAccessibilityDelegate) {
        view.setAccessibilityDelegate(amazonAccessibilityDelegate);
    }

    public static void unsetAmazonAccessibilityDelegate(final View view) {
        // With no delegate the view falls back to its own default accessibility handling.
        view.setAccessibilityDelegate(null);
    }

    /**
     * Value class that represents available info in {@link android.view.accessibility.AccessibilityNodeInfo
     * .CollectionInfo}
     */
    @AllArgsConstructor
    @Getter
    @EqualsAndHashCode
    @ToString
    public static class CollectionInfo {
        private final int mRowCount;
        private final int mColumnCount;
        private final boolean mIsHierarchical;
        /**
         * Passed as the selection mode argument of the platform CollectionInfo.
         */
        private final int mSelectionMode;
    }

    /**
     * Value class that represents available info in {@link android.view.accessibility.AccessibilityNodeInfo
     * .CollectionItemInfo}
     */
    @AllArgsConstructor
    @Getter
    @EqualsAndHashCode
    @ToString
    public static class CollectionItemInfo {
        private final int mRowIndex;
        private final int mRowSpan;
        private final int mColumnIndex;
        private final int mColumnSpan;
        /**
         * Read through isHeader() and used as the header flag of the platform CollectionItemInfo.
         */
        private final boolean mIsHeader;
    }
}
