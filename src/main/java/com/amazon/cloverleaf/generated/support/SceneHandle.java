package com.amazon.cloverleaf.generated.support;

import com.amazon.cloverleaf.view.SceneView;

/**
 * Base of the generated scene classes; each subclass sets m_view to its scene or subscene view.
 */
public class SceneHandle
{
    public SceneView getView()
    {
        return m_view;
    }
    // data
    protected SceneView m_view;
}
