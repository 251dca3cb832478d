/*
 * Renders a TextNode as a paragraph: a FrameLayout holds an AdjustableSizeTransparentTextView,
 * wrapped in a ScrollView for scrollable text, and places it vertically by layout gravity plus
 * bottom padding sized to the font descent. The constructor classifies the node once into a
 * paragraph type that decides marquee, auto-sizing, ellipsizing or scrolling. applyTextProperties
 * then copies text, font, colour, alignment, leading and line limits from the node, and it runs
 * again on notifyTextSizingChanged. Measurement is forced to the node's text bounds plus the
 * font's bottom extent, and the layout offsets move the view up by that same extent.
 */
package com.amazon.cloverleaf.view.node;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.scene.TextNode;
import com.amazon.cloverleaf.scene.ViewNode;

/**
 * A class to render TextNode as a paragraph. All is rendered through a frame layout to handle
 * vertical alignment manually, through Padding and Gravity.
 *
 */

public class TextNodeParagraphView extends FrameLayout implements ITextView, INodeView {
    private TextNode mNode;
    /**
     * The actual text widget; content description, selection and accessibility settings are
     * forwarded to it rather than applied to the frame.
     */
    private AdjustableSizeTransparentTextView mContent;
    /**
     * Assigned only for the SCROLLABLE type; stays null otherwise.
     */
    private ScrollView mScrollView;

    /**
     * Non-zero only for centre-aligned text, where it is half the descender padding; it is added
     * to the Y offset.
     */
    private int mDescenderOffset;
    private PARAGRAPH_TYPE mParagraphType = PARAGRAPH_TYPE.DEFAULT;

    private enum PARAGRAPH_TYPE {
        DEFAULT,
        ELLIPSED,
        ADJUSTABLE,
        ADJUSTABLE_ELLIPSED,
        MARQUEED,
        SCROLLABLE,
    }

    @ViewDebug.ExportedProperty(category = "cloverleaf")
    private String getLayerName() { return getNode().getNodePath(null); }

    @ViewDebug.ExportedProperty(category = "cloverleaf")
    private int getResourceSize() {
        return ViewUtil.getResourceSize(getNode());
    }

    @ViewDebug.ExportedProperty(category = "cloverleaf")
    private int getBitmapSize() { return ViewUtil.getImageSize(getNode()); }

    @ViewDebug.ExportedProperty(category = "cloverleaf")
    private int getCachedLayerSize() { return ViewUtil.getCachedLayerSize(getNode()); }

    public TextNodeParagraphView(Context context, TextNode node) {
        super(context);
        mNode = node;

        // Configure the paragraph view with given gravity
        mContent = new AdjustableSizeTransparentTextView(context, mNode.getTextBounds());

        // Budget some bottom padding for the font descender to avoid text being cut off
        int paddingOffset = (int) Math.ceil(mContent.getPaint().getFontMetrics().descent);
        // Bottom padding is the font descent rounded up, so a descent of 7.2 px gives 8 px.
        mContent.setPaddingRelative(0, 0, 0, paddingOffset);

        int layoutGravity = Gravity.NO_GRAVITY;
        // A VAlign other than these three cases leaves NO_GRAVITY and a zero descender offset.
        switch (node.getVAlign()) {
            case Top:
                layoutGravity = Gravity.TOP;
                break;
            case Center:
                layoutGravity = Gravity.CENTER_VERTICAL;
                // Vertical centring includes the bottom padding, which lifts the text by half of
                // it; for 8 px of padding the view is shifted back by 4 px.
                mDescenderOffset = paddingOffset / 2;
                break;
            case Bottom:
                layoutGravity = Gravity.BOTTOM;
                break;
        }

        // The text fills the frame's width, wraps its height, and is placed vertically inside the
        // frame by the gravity chosen above.
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, layoutGravity);
        mContent.setLayoutParams(contentParams);

