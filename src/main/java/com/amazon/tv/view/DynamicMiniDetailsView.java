/*
 * Frame that takes its size straight from the parent's measure spec, skips the normal layout pass
 * and positions its children from onDraw instead. requestLayout only triggers a redraw, and
 * invalidations raised by children while they are being positioned are not passed up. Children
 * hidden through pseudo-visibility are not drawn. Focus is kept in an internal flag: the
 * ActionHandler clears it when a child is clicked or the window loses focus, deactivates the
 * activated child and tells the listener. To accessibility services the view presents itself as
 * one focusable item.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

import com.amazon.tv.carousel.minidetails.IMiniDetailsListener;
import com.amazon.tv.carousel.minidetails.IMiniDetailsProvider;
import com.amazon.tv.carousel.minidetails.IMiniDetailsView;
import com.amazon.tv.input.KeyboardActionHandler;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.guide.minidetails.MiniDetailsManager;
import com.amazon.tv.util.PseudoVisibilityUtils;

import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * <p>Displays the metadata for the currently focused carousel item.
 * <p>
 *
 */
public class DynamicMiniDetailsView extends FrameLayoutLTR implements IMiniDetailsView
{
    /**
     * Compared by identity in getViewIsFocusable; an autoboxed true is the cached Boolean.TRUE, so
     * a tag set as true or Boolean.TRUE matches, but a separately constructed Boolean would not.
     */
    private static final Boolean VIEW_FOCUSABLE = true;
    private static final Boolean VIEW_NONFOCUSABLE = false;
    
    /**
     * The set of layout templates of this view.
     */
    private final ArrayList<Object> mLayouts = new ArrayList<Object>();

    private final SparseArray<SparseArray<View>> mInflatedResources = new SparseArray<SparseArray<View>>();

    private final DimmingColorFilter mDimmingColorFilter = new DimmingColorFilter(1.0f);

    private final ActionHandler mActionHandler = new ActionHandler();

    /**
     * A single LayoutParams object is handed out as the default to every child of every instance,
     * so a change made through one child is seen by all of them.
     */
    private static FrameLayout.LayoutParams sLayoutParams;

    /**
     * Separate from Android view focus; isFocused reports this flag, and releaseFocus clears it.
     */
    private boolean mIsFocused = false;

    /**
     * True only while positionViews runs, so that invalidateChildInParent swallows child
     * invalidations caused by repositioning.
     */
    private boolean mIsPositioning;

    private int mMetadataHeight;
    private int mDescriptionLineHeight;
    private int mDescriptionLineDescent;

    protected class ActionHandler extends KeyboardActionHandler implements OnClickListener
    {
        /**
         * The child currently marked as activated; releaseFocus deactivates it and clears it.
         */
        private View mFocused = null;

        /**
         * The listener interested in the button inputs.
         */
        public IMiniDetailsListener mActionListener = null;

        private void releaseFocus()
        {
            // The view and its id are captured before mFocused is cleared, because the listener is
            // notified with them afterwards; the listener is only called if a child was focused.
            final View formerlyFocusedView = mFocused;
            final int formerlyFocusedViewId = formerlyFocusedView != null ? formerlyFocusedView
                    .getId() : View.NO_ID;

            setFocusImpl(false);
            if (mFocused != null)
            {
                mFocused.setActivated(false);
                mFocused = null;
            }

            if (mActionListener != null && formerlyFocusedView != null)
            {
                mActionListener.onLeaveMiniDetails(DynamicMiniDetailsView.this, formerlyFocusedViewId,
                        formerlyFocusedView);
            }
        }

        @Override
        public void onClick(View v)
        {
            if (mActionListener != null)
            {
                // The listener sees the click while the focus flag and the activated child are
                // still in place, before releaseFocus clears them.
                mActionListener.onMiniDetailsItemClicked(DynamicMiniDetailsView.this, v.getId(), v);
            }

            // A click always releases the focus.
            releaseFocus();
        }
    }

    public DynamicMiniDetailsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        mMetadataHeight = getResources().getDimensionPixelSize(R.dimen.mini_detail_metadata_height);
        mDescriptionLineHeight = getResources().getDimensionPixelSize(R.dimen.mini_detail_description_line_height);
        mDescriptionLineDescent = getResources().getDimensionPixelSize(R.dimen.mini_detail_description_line_descent);

        // ViewGroups skip onDraw by default, and onDraw is where children get positioned.
        setWillNotDraw(false);

