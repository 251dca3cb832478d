package com.amazon.tv.caltrain.cloverleaf.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.model.VideoItemContentRating;
import com.amazon.tv.caltrain.util.UIUtils;

public class BadgeUtils {

    /**
     * Helper method for converting a {@link VideoItemContentRating} to an {@link BadgeController.IBadge}.
     * @param context
     * @param contentRating
     * @return BadgeController.IBadge with data determined from the {@link VideoItemContentRating}, or null
     */
    public static BadgeController.IBadge getRatingBadge(Context context,
                                                       VideoItemContentRating contentRating) {
        // A null rating gives no badge rather than an error, so callers must handle a null result.
        if (contentRating != null) {
            final String contentDescription = contentRating.getContentDescription(context);
            // The drawable form wins, and the text view is built only when the rating has no
            // drawable. Both badge kinds get the same content description.
            final Drawable badgeDrawable = UIUtils.getDrawableForRating(contentRating, context.getResources());
            if (badgeDrawable != null) {
                return new BadgeController.DrawableBadge(badgeDrawable, contentDescription);
            }
            final View ratingView = UIUtils.getRatingTextView(contentRating, context);
            if (ratingView != null) {
                return new BadgeController.LayoutBadge(ratingView, contentDescription);
            }
        }
        // Reached when the rating is null or neither a drawable nor a text view exists for it.
        return null;
    }

    /**
     * Helper method for converting a entitlementStaus {@link CharSequence} to an {@link BadgeController.IBadge}.
     *
     * @param context which the view is trying to show the badge in
     * @param entitlementStatus which we are trying to convert to a View Badge
     * @return BadgeController.IBadge which has the view corresponding tothe entitlementStaus string
     */
    public static BadgeController.IBadge getEntitlementStatusBadge(Context context, CharSequence entitlementStatus) {
        // A null status, or one with no matching view, yields null. The status text doubles as the
        // badge's content description.
        if (entitlementStatus != null) {
            final View statusView = UIUtils.getEntitlementStatusTextView(entitlementStatus, context);
            if (statusView != null) {
                return new BadgeController.LayoutBadge(statusView, entitlementStatus);
            }
        }
        return null;
    }

}
