package com.amazon.tv.util;

import android.view.View;

import com.amazon.tv.uilibrary.R$id;

/**
 * Pseudo visibility hides a view from drawing while it keeps its place in the layout. It is kept
 * in the view's pseudo_visibility_tag; a view without the tag is visible.
 */
public final class PseudoVisibilityUtils {
    private PseudoVisibilityUtils() {
    }

    public static boolean getViewIsVisible(View view) {
        return !Boolean.FALSE.equals(view.getTag(R$id.pseudo_visibility_tag));
    }
}
