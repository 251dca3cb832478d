package com.amazon.cloverleaf.generated.support;

import com.amazon.cloverleaf.animation.ActionSequence;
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
    public ActionSequence actions()
    {
        return m_view.actions();
    }
    // data
    protected SceneView m_view;
}
