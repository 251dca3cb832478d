/*
 * Static helpers for view visuals. One raises or lowers a view and plays the matching scale
 * animation. The other clips a view to a rounded rectangle whose radius comes from the
 * image_corner_radius dimension. Both read resources through a Context, taken from the view itself
 * or passed in.
 */
package com.amazon.tv.jarvisuilibrary;

import android.content.Context;

import com.amazon.tv.livetv.R;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class ViewUtil {
    // Scale animations
    public static void scaleViewWithElevation(boolean scaleUp, int borderWidth, int cornerRadius,
                                              final View view) {
        Animation scaleUpAnimation = AnimationUtils.loadAnimation(view.getContext(),
                R.anim.multirowgriditem_scaleup);

        Animation scaleDownAnimation = AnimationUtils.loadAnimation(view.getContext(),
                R.anim.multirowgriditem_scaledown);

        if (scaleUp) {
            // Elevation 8 lifts the view above its neighbours while it grows; the else branch
            // resets it to 0 as it shrinks.
            view.setElevation(8F);
            view.startAnimation(scaleUpAnimation);
        } else {
            view.setElevation(0F);
            view.startAnimation(scaleDownAnimation);
        }
    }

    public static void roundViewCorner(final Context context, final View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is read each time an outline is requested. The rectangle spans from
                // 0,0 to the view's current width and height, so it follows size changes.
                final float cornerRadius = context.getResources().getDimension(R$dimen.image_corner_radius);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        // Without clipping, the outline would shape only the shadow, and the content would still
        // draw with square corners.
        view.setClipToOutline(true);
    }
}
