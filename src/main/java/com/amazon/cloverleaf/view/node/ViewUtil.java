package com.amazon.cloverleaf.view.node;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.scene.TextNode;
import com.amazon.cloverleaf.scene.ViewNode;
import com.amazon.cloverleaf.util.ResourceAggregator;
import com.amazon.cloverleaf.view.SceneView;

/**
 * Static helpers for node views. sCachedPath is shared by every doClip call, so those calls must
 * not overlap.
 */
public class ViewUtil {

    private static Path sCachedPath = new Path();

    /**
     * Measures a leaf node view.
     * @param view the view to measure.
     * @param width the maximum width of the View in pixels.
     * @param top the top offset of the resulting bounds
     * @param rect The Rect to populate with bounds
     */
    public static void measureView(View view, int width, int top, Rect rect) {
        // The width is limited to at most 'width'; 'Unspecified' lets the view size its height based on its contents
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        // The width is capped by AT_MOST, and UNSPECIFIED lets the height follow the content.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        // Call measure to ask android to determine our width and height based on our contents
        view.measure(widthSpec, heightSpec);

        int measuredHeight = view.getMeasuredHeight();
        int measuredWidth = view.getMeasuredWidth();
        rect.left = 0;
        rect.top = top;
        rect.right = measuredWidth;
        // The bounds are shifted by top. For example, top = -15 and height 30 give a rect from -15
        // to 15.
        rect.bottom = measuredHeight + top;
    }

    /**
     * Implements all clipping behavior for any node
     * @param node the node that has clipping information
     * @param canvas the canvas to execute the clip on
     */
    public static void doClip(Node node, Canvas canvas) {
        if (node.getCurrentMasks() == null) {
            return;
        }

        Path[] currentMasks = node.getCurrentMasks();
        if (null == currentMasks) {
            return;
        }
        // With several masks, each one is XORed into the clip and then the content rectangle is
        // XORed once more.
        if (1 < currentMasks.length) {
            for (int i = 0; i < currentMasks.length; ++i) {
                canvas.clipPath(currentMasks[i], Region.Op.XOR);
            }
            // rewind() empties the path but keeps its storage. With no moveTo, the outline starts
            // at (0,0) and traces the content bounds.
            sCachedPath.rewind();
            sCachedPath.lineTo(node.getContentWidth(), 0);
            sCachedPath.lineTo(node.getContentWidth(), node.getContentHeight());
            sCachedPath.lineTo(0, node.getContentHeight());
            sCachedPath.lineTo(0, 0);
            canvas.clipPath(sCachedPath, Region.Op.XOR);
        } else {
            // A single mask is applied with clipPath's default op, which intersects it with the
            // clip.
            canvas.clipPath(currentMasks[0]);
        }
    }

    public static View focusSearch(ViewNode node, int direction) {
        SceneView sceneView = node.getInputTarget();
        // Focus search is delegated to the node's input target, keyed by the node's selection
        // event name.
        return sceneView.fireFocusSearchEvent(sceneView, node.getSelectionEventName(), direction);
    }

    public static int getResourceSize(Node node) {
        // A new aggregator is used on every call, so totals are recomputed from the resources and
        // never cached.
        ResourceAggregator countingVisitor = new ResourceAggregator();
        node.visitResources(countingVisitor);
        return countingVisitor.getImageTotal() + countingVisitor.getCachedLayerTotal();
    }

    public static int getImageSize(Node node) {
        ResourceAggregator countingVisitor = new ResourceAggregator();
        node.visitResources(countingVisitor);
        return countingVisitor.getImageTotal();
    }

    public static int getCachedLayerSize(Node node) {
        ResourceAggregator countingVisitor = new ResourceAggregator();
        node.visitResources(countingVisitor);
        return countingVisitor.getCachedLayerTotal();
    }

    /**
     * If the node's text is a SpannableLayout, it might have some font sizing that
     * impacts how the text is laid out. We need to adjust the padding of the control
     * as that will trigger a re-layout of the text.
     * @param node The node that contains the text
     * @param view The view that will display the text
     */
    public static void applySpanPadding(TextNode node, View view) {
        // Only SpannableLayout text carries padding. Other text leaves the view's padding
        // untouched.
        if (node.getText() instanceof TextNode.SpannableLayout) {
            Rect paddingRect = ((TextNode.SpannableLayout) node.getText()).getPadding();
            view.setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);
        }
    }

    public static PorterDuff.Mode blendModeToPorterDuff(ViewNode.BlendMode blendMode) {
        switch(blendMode) {
            case Multiply:
                return PorterDuff.Mode.MULTIPLY;
            case Add:
                return PorterDuff.Mode.ADD;
            case Screen:
                return PorterDuff.Mode.SCREEN;
        }
        // Blend modes not listed above map to null, which callers treat as default drawing.
        return null;
    }
}