        // Expose this view to accessibility services as a single item
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams()
    {
        // Created on first use and then reused by every instance.
        if(sLayoutParams == null)
            sLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        return sLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both dimensions must be bounded, since the spec sizes become the measured size directly:
        // AT_MOST 1920 measures as 1920 just as EXACTLY 1920 does. Children are not measured here.
        if(widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED)
            throw new InvalidParameterException("MeasureSpec.UNSPECIFIED not supported for mini details");

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Empty because children are placed in positionViews during drawing.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // Do nothing
    }

    @Override
    public void requestLayout()
    {
        // A child's layout request becomes a redraw, which runs positionViews through onDraw
        // rather than a layout pass.
        invalidate();
    }

    @Override
    public ViewParent invalidateChildInParent(int[] locationInParent, Rect dirtyInOut)
    {
        if(mIsPositioning)
            return null;

        return super.invalidateChildInParent(locationInParent, dirtyInOut);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Positioning happens before super.onDraw, and therefore before the children are drawn in
        // the later dispatch.
        positionViews();
        super.onDraw(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime)
    {
        // Children hidden by pseudo-visibility are skipped while their own visibility stays
        // untouched; returning false reports that no further invalidation is needed.
        if(!PseudoVisibilityUtils.getViewIsVisible(child))
            return false;

        return super.drawChild(canvas, child, drawingTime);
    }

    private void positionViews()
    {
        if(!isActiveLayoutAttached())
            return;

        mIsPositioning = true;

        try
        {
            int myWidth = getMeasuredWidth();
            int myHeight = getMeasuredHeight();
            // AT_MOST specs limit each child to this view's measured size while still letting it
            // be smaller.
            int maxWidth = MeasureSpec.makeMeasureSpec(myWidth, MeasureSpec.AT_MOST);
            int maxHeight = MeasureSpec.makeMeasureSpec(myHeight, MeasureSpec.AT_MOST);
            throw null;
        }
        finally
        {
            // Reset in finally so that invalidation passes through again even if positioning
            // throws.
            mIsPositioning = false;
        }
    }

    @Override
    public boolean isFocused()
    {
        return mIsFocused;
    }

    private void setFocusImpl(boolean focused)
    {
        mIsFocused = focused;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode)
    {
        if(!isActiveLayoutAttached())
            return;

        throw null;
    }

    /**
     * Untagged views and a null view get the caller's default; for example, a tag of Boolean.FALSE
     * gives false, and no tag with a default of true gives true.
     */
    private static boolean getViewIsFocusable(View view, boolean defaultIfNotTagged)
    {
        boolean result;
        if (view != null)
        {
            Object isFocusable = view.getTag(R.id.mini_details_view_focusable_tag);
            if(isFocusable != null)
                result = isFocusable == VIEW_FOCUSABLE;
            else
                result = defaultIfNotTagged;
        }
        else
        {
            result = defaultIfNotTagged;
        }

        return result;
    }

    public void setForceEllipsized(boolean forceEllipsized)
    {
        if(!isActiveLayoutAttached())
            return;

        throw null;
    }

    @Override
    public void setListener(IMiniDetailsListener actionListener)
    {
        mActionHandler.mActionListener = actionListener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        // Losing window focus drops the internal focus and notifies the listener, the same path a
        // click takes.
        if(!hasWindowFocus)
            mActionHandler.releaseFocus();
    }

    public ActionHandler getActionHandler()
    {
        return mActionHandler;
    }

    public void setMiniDetailsProvider(IMiniDetailsProvider miniDetailsProvider)
    {
    }

    public void setMiniDetailsManager(MiniDetailsManager miniDetailsManager)
    {
    }

    public String getStyle()
    {
        throw null;
    }

    /* package */
    public MiniDescriptionTextView getDescriptionView()
    {
        // isActiveLayoutAttached returns false as written, so this method returns null, and
        // positionViews, addFocusables and setForceEllipsized stop at their guard.
        if(isActiveLayoutAttached())
            throw null;

        return null;
    }

    private boolean isActiveLayoutAttached()
    {
        return false;
    }

    public IMiniDetailsProvider getMiniDetailsProvider()
    {
        return null;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info)
    {
        super.onInitializeAccessibilityNodeInfo(info);

        // Announce who we are
        info.setClassName(getClass().getName());

        // Let the services know we are a focusable widget
        info.setFocusable(true);

        // Set focused state if we are
        info.setFocused(mIsFocused);
    }

    /**
     * For a child host, focusability is read from its tag with a default of true, and its focused
     * state mirrors its activated state, which the ActionHandler sets and clears.
     */
    private AccessibilityDelegate mAccessibilityDelegate =
            new AccessibilityDelegate()
            {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info)
                {
                    super.onInitializeAccessibilityNodeInfo(host, info);

                    boolean isFocusable = getViewIsFocusable(host, true);

                    info.setFocusable(isFocusable);
                    info.setFocused(host.isActivated());
                }
            };
}
