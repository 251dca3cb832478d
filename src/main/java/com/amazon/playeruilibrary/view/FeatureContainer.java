/*
 * Groups views so one call sets the visibility of all of them.
 */
package com.amazon.playeruilibrary.view;

import android.view.View;

public class FeatureContainer {
    private final View[] mViews;

    public FeatureContainer(View... views) {
        this.mViews = views;
    }

    public void setVisibility(int visible) {
        if (mViews.length > 0) {
            for (View v : mViews) {
                // Skips views already in the requested state, so they get no redundant
                // setVisibility call.
                if (v.getVisibility() != visible) {
                    v.setVisibility(visible);
                }
            }
        }
    }
}
