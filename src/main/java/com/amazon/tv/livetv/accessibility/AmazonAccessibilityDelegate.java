/*
 * An accessibility delegate set up through chained with-methods and applied each time the platform
 * builds a node for the view. String hints gather in one Bundle that is copied into the node's
 * extras; described-by resource ids are turned into resource names and joined with spaces just
 * before that copy; optional collection and item info objects become platform collection info.
 * Setup and node building share the same fields, so changes made after the delegate is attached
 * take effect on the next node build.
 */
package com.amazon.tv.livetv.accessibility;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class AmazonAccessibilityDelegate extends View.AccessibilityDelegate {
    /**
     * Null means no described-by entry is written; withDescribedBy clones the array so later edits
     * by the caller do not reach this delegate.
     */
    private int[] mDescribedByIds = null;
    /**
     * Holds every extra given to the node; a key stays until overwritten, so a hint set once
     * appears on every later node.
     */
    private Bundle mBundle = new Bundle();
    private AccessibilityUtils.CollectionItemInfo mCollectionItemInfo;
    private AccessibilityUtils.CollectionInfo mCollectionInfo;


    /**
     * Helps list associated content descriptions by resource id.
     * @param ids to use
     * @return This object for method chaining
     */
    public final AmazonAccessibilityDelegate withDescribedBy(final int... ids) {
        if (ids == null) {
            mDescribedByIds = null;
        } else {
            mDescribedByIds = ids.clone();
        }
        return this;
    }

    /**
     * Sets the usage hint for the remote.
     * @param hint to use
     * @return This object for method chaining
     */
    public final AmazonAccessibilityDelegate withHintForRemote(final String hint) {
        // A null hint stores a null value under the key rather than removing it.
        mBundle.putString("com.amazon.accessibility.usageHint.remote", hint);
        return this;
    }

    /**
     * Helps describe orientation of screen to the user.
     * @param helpText to use
     * @return This object for method chaining
     */
    public final AmazonAccessibilityDelegate withOrientationText(final String helpText) {
        mBundle.putString("com.amazon.accessibility.orientationText", helpText);
        return this;
    }

    /**
     *
     * @param ssmlText to use, in SSML.
     * @return This object for method chaining
     */
    public final AmazonAccessibilityDelegate withSSMLPronunciation(final String ssmlText) {
        mBundle.putString("com.ivona.SSML", ssmlText);
        return this;
    }

    public final AmazonAccessibilityDelegate withCollectionInfo(AccessibilityUtils.CollectionInfo info) {
        mCollectionInfo = info;
        return this;
    }

    public final AmazonAccessibilityDelegate withCollectionItemInfo(AccessibilityUtils.CollectionItemInfo info) {
        mCollectionItemInfo = info;
        return this;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(
            final View v,
            final AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(v, info);
        final Context context = v.getContext();
        if (context != null) {
            final Resources resources = context.getResources();
            // When ids have been cleared, a described-by value written by an earlier build stays
            // in the bundle.
            if (resources != null && mDescribedByIds != null) {
                final ArrayList<String> resourceNames = new ArrayList<>(mDescribedByIds.length);
                for (int id : mDescribedByIds) {
                    // getResourceName returns names such as pkg:id/a; an id that is not a resource
                    // makes it throw, ending the node build.
                    resourceNames.add(resources.getResourceName(id));
                }
                mBundle.putString("com.amazon.accessibility.describedBy",
                        join(resourceNames.iterator(), " "));
            }
        }
        // Runs after the described-by string is added so it is included; putAll copies entries, so
        // later changes to mBundle do not alter this node.
        info.getExtras().putAll(mBundle);
        // Mirrors the view's enabled state on every build.
        info.setEnabled(v.isEnabled());

        if (mCollectionItemInfo != null) {
            // obtain takes row index, row span, column index, column span and header flag in that
            // order, matching the getters.
            info.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(
                    mCollectionItemInfo.getRowIndex(),
                    mCollectionItemInfo.getRowSpan(),
                    mCollectionItemInfo.getColumnIndex(),
                    mCollectionItemInfo.getColumnSpan(),
                    mCollectionItemInfo.isHeader()));
        }

        if (mCollectionInfo != null) {
            info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(
                    mCollectionInfo.getRowCount(),
                    mCollectionInfo.getColumnCount(),
                    mCollectionInfo.isHierarchical(),
                    mCollectionInfo.getSelectionMode()));
        }
    }

    /**
     * Joins items with the separator, treating null items as empty text: [a, null, b] with a space
     * gives "a  b"; a null iterator gives null and an empty one gives an empty string.
     */
    private String join(final Iterator<?> iterator, String separator) {
        // handle null, zero and one elements before building a buffer
        if (iterator == null) {
            return null;
        }
        if (!iterator.hasNext()) {
            return "";
        }
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return first != null ? first.toString() : "";
        }

        StringBuilder buf = new StringBuilder(256);
        if (first != null) {
            buf.append(first);
        }

        while (iterator.hasNext()) {
            // A null separator concatenates the items directly.
            if (separator != null) {
                buf.append(separator);
            }
            Object obj = iterator.next();
            if (obj != null) {
                buf.append(obj);
            }
        }
        return buf.toString();
    }
}
