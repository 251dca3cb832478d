package com.amazon.cloverleafsupportlibrary.controllers;

import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.amazon.cloverleaf.scene.LayerController;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.scene.TextNode;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cloverleafsupportlibrary.utils.CustomTypefaceSpan;
import com.amazon.cloverleafsupportlibrary.utils.SceneViewUtils;

/**
 * Controller of a TextNode which uses a custom font.
 * It holds a reference to the TextNode and color with opacity applied
 */
public class TextStyleController extends LayerController {
    /**
     * This stays null until onReload() runs on a TextNode, so getTextNode() returns null before
     * then.
     */
    private TextNode mTextNode;
    private int mColorWithAlpha = Color.WHITE;

    /**
     * Attempts to find a TextNode layer at 'path',
     * with 'name' replacing the last path segment as the lookup path.
     * If found, it creates a Layer Controller and attaches it to the layer.
     * @param path the dot-separated layer path
     * @param scene the scene to search
     * @param name the layer name replacing the last path segment
     * @return the new controller, or null if no matching text layer was found
     */
    public static TextStyleController createTextStyleController(String path, SceneView scene, String name) {
        if (!TextUtils.isEmpty(name)) {
            String[] tokens = path.split("\\.");
            // The last segment is replaced by name. For example, path "a.b.c" with name "d" looks
            // up "a.b.d".
            tokens[tokens.length-1] = name;
            String objectPath = TextUtils.join(",", tokens);
            // Joining with commas and then swapping commas for dots also turns any comma inside a
            // segment into a dot.
            objectPath = objectPath.replaceAll(",", ".");
            Node layer = scene.findLayer(objectPath);
            // A layer that is not a TextNode gets no controller, and the method returns null.
            if (layer != null && layer instanceof TextNode) {
                TextStyleController controller = new TextStyleController();
                SceneViewUtils.AddLayerController(layer, controller);
                return controller;
            }
        }
        return null;
    }

    @Override
    public void onReload() {
        if (getNode() != null && getNode() instanceof TextNode) {
            mTextNode = (TextNode) getNode();
            // The displayed text is cleared, and the colour with opacity is captured again on each
            // reload.
            mTextNode.setText("");
            setColorWithAlpha();
        }
    }

    @Override
    protected void interceptOpacity(float[] opacityArray, int propertyIndex) {
        // We will handle applying opacity ourselves when setting color
        opacityArray[propertyIndex] = 0;
    }

    private void setColorWithAlpha() {
        mColorWithAlpha = getTextNode().getColor();
        if (getTextNode().getVisual() != null) {
            // The visual's alpha replaces the colour's own alpha. For example, 0.5 * 255 = 127.5
            // truncates to 127.
            mColorWithAlpha = Color.argb((int) (getTextNode().getVisual().getAlpha() * 255),
                    Color.red(mColorWithAlpha), Color.green(mColorWithAlpha), Color.blue(mColorWithAlpha));
        }
    }

    public TextNode getTextNode() {
        return mTextNode;
    }

    public int getColorWithAlpha() {
        return mColorWithAlpha;
    }

    public void setTextStyleSpan(Spannable spannable, int start, int end, Node LocTextControllerLayer) {
        TextNode textNode = getTextNode();
        spannable.setSpan(CustomTypefaceSpan.getUniqueTypefaceSpan(textNode.getTypeface(), spannable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (LocTextControllerLayer instanceof TextNode) {
            // Size is taken relative to the other layer's font. For example, 48 over 24 scales the
            // span by 2.
            spannable.setSpan(new RelativeSizeSpan(textNode.getFontSize() / ((TextNode)LocTextControllerLayer).getFontSize()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // AbsoluteSizeSpan is in pixels here, and the font size is truncated to an int.
            spannable.setSpan(new AbsoluteSizeSpan((int)textNode.getFontSize()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // EXCLUSIVE_EXCLUSIVE keeps these spans from growing when text is inserted at either
        // boundary.
        spannable.setSpan(new ForegroundColorSpan(getColorWithAlpha()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