        // Define the paragraph type this view corresponds to
        if (node.isMarqueed()) {
            // Marquee takes precedence over every other flag.
            mParagraphType = PARAGRAPH_TYPE.MARQUEED;
        } else if (node.isAdjustableSize()) {
            // Adjustable text keeps its lines unellipsized only when it is not ellipsed and is
            // top-aligned; for example, an adjustable centre-aligned node becomes
            // ADJUSTABLE_ELLIPSED even if isEllipsed is false.
            if (!node.isEllipsed() && node.getVAlign() == TextNode.VAlign.Top)
                mParagraphType = PARAGRAPH_TYPE.ADJUSTABLE;
            else
                mParagraphType = PARAGRAPH_TYPE.ADJUSTABLE_ELLIPSED;
        } else if (!node.isEllipsed() && node.getVAlign() == TextNode.VAlign.Top) {
            // Only top-aligned, non-ellipsed, non-adjustable text scrolls; every remaining case
            // ellipsizes.
            mParagraphType = PARAGRAPH_TYPE.SCROLLABLE;
        } else {
            mParagraphType = PARAGRAPH_TYPE.ELLIPSED;
        }

        // Must run after the type is chosen, because it switches on mParagraphType. At this point
        // mScrollView does not exist yet, so the SCROLLABLE reset is skipped.
        applyTextProperties();

        // Configure sub-type according to the paragraph type
        View rootView = mContent;

        // The frame's single child stays mContent unless the SCROLLABLE case replaces it with the
        // scroll view.
        switch (mParagraphType) {
            case MARQUEED:
                mContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                mContent.setMarqueeRepeatLimit(node.getMarqueeRepeat());
                // Marquee scrolling works on a single line only.
                mContent.setSingleLine();
                break;
            case ADJUSTABLE:
                // isAdjustableSize is always true in this branch.
                mContent.setIsAdjustable(node.isAdjustableSize());
                mContent.setIsMidSizeAdjustable(node.isMidPointSizeAdjustable());
                break;
            case ADJUSTABLE_ELLIPSED:
                mContent.setIsAdjustable(node.isAdjustableSize());
                mContent.setIsMidSizeAdjustable(node.isMidPointSizeAdjustable());
                mContent.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case ELLIPSED:
                mContent.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case SCROLLABLE:
                mScrollView = new TransparentScrollView(context);
                mScrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The "fade" node property overrides the default of 50. A missing value keeps 50,
                // and an unparsable one also keeps 50 because the exception is swallowed.
                int fadeLength = 50; // Default value
                try {
                    String fadeLengthStr = mNode.getNodePropertyAsStr("fade");
                    if (fadeLengthStr != null) {
                        fadeLength = Integer.parseInt(fadeLengthStr);
                    }
                } catch (Exception ignored) {}

                // A fade length of zero or less, for example "fade" set to "0", leaves the fading
                // edge off.
                if (fadeLength > 0) {
                    mScrollView.setVerticalFadingEdgeEnabled(true);
                    mScrollView.setFadingEdgeLength(fadeLength);
                    mScrollView.setLayerType(LAYER_TYPE_HARDWARE, null);
                }
                if (!mNode.hasScrollbar()) {
                    mScrollView.setVerticalScrollBarEnabled(false);
                    mScrollView.setHorizontalScrollBarEnabled(false);
                }
                // The text view becomes the scroll view's child, and the scroll view becomes the
                // frame's child instead of the text.
                mScrollView.addView(mContent);
                rootView = mScrollView;
                break;
            case DEFAULT:
            default:
                break;
        }

        addView(rootView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always measure to the exact text bounds, plus room for the font's bottom
        int widthSize = mNode.getTextBounds().width();
        // The height adds the font's bottom extent, truncated, to the bounds height, so 100 plus
        // 9.6 gives 109. getLayoutOffsetY moves the view up by the same amount.
        int heightSize = mNode.getTextBounds().height() + (int)mContent.getPaint().getFontMetrics().bottom;
        // EXACTLY specs make the frame ignore any size the parent offered.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ViewUtil.doClip(getNode(), canvas);
        super.onDraw(canvas);
    }

