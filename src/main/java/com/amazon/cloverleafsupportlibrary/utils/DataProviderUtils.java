/*
 * Concatenates text spans fetched from a data provider into one SpannableStringBuilder and styles
 * each appended piece. Sources and styles are paired by position. Each style is applied by a
 * TextStyleController built from the node's path within its scene. An empty builder comes back
 * when the node is null, its owner yields no scene, or the source property is absent.
 */
package com.amazon.cloverleafsupportlibrary.utils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cloverleafsupportlibrary.controllers.TextStyleController;

/**
 * Builds styled text from the node properties "spannable_sources" (data names) and "spannable_styles" (style layers), both comma separated.
 */
public class DataProviderUtils {
    public static CharSequence GetStyledSpannable(Node node, DataProviderBase provider) {
        final SpannableStringBuilder result = new SpannableStringBuilder();
        // A null node, or an owner whose get returns null, leaves scene null, so the method
        // returns the empty builder.
        final SceneView scene = node == null ? null : node.getOwner().get();
        if (scene == null || node.getNodePropertyIndex("spannable_sources") == -1) {
            return result;
        }
        final String[] sources = node.getNodePropertyAsStr("spannable_sources").split(",");
        // Styles are optional. Sources beyond the style count are appended unstyled: with sources
        // "a, b, c" and styles "bold", only the span for a is styled.
        final String[] styles = node.getNodePropertyIndex("spannable_styles") != -1
                ? node.getNodePropertyAsStr("spannable_styles").split(",") : new String[0];
        final String path = node.getNodePath(scene);
        for (int i = 0; i < sources.length; ++i) {
            // Empty or null spans are skipped, but styles still pair by index i. With sources a, b
            // and styles s1, s2, an empty a means b receives s2, and s1 goes unused.
            final CharSequence text = provider.getTextSpan(sources[i].trim(), new int[] { -1 }, node);
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            // start is captured before appending, so the style covers exactly this span, from
            // start to the new length.
            final int start = result.length();
            result.append(text);
            if (i < styles.length) {
                final TextStyleController controller = TextStyleController.createTextStyleController(path, scene, styles[i].trim());
                if (controller != null) {
                    controller.setTextStyleSpan(result, start, result.length(), node);
                }
            }
        }
        return result;
    }
}
