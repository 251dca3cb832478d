/*
 * Attaches a LayerController to a scene node by passing it to the node's setController.
 */
package com.amazon.cloverleafsupportlibrary.utils;

import com.amazon.cloverleaf.scene.LayerController;
import com.amazon.cloverleaf.scene.Node;

public class SceneViewUtils {
    public static void AddLayerController(Node node, LayerController controller) {
        node.setController(controller);
    }
}