    @Override
    public int getTextWidth() {
        return mNode.getTextBounds().width();
    }

    @Override
    public int getTextHeight() {
        return mNode.getTextBounds().height();
    }

    @Override
    public void measureText(Rect measuredBounds) {
        ViewUtil.measureView(mContent, mNode.getContentWidth(), getBoundsYOffset(), measuredBounds);
    }

    public int getBoundsYOffset() {
        Paint.FontMetrics fontMetrics = mContent.getPaint().getFontMetrics();
        // Ascent is negative, so ascent -30 and descent 8 give -22.
        return (int)(fontMetrics.descent + fontMetrics.ascent);
    }

    @Override
    public void notifyTextAppearanceChanged() {
        mContent.setTextColor(mNode.getColor());
        // Only the colour is reapplied here; size and text changes go through
        // notifyTextSizingChanged.
        invalidate();
    }

    @Override
    public void notifyTextSizingChanged() {
        applyTextProperties();
        // applyTextProperties changes size and text, and requestLayout makes the framework measure
        // the view again with them.
        mContent.requestLayout();
    }

    @Override
    public void setContentDescription(CharSequence description) {
        mContent.setContentDescription(description);
    }

    @Override
    public void setSelected(boolean selected) {
        // A TextView marquee animates only while the view is selected or focused, so selection
        // must reach the inner text view.
        mContent.setSelected(selected);
    }

    private void applyTextProperties() {
        // Check for the normal text span and apply them here
        ViewUtil.applySpanPadding(mNode, mContent);
        // Span padding is applied before the text and font are set.
        mContent.setText(mNode.getText());
        mContent.setTypeface(mNode.getTypeface());
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNode.getFontSize());
        mContent.setMinTextSize(mNode.getMinFontSize());
        mContent.setTextColor(mNode.getColor());

        // Horizontal bits are cleared to keep the current vertical gravity. Each HAlign case
        // replaces the whole value, so those vertical bits survive only for an HAlign outside the
        // three cases.
        int hGravity = mContent.getGravity() & ~(Gravity.HORIZONTAL_GRAVITY_MASK);
        switch (mNode.getHAlign()) {
            case Left:
                hGravity = Gravity.LEFT;
                break;
            case Right:
                hGravity = Gravity.RIGHT;
                break;
            case Center:
                hGravity = Gravity.CENTER_HORIZONTAL;
                break;
        }

        mContent.setGravity(hGravity);

        // Use the node's leading if set, otherwise the font's own leading
        float leading = mNode.getLeading() >= 0 ? mNode.getLeading() : mContent.getPaint().getFontMetrics().leading;
        // A negative node leading means it is unset, and the font's leading is used instead. The
        // value is added as extra spacing with a multiplier of 1.
        mContent.setLineSpacing(leading, 1);

