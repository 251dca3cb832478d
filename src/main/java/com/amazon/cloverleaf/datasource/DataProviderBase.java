package com.amazon.cloverleaf.datasource;

import android.view.View;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.view.SceneView;

import java.util.ArrayList;

public abstract class DataProviderBase {

    /**
     * Apply bindings previously registered records
     * Can be called whenever the contents and indexing of this data source changes.
     */
    public void notifyDataChanged(String dataName) {
        // A null dataName reapplies every binding; otherwise only bindings whose DataName equals
        // it are applied.
        for (BoundLayer binding : m_bindings)
        {
            if (dataName == null || binding.DataName.equals(dataName) )
                applyValue(binding);
        }
        // update sub scenes
        // allows datasets to be passed down the hierarchy
        for(SubSceneBinding binding : m_subSceneBindings)
        {
            // Sub scenes receive the same dataName, so null refreshes all of their assignments
            // too.
            binding.notifyDataChanged(this,dataName);
        }
    }

    public void onProviderBound(SceneView hostView) {
        // Default implementation is empty.
    }

    public void onProviderUnbound(SceneView hostView) {
        // Default implementation is empty.
    }

    public void bind( SubSceneBinding binding )
    {
        if ( binding == null )
            return;
        // Duplicates are not checked; adding the same binding twice means it is notified twice per
        // change.
        m_subSceneBindings.add(binding);
        // push the current values to the sub scene immediately
        binding.notifyDataChanged(this,null);
    }

    public void unbind( SubSceneBinding binding )
    {
        m_subSceneBindings.remove(binding);
    }

    public void bind( DataReciever reciever, String layerName, String dataName, int[] index, BindingType type ) {

        BoundLayer binding = null;
        for (BoundLayer it : m_bindings)
        {
            // A binding is identified by receiver, layer and type. Binding again with the same
            // three only replaces the data name and index.
            if (it.Reciever == reciever && it.Layer.equals(layerName) && it.Type == type)
            {
                binding = it;
                break;
            }
        }
        if ( binding == null )
        {
            binding = new BoundLayer();
            binding.Reciever = reciever;
            binding.Layer = layerName;
            binding.Type = type;
            m_bindings.add( binding );
        }
        binding.DataName = dataName;
        binding.Index = index;

        // The current value is pushed at once rather than waiting for the next notifyDataChanged.
        applyValue(binding);
    }

    public void unbind( DataReciever reciever )
    {
        // i-- keeps the loop on the element shifted into the removed slot, so adjacent matches are
        // also removed.
        for (int i = 0; i < m_bindings.size(); ++i)
            if (m_bindings.get(i).Reciever == reciever)
                m_bindings.remove(i--);
    }

    /**
     * Implemented by the derived values to gather
     * return the data providers first available item.
     */
    public abstract View getView(String dataName, int[] index, Node context);

    /**
     * Implemented by the derived values to gather
     * text representation of data
     *
     * Returns null for element types that do not have a text representation
     */
    public abstract CharSequence getTextSpan(String dataName, int[] index, Node context);

    public CharSequence getDescription(String dataName,int[] index, Node context) { return null; }

    public abstract void updateView( View view, String dataName, int[] index, Node context );

    public View refreshView( View view, String dataName, int[] index, Node context )
    {
        // By default the view is updated in place and the same instance is returned.
        updateView(view, dataName, index, context);
        return view;
    }

    /** Inheriting classes
     * call this in case programability needs to access data directly
     */
    void applyValue( BindingType type, String dataName, int[] index, DataReciever reciever, String toLayer )
    {
        // The provider passes itself as the source, so the receiver can query it back for the
        // value.
        reciever.handleDataSourceValueChanged( this, dataName, index, toLayer, type);
    }

    /** Inheriting classes
     * call this in case data source fails to resolve property name
     */
    public void bindError( String dataName )
    {
        // Always throws; it never returns normally.
        throw new RuntimeException("Unable to find property "+dataName+" for data provider "+this);
    }

    private static class BoundLayer
    {
        public DataReciever Reciever;
        public String Layer;
        public String DataName;
        public int[] Index;
        public BindingType Type;
    }
    private ArrayList<BoundLayer> m_bindings = new ArrayList<BoundLayer>();
    private ArrayList<SubSceneBinding> m_subSceneBindings = new ArrayList<SubSceneBinding>();

    private void applyValue( BoundLayer binding )
    {
        applyValue(binding.Type,binding.DataName,binding.Index,binding.Reciever,binding.Layer);
    }

    public enum BindingType
    {
        Value,
        Visibility,
    }
}
