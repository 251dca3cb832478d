/*
 * Builds an Android text view for a scene node from the node's content and style properties, and
 * keeps that view in step as properties change. The constructor runs inflate, which reads each
 * property inside a beginUpdate/endUpdate batch. It then creates a paragraph view if bounds were
 * given, or a label view if not, and sets the localized text, so the view gets a single sizing
 * notification at the end. Each later setter stores its value and, outside a batch, tells the
 * shared ITextView that appearance or sizing changed. Sizing changes also recompute the docking
 * bounds and the pivot offset.
 */
package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.Content;
import Cloverleaf.Data.SceneNode;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;

import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.resource.ResourceCache;
import com.amazon.cloverleaf.util.ResourceVisitor;
import com.amazon.cloverleaf.view.node.ITextView;
import com.amazon.cloverleaf.view.node.TextNodeParagraphView;
import com.amazon.cloverleaf.view.node.TextNodeView;

public class TextNode extends ViewNode {

    public enum HAlign {
        Left,
        Center,
        Right
    }

    public enum VAlign {
        Top,
        Center,
        Bottom
    }

    public interface SpannableLayout {
        Rect getPadding();
    }

    /**
     * Point size read by inflate; it defaults to 10 when the node has no "point" property.
     */
    private float   mPoint;
    private float   mMinPointSize = 10.0f;
    /**
     * -1 means no line limit was given. inflate sets this only for adjustable-size text.
     */
    private int     mMaxLines = -1;
    /**
     * -1 is what inflate passes when the marquee value is missing or empty; 0 leaves the marquee
     * off.
     */
    private int     mMarqueeRepeat = -1;
    /**
     * Extra spacing added on top of the font size; -1 stands for "auto" or an unset value.
     */
    private float   mLeading = -1;
    private int     mColor;
    /**
     * Non-null bounds select the paragraph view in constructView; null selects the single-label
     * view.
     */
    private Rect    mBounds = null;
    private VAlign  mVAlign = VAlign.Top;
    private HAlign  mHAlign = HAlign.Left;
    private boolean mIsEllipsed = false;
    private boolean mIsMarqueed = false;
    private boolean mHasScrollbar = false;
    private boolean mIsAdjustableSize = false;
    private boolean mIsMidPointSizeAdjustable = false;
    private boolean mHasA11yInterest = false;

    private Typeface  mTypeface;
    private CharSequence mContent;
    private View mVisual;
    /**
     * The same object as mVisual, seen through its text interface. It is null until constructView
     * runs, so no notification may reach it before then.
     */
    private ITextView mTextInterface;
    /**
     * While true, the notify helpers do nothing, so a batch of setters causes one re-layout at
     * endUpdate instead of one per setter.
     */
    private boolean mIsUpdating = false;

    public TextNode(SceneNode data, GroupNode parent, AnimationContext ctx, ResourceCache cache) {
        super(data, parent, ctx);
        inflate(cache);
    }

    @Override
    public View getVisual() {
        return mVisual;
    }

    @Override
    public View getContainer() {
        return mVisual;
    }

    @Override
    public int getContentWidth() {
        return mTextInterface.getTextWidth();
    }

    @Override
    public int getContentHeight() {
        return mTextInterface.getTextHeight();
    }

    public void setText(final CharSequence text) {
        // TextUtils.equals compares characters only and ignores spans, so Spannable text is always
        // re-applied in case only its styling changed.
        if (TextUtils.equals(text, mContent) == false || text instanceof Spannable) {
            mContent = text;
            notifySizingChanged();
            // Only when the accessibility description was given as empty does the visible text
            // double as the description.
            if (mHasA11yInterest) {
                setContentDescription(text, Node.ContentDescSource.NodeContent);
            }
        }
    }

    public CharSequence getText() {
        return mContent;
    }

    public void setIsEllipsed(final boolean ellipsed) {
        mIsEllipsed = ellipsed;
        notifySizingChanged();
    }

    public boolean isEllipsed() {
        return mIsEllipsed;
    }

    public void setHasScrollbar(final boolean hasScrollbar) {
        mHasScrollbar = hasScrollbar;
        notifySizingChanged();
    }

    public boolean hasScrollbar() {
        return mHasScrollbar;
    }

    public void setIsMarqueed(final boolean isMarquee) {
        mIsMarqueed = isMarquee;
        notifySizingChanged();
    }

    public boolean isMarqueed() {
        return mIsMarqueed;
    }

    public void setMarqueeRepeat(final int repeat) {
        mMarqueeRepeat = repeat;
        notifySizingChanged();
    }

