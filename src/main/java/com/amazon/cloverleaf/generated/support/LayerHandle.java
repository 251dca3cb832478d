/*
 * Pairs a scene handle with a layer name; both are set once at construction.
 */
package com.amazon.cloverleaf.generated.support;

public class LayerHandle
{
    public LayerHandle(SceneHandle scene, String layer)
    {
        m_scene = scene;
        m_name = layer;
    }
    // data
    private final SceneHandle m_scene;
    private final String m_name;
}