        // Config the paragraphs max lines
        switch (mParagraphType) {
            case ADJUSTABLE:
            case ADJUSTABLE_ELLIPSED:
                // Adjustable types take the node's line limit and then resize the text to fit.
                setMaxLines(mNode.getMaxLines());
                mContent.adjustTextSize();
                break;
            case ELLIPSED:
                // Passing -1 asks setMaxLines to estimate the line count from the bounds height.
                setMaxLines(-1);
                break;
            case SCROLLABLE:
                // The null check covers the constructor's call, which runs before the scroll view
                // exists. Later calls scroll back to the top after the text changes.
                if (mScrollView != null)
                    mScrollView.scrollTo(0, 0);
                break;
            case MARQUEED:
            default:
                break;
        }
    }

    // Handle the max number of lines
    private void setMaxLines(int lines) {
        // -1 is the sentinel for estimating the line count; any other value is applied directly.
        if (lines != -1) {
            mContent.setMaxLines(lines);
        } else {
            // Need to approximate the number of lines separately for the first line. The calculation will thus only
            // be an estimate.
            float firstLineHeight = getFirstLineHeight();
            float followingLineHeight = getFollowingLineHeight();

            float boundingBoxHeight = mNode.getTextBounds().height();
            int adjustedLines = 1;
            if (boundingBoxHeight > firstLineHeight) {
                // For example, bounds of 100, a first line of 30 and following lines of 25 give
                // floor(70 / 25) + 1 = 3 lines. Bounds no taller than the first line keep 1.
                adjustedLines = (int) Math.floor((boundingBoxHeight - firstLineHeight) / followingLineHeight) + 1;
            }

            // Always return at least 1 line
            mContent.setMaxLines(Math.max(adjustedLines, 1));
        }
    }

    private float getFirstLineHeight() {
        Paint.FontMetrics fontMetrics = mContent.getPaint().getFontMetrics();
        // Ascent is negative, so its negation plus the leading gives a positive first-line height.
        return  -fontMetrics.ascent + fontMetrics.leading;
    }

    private float getFollowingLineHeight() {
        Paint.FontMetrics fontMetrics = mContent.getPaint().getFontMetrics();
        // Top is negative. For example, top -32, descent 8 and ascent -28 give -32 + 2 × 36 = 40.
        return  fontMetrics.top + 2 * (fontMetrics.descent - fontMetrics.ascent);
    }

    public float getTextSize() {
        // Returns -1 when no text view exists.
        return mContent != null ? mContent.getTextSize() : -1;
    }

    public ScrollView getScrollView() {
        return mScrollView;
    }

    @Override
    public ViewNode getNode() {
        return mNode;
    }

    @Override
    public int getLayoutOffsetX() {
        // The text bounds' left edge shifts the view right from the node's base position.
        return (int) getNode().getBasePosition().x() + mNode.getTextBounds().left;
    }

    @Override
    public int getLayoutOffsetY() {
        // The view starts the font's bottom extent above the top of the text bounds, which matches
        // the extra height added in onMeasure, and the descender offset re-centres centre-aligned
        // text.
        return (int) getNode().getBasePosition().y() + (mNode.getTextBounds().top - (int)mContent.getPaint().getFontMetrics().bottom) + mDescenderOffset;
    }

    @Override
    public boolean hasOverlappingRendering() { return false; }

    @Override
    public int getAdditionalHeight() { return (int) mContent.getPaint().getFontMetrics().bottom; }

    @Override
    public View focusSearch(View focused, int direction) {
        // A sibling focus node found in the node tree takes priority; otherwise ViewUtil's search
        // is tried, then the framework's.
        Node nextFocusNode = getNode().findSiblingFocusNode(direction);
        if (nextFocusNode != null) {
            return nextFocusNode.getContainer();
        } else {
            // If we cannot find a focus node in our sub-tree, check if any of our siblings
            // return a valid focus answer.
            View focusSearchView = ViewUtil.focusSearch(getNode(), direction);
            return (focusSearchView != null) ? focusSearchView : super.focusSearch(focused, direction);
        }
    }

    public void updateImportantForAccessibility(int accessibilityMode) {
        ViewNode.setImportantForAccessibilityForView(mContent, accessibilityMode);
        // The scroll view is null unless the paragraph is SCROLLABLE.
        ViewNode.setImportantForAccessibilityForView(mScrollView, accessibilityMode);
    }

    private static class TransparentScrollView extends ScrollView {
        public TransparentScrollView(Context context) {
            super(context);
        }
        @Override
        public boolean hasOverlappingRendering() { return false; }
    }

    @Override
    public int getPivotOffsetX() {
        // Pivot calculations use no horizontal offset for this view.
        return 0;
    }
}
