/*
 * Builds a card from child views made only when first asked for: a centre-cropped main image,
 * image badges in the top corners, a column of text badges at the top left and a 0–100 progress
 * bar along the bottom. The two maps remember the views already made, so each corner or text slot
 * has at most one view. The main image always sits at index 0, behind every other part, whatever
 * order they are made in.
 */
package com.amazon.tv.jarvisuilibrary.cards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.EnumMap;

/**
 * A card: a main image with image badges and text badges in its corners and a progress bar along
 * its bottom. Each part is added the first time it is asked for.
 */
public class BadgedView extends FrameLayout {
    /**
     * Each corner carries the gravity its badge is placed with inside the frame.
     */
    public enum BadgeViewPosition {
        TOP_LEFT(Gravity.TOP | Gravity.START),
        TOP_RIGHT(Gravity.TOP | Gravity.END);

        private final int mGravity;

        BadgeViewPosition(int gravity) {
            mGravity = gravity;
        }
    }

    /**
     * Text badges stack down from the top left corner in this order.
     */
    public enum BadgedViewTextPosition {
        TOP_LEFT,
        TOP_LEFT_SECOND
    }

    /**
     * Badge views already made, one per corner; a missing key means that badge has not been asked
     * for yet.
     */
    private final EnumMap<BadgeViewPosition, ImageView> mBadges = new EnumMap<>(BadgeViewPosition.class);
    private final EnumMap<BadgedViewTextPosition, TextView> mBadgeTexts = new EnumMap<>(BadgedViewTextPosition.class);
    /**
     * The last level set; only a change from it triggers a redraw.
     */
    private float mSelectionLevel;
    private ImageView mMainImage;
    private LinearLayout mTextColumn;
    private ProgressBar mProgressBar;

    public BadgedView(Context context) {
        super(context);
    }

    public BadgedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getMainImageView() {
        if (mMainImage == null) {
            mMainImage = new ImageView(getContext());
            mMainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // the image (a placeholder until its art loads) shows the card's state, focused or not
            mMainImage.setDuplicateParentStateEnabled(true);
            // Index 0 puts the image behind badges, texts and the progress bar even if they were
            // added first.
            addView(mMainImage, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mMainImage;
    }

    public void setMainImage(Drawable drawable) {
        getMainImageView().setImageDrawable(drawable);
    }

    public ImageView getBadgeView(BadgeViewPosition position) {
        ImageView badge = mBadges.get(position);
        if (badge == null) {
            badge = new ImageView(getContext());
            // Made hidden; setBadge shows it once it has a drawable.
            badge.setVisibility(View.GONE);
            addView(badge, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, position.mGravity));
            mBadges.put(position, badge);
        }
        return badge;
    }

    /**
     * A null drawable hides the badge.
     */
    public void setBadge(BadgeViewPosition position, Drawable drawable) {
        ImageView badge = getBadgeView(position);
        badge.setImageDrawable(drawable);
        badge.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    public TextView getBadgeTextView(BadgedViewTextPosition position) {
        TextView text = mBadgeTexts.get(position);
        if (text == null) {
            // The column is made once, with the first text badge, and pinned to the top left.
            if (mTextColumn == null) {
                mTextColumn = new LinearLayout(getContext());
                mTextColumn.setOrientation(LinearLayout.VERTICAL);
                addView(mTextColumn, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
            }
            text = new TextView(getContext());
            // Counts the text badges already made whose position comes earlier in the enum, so the
            // column keeps enum order. Example: if only TOP_LEFT_SECOND exists and TOP_LEFT is
            // asked for, nothing comes earlier, index is 0 and TOP_LEFT goes above it; the other
            // way round, index is 1.
            int index = 0;
            for (BadgedViewTextPosition before : mBadgeTexts.keySet()) {
                if (before.ordinal() < position.ordinal()) {
                    index++;
                }
            }
            mTextColumn.addView(text, index);
            mBadgeTexts.put(position, text);
        }
        return text;
    }

    private ProgressBar getProgressBar() {
        if (mProgressBar == null) {
            // The horizontal style gives a bar, not a spinner; a maximum of 100 makes progress a
            // percentage.
            mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            mProgressBar.setMax(100);
            // Hidden until showProgressBar makes it visible.
            mProgressBar.setVisibility(View.GONE);
            addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return mProgressBar;
    }

    public void showProgressBar(boolean indeterminate) {
        getProgressBar().setIndeterminate(indeterminate);
        // The getProgressBar call above has already set mProgressBar.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        // Never makes the bar only to hide it.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Progress is a percentage, 0 to 100.
     */
    public void setProgress(int progress) {
        // Makes the bar if needed but leaves it hidden until showProgressBar.
        getProgressBar().setProgress(progress);
    }

    /** How selected the card is, 0 (not) to 1 (focused); the view redraws when it changes. */
    public void setSelectionLevel(float selectionLevel) {
        if (mSelectionLevel != selectionLevel) {
            mSelectionLevel = selectionLevel;
            invalidate();
        }
    }

    public void setProgressBarDrawable(int drawableRes) {
        getProgressBar().setProgressDrawable(getContext().getDrawable(drawableRes));
    }
}
