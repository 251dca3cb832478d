/*
 * Lets a view report its scene ViewNode, its layout offsets on both axes and an additional height.
 */
package com.amazon.cloverleaf.view.node;

import com.amazon.cloverleaf.scene.ViewNode;

public interface INodeView {
    ViewNode getNode();

    int getLayoutOffsetX();

    int getLayoutOffsetY();

    int getAdditionalHeight();
}