    public int getMarqueeRepeat() {
        return mMarqueeRepeat;
    }

    public void setIsAdjustableSize(final boolean isAdjustableSize) {
        mIsAdjustableSize = isAdjustableSize;
        notifySizingChanged();
    }

    public boolean isAdjustableSize() {
        return mIsAdjustableSize;
    }

    public void setIsMidPointSizeAdjustable(final boolean isMidPointSizeAdjustable) {
        // Stores the flag only; unlike most setters here, it sends no sizing notification.
        mIsMidPointSizeAdjustable = isMidPointSizeAdjustable;
    }

    public boolean isMidPointSizeAdjustable() {
        return mIsMidPointSizeAdjustable;
    }

    public void setTypeface(final String fontName, ResourceCache cache) {
        // The typeface comes from the resource cache by name, and the name is kept nowhere on this
        // node.
        mTypeface = cache.getFontResource(fontName);
        notifySizingChanged();
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setFontSize(float point) {
        mPoint = point;
        notifySizingChanged();
    }

    public float getFontSize() {
        return mPoint;
    }

    public void setMinFontSize(float point) {
        mMinPointSize = point;
        notifySizingChanged();
    }

    public float getMinFontSize() {
        return mMinPointSize;
    }

    public void setMaxLines(int lines) {
        mMaxLines = lines;
        notifySizingChanged();
    }

    public int getMaxLines() {
        return mMaxLines;
    }

    public void setLeading(float leading) {
        mLeading = leading;
        notifySizingChanged();
    }

    public float getLeading() {
        return mLeading;
    }

    public void setColor(int color) {
        // Alpha is always forced to fully opaque
        mColor = color | (0xff << 24);
        notifyAppearanceChanged();
    }

    public int getColor() {
        return mColor;
    }

    public void setTextBounds(final Rect pos) {
        // Before constructView, mVisual is null, so inflate may set bounds freely. Afterwards,
        // only a node that already has bounds, and so a paragraph view, may change them.
        if (mVisual != null && mBounds == null) {
            // Internal restriction: we can't switch between a paragraph and a label
            throw new RuntimeException("TextNode only supports updating bounds on an existing paragraph text");
        }
        mBounds = pos;
        notifySizingChanged();
    }

    public Rect getTextBounds() {
        return mBounds;
    }

    public void setHAlign(final HAlign halign) {
        mHAlign = halign;
        notifySizingChanged();
    }

    public HAlign getHAlign() {
        return mHAlign;
    }

    public void setVAlign(final VAlign valign) {
        // Stores the alignment without notifying the view, so the change shows only at the next
        // sizing pass.
        mVAlign = valign;
    }

    public VAlign getVAlign() {
        return mVAlign;
    }

    public void beginUpdate() {
        mIsUpdating = true;
    }

    public void endUpdate() {
        // This calls the view directly rather than notifySizingChanged, so ending a batch does not
        // recompute docking bounds or the pivot offset.
        mIsUpdating = false;
        mTextInterface.notifyTextSizingChanged();
    }

    @Override
    public void visitResources(ResourceVisitor visitor) {
        super.visitResources(visitor);
        // Reports the font name, the loaded typeface and the current point size together, so a
        // visitor can see which font each text node needs.
        visitor.onFont(getTypefaceName(), mTypeface, getFontSize());
    }

    @Override
    protected void handleCachedLayer(final boolean hasCache, final BlendMode blendmode) {
        // The label view applies the blend mode itself; the paragraph view falls back to the base
        // layer handling.
        if (getContainer() instanceof TextNodeView) {
            ((TextNodeView)getContainer()).setBlendMode(blendmode);
        } else {
            super.handleCachedLayer(hasCache, blendmode);
        }
    }

    private void notifyAppearanceChanged() {
        if (mIsUpdating == false) {
            mTextInterface.notifyTextAppearanceChanged();
        }
    }

    private void notifySizingChanged() {
        if (mIsUpdating == false) {
            mTextInterface.notifyTextSizingChanged();
            dockingBoundsChanged();
            // The pivot offset is taken from the view after it has re-measured, so it matches the
            // new text layout.
            setPivotOffsetX(mTextInterface.getPivotOffsetX());
        }
    }

    private String getTypefaceName() {
        // Uses the node's "font" property when it exists, and "Roboto" otherwise.
        return getNodePropertyIndex("font") != -1 ? getNodePropertyAsStr("font") : "Roboto";
    }

    private void inflate(ResourceCache cache) {
        // A text node must carry content; without it, nothing can supply the text or its
        // localization id.
        Content content = getDataNode().content(sCachedContent);
        if (content == null) {
            throw new RuntimeException("Expected node with content");
        }

        // To avoid redundant layouts, notification of text change
        // will be suppressed
        beginUpdate();

        // Each index is -1 when the property is absent; the lookups below use that to fall back to
        // defaults.
        int colorIndex  = getNodePropertyIndex("color");
        int pointIndex  = getNodePropertyIndex("point");
        int posIndex    = getNodePropertyIndex("bounds");
        int alignIndex  = getNodePropertyIndex("align");

        setTypeface(getTypefaceName(), cache);

        // The point size is set before the leading is parsed, because the leading is stored
        // relative to it.
        float stylePointSize = pointIndex != -1 ? getNodePropertyAsFloat(pointIndex) : 10.0f;
        setFontSize(stylePointSize);

        // An absent color gives opaque white; setColor forces full alpha either way.
        int styleColor = colorIndex != -1 ? getNodePropertyAsInt(colorIndex) : 0xffffffff;
        setColor(styleColor);

        HAlign align = HAlign.Left;
        if (alignIndex != -1) {
            final String style = getNodePropertyAsStr(alignIndex);
            // Matching ignores case, and any unknown value such as "justify" leaves the alignment
            // Left.
            if (style.equalsIgnoreCase("left") == false) {
                if (style.equalsIgnoreCase("center")) {
                    align = HAlign.Center;
                } else if (style.equalsIgnoreCase("right")) {
                    align = HAlign.Right;
                }
            }
        }
        setHAlign(align);

        if (posIndex != -1) {
            final String pos = getNodePropertyAsStr(posIndex);
            // The value is "left top width height" separated by single spaces. Left and top are
            // truncated, and width and height are rounded up before being added on, e.g. "10 20
            // 100.4 30.2" gives right 10+101=111 and bottom 20+31=51.
            String[] coords = pos.split(" ");
            Rect bounds = new Rect();
            int left = bounds.left = (int)Float.parseFloat(coords[0]);
            int top = bounds.top =  (int)Float.parseFloat(coords[1]);
            bounds.right = (int)Math.ceil(Float.parseFloat(coords[2]));
            bounds.bottom = (int)Math.ceil(Float.parseFloat(coords[3]));
            bounds.right += left;
            bounds.bottom += top;
            setTextBounds(bounds);

            // The properties below apply only to paragraph text, so they are read only when bounds
            // exist.
            int vertAlignIndex  = getNodePropertyIndex("valign");
            int ellipseIndex    = getNodePropertyIndex("ellipse");
            int scrollIndex     = getNodePropertyIndex("scrollbar");
            int marqueeIndex    = getNodePropertyIndex("marquee");
            int leadingIndex    = getNodePropertyIndex("leading");
            int adjustSizeIndex = getNodePropertyIndex("adjustable");
            int midsizeAdjustIndex = getNodePropertyIndex("midsizeadjustable");
            int minPointIndex   = getNodePropertyIndex("minpoint");
            int maxLinesIndex   = getNodePropertyIndex("maxlines");

            VAlign vertalign = VAlign.Top;
            if (vertAlignIndex != -1) {
                String style = getNodePropertyAsStr(vertAlignIndex);
                if (style.equalsIgnoreCase("top") == false) {
                    if (style.equalsIgnoreCase("center")) {
                        vertalign = VAlign.Center;
                    } else if (style.equalsIgnoreCase("bottom")) {
                        vertalign = VAlign.Bottom;
                    }
                }
            }
            setVAlign(vertalign);

            if (ellipseIndex != -1) {
                final String ellipse = getNodePropertyAsStr(ellipseIndex);
                // The comparison is case sensitive, and "end" is the only value that turns on
                // ellipsizing.
                if (ellipse.equals("end")) {
                    setIsEllipsed(true);
                }
            }
            if (scrollIndex != -1) {
                // Any value other than "false" enables the scrollbar
                final String scroll = getNodePropertyAsStr(scrollIndex);

                if (scroll.equalsIgnoreCase("false") == false) {
                    setHasScrollbar(true);
                }
            }
            int marquee = -1;
            if (marqueeIndex != -1) {
                // A repeat count of 0 disables the marquee
                final String value = getNodePropertyAsStr(marqueeIndex);
                // An empty value keeps repeat at -1 and still turns the marquee on. "3" gives a
                // marquee repeating 3 times, and "0" gives none. A non-numeric value throws
                // NumberFormatException.
                if (TextUtils.isEmpty(value) == false) {
                    marquee = Integer.parseInt(value);
                }
                if (marquee != 0) {
                    setIsMarqueed(true);
                }
            }
            setMarqueeRepeat(marquee);

            float leading = -1.0f;
            if (leadingIndex != -1) {
                final String value = getNodePropertyAsStr(leadingIndex);

                if (value.equalsIgnoreCase("auto") == false) {
                    // The property gives the full line height; the stored leading is what it adds
                    // over the point size, clamped at zero. With point 12, "16" gives 4 and "10"
                    // gives 0.
                    final float leadingSize = Math.max(0.0f, Float.parseFloat(value) - getFontSize());
                    leading = leadingSize;
                }
            }

            if (adjustSizeIndex != -1) {
                final String adjustable = getNodePropertyAsStr(adjustSizeIndex);

                if (adjustable.equalsIgnoreCase("false") == false) {
                    setIsAdjustableSize(true);
                    if (minPointIndex != -1) {
                        final String minsize = getNodePropertyAsStr(minPointIndex);
                        if (TextUtils.isEmpty(minsize) == false) {
                            final float minpoint = Float.parseFloat(minsize);
                            // The point-size variable is reused, so with no minpoint, or an empty
                            // one, the minimum font size equals the style point size. Point 14
                            // alone gives a minimum of 14.
                            stylePointSize = minpoint;
                        }
                    }

                    setMinFontSize(stylePointSize);

                    if (midsizeAdjustIndex != -1) {
                        final String midsizeadjutable = getNodePropertyAsStr(midsizeAdjustIndex);
                        if (midsizeadjutable.equalsIgnoreCase("false") == false) {
                            setIsMidPointSizeAdjustable(true);
                        }
                    }

                    // The line limit is read only for adjustable text. Otherwise mMaxLines keeps
                    // its -1 default.
                    int maxLines = -1;
                    if (maxLinesIndex != -1) {
                        String value = getNodePropertyAsStr(maxLinesIndex);
                        if (TextUtils.isEmpty(value) == false) {
                            maxLines = Integer.parseInt(value);
                        }
                    }
                    setMaxLines(maxLines);
                }
            }

            // This runs for every bounded node, so "auto" or a missing value leaves -1.
            setLeading(leading);
        }

        int accessibilityIndex = getNodePropertyIndex("accessibility_desc");

        // An empty description means the text content is used as the description
        if (accessibilityIndex != -1) {
            String desc = getNodePropertyAsStr(accessibilityIndex);
            // The flag is set before setText below, so the initial text already becomes the
            // content description.
            mHasA11yInterest = desc.length() == 0;
        }

        // The view must exist before the text is set, and before endUpdate sends its notification
        // to mTextInterface.
        constructView();

        // Always set the text after the view has been created
        String translation = cache.getLocalizedResource(content.locId());
        if (translation != null) {
            setText(translation);
        } else {
            // no translation available, fall back to the raw content value
            setText(content.value());
        }

        endUpdate();
    }

    private void constructView() {
        // The parent's container supplies the Context, so the parent must already have a view.
        Context ctx = getParent().getContainer().getContext();
        if (mBounds != null) {
            mVisual = new TextNodeParagraphView(ctx, this);
        } else {
            mVisual = new TextNodeView(ctx, this);
        }
        // Both view classes are used through ITextView, so each must implement it or this cast
        // fails.
        mTextInterface = (ITextView)mVisual;
    }

    public void calcDockBounds(Rect bounds) {
        // The view fills the given Rect with the measured size of its text; this Rect is also what
        // internalCalcDockingBounds returns.
        mTextInterface.measureText(bounds);
    }

    @Override
    protected void internalSetContentDescription(CharSequence desc) {
        mTextInterface.setContentDescription(desc);
    }

    @Override
    protected Rect internalCalcDockingBounds() {
        Rect bounds = new Rect();
        calcDockBounds(bounds);
        return bounds;
    }

    @Override
    protected void internalDockingBoundsChanged(Rect bounds) {
        // Visible text measures its own bounds
        if (getContainer().getVisibility() == View.VISIBLE) {
            // Text that is not visible falls back to the base class's bounds instead of being
            // measured.
            calcDockBounds(bounds);
        } else {
            super.internalDockingBoundsChanged(bounds);
        }
    }

    @Override
    public void postInflate() {
        super.postInflate();

        final View v = getContainer();
        final int importance = getImportantForAccessibility();
        // Only the paragraph view receives the importance, and only when it is above zero.
        if (v instanceof TextNodeParagraphView && importance > 0) {
            ((TextNodeParagraphView)v).updateImportantForAccessibility(importance);
        }
    }
}
