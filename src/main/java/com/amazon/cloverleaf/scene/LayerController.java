/*
 * Abstract hook that lets a subclass rewrite animated values of one node before they take effect.
 * initialize binds the node, caches its data dimension and then calls onReload, so subclass setup
 * done in onReload can already use getNode. interceptValue routes a property code to one of six
 * overridable no-op methods, each of which may change the values array from idx on; the effect
 * code also receives the Effect looked up by id in the node's animation context.
 */
package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.Dimension;
import Cloverleaf.Data.Vector2;

import com.amazon.cloverleaf.effect.Effect;

public abstract class LayerController
{
    protected void initialize(Node instance)
    {
        mNode = instance;
        mDims = instance.getDataNode().dimension();
        onReload();
    }

    abstract public void onReload();

    public void interceptValue(int prop, int id, float[] values, int idx)
    {
        // Code 1 goes to position, 2 to scale, 3 to pivot, 4 to rotation, 5 to opacity and 7 to
        // effect; id is used only for 7, and any other code is ignored.
        switch (prop)
        {
            case 1:
                {
                    interceptPosition(values, idx);
                }
                break;
            case 3:
                {
                    interceptPivot(values, idx);
                }
                break;
            case 2:
                {
                    interceptScale(values, idx);
                }
                break;
            case 4:
                {
                    interceptRotation(values, idx);
                }
                break;
            case 5:
                {
                    interceptOpacity(values, idx);
                }
                break;
            case 7:
                {
                    interceptEffect(values, idx, getNode().getAnimContext().getEffect(id));
                }
                break;
            default:
                break;
        }
    }

    protected void interceptPosition(float[] values, int index){}
    protected void interceptPivot(float[] values, int index){}
    protected void interceptScale(float[] values, int index){}
    protected void interceptRotation(float[] values, int index){}
    protected void interceptEffect(float[] values, int index, Effect fx){}
    protected void interceptOpacity(float[] values, int index){}

    protected Node getNode()
    {
        return mNode;
    }

    /**
     * mNode is null until initialize runs, so this must not be called earlier; an index of -1
     * means the property is absent.
     */
    public boolean nodePropertExists(String key){
        return mNode.getNodePropertyIndex(key) != -1;
    }

    private Node mNode;
    private Dimension mDims;

    private static Vector2 sCachedVec2 = new Vector2();
}
