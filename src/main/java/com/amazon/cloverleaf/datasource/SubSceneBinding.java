/*
 * Carries data from a parent provider into nested scenes by variable name. Assignments map a
 * variable to a data name and index path, and bindings map a variable to a layer of a sub-scene
 * view. On a change, notifyDataChanged pairs each matching assignment with every binding of the
 * same variable and has the provider push the value into that SceneView. Assignments can be parsed
 * from scene node properties or copied from another instance.
 */
package com.amazon.cloverleaf.datasource;

import Cloverleaf.Data.Property;
import Cloverleaf.Data.SceneNode;

import com.amazon.cloverleaf.view.SceneView;

import java.util.ArrayList;

public class SubSceneBinding {

    private ArrayList<Binding> m_Binding = new ArrayList<Binding>();
    private ArrayList<Assignment> m_Assignments = new ArrayList<Assignment>();
    /**
     * One scratch Property reused while reading node properties, shared by every call of the
     * static parser.
     */
    private static final Property sCachedProperty = new Property();

    public static class Context
    {
        public Context() {
            m_CurrentBindings = new ArrayList<String>();
        }

        public Context( Context copyOf ) {
            m_CurrentBindings = new ArrayList<String>( copyOf.m_CurrentBindings.size() );
            for (String name : copyOf.m_CurrentBindings )
                m_CurrentBindings.add(name);
        }

        public boolean hasBinding( String name ) {
            return m_CurrentBindings.contains( name );
        }

        /**
         * Returns a copy holding this context's names plus the variables bound in the given
         * sub-scene, and leaves this context unchanged.
         */
        public Context extend( SubSceneBinding sub_Scene ) {
            Context ctx = new Context( this );
            for ( Binding it : sub_Scene.m_Binding )
                ctx.m_CurrentBindings.add( it.VarName );
            return ctx;
        }

        private final ArrayList<String> m_CurrentBindings;
    }
    public static void PopulateSubSceneBindings( SubSceneBinding binding, SceneNode node )
    {
        String idx;
        for (int i = 0, n = node.propertiesLength(); i < n; ++i)
        {
            Property prop = node.properties(sCachedProperty, i);
            // Handles only properties keyed subscene_varbind, in any letter case.
            if (prop.key().equalsIgnoreCase("subscene_varbind")) {

                String an = prop.strValue();
                int iSrc = an.indexOf(':');
                int iIdx = an.lastIndexOf( ':' );
                String var = an.substring(0, iSrc);

                int[] index = DataProviderV2.NO_INDEX;

                // One colon, as in x:items, gives data name items with no index. Two colons, as in
                // x:items:3, give data name items and index path {3}.
                if ( iSrc == iIdx ) // no indexing
                {
                    idx = an.substring( iSrc+1 );
                }
                else
                {
                    String arrayIndex = an.substring(iIdx+1);
                    idx = an.substring( iSrc+1, iIdx );
                    index = new int[]{ Integer.parseInt(arrayIndex)};
                }
                binding.assign(var,idx,index);
            }
        }
    }

    private class Assignment
    {
        public String VarName;
        public String DataSource;
        public int[] Index;
    }

    private class Binding
    {
        public String VarName;
        public SceneView SubScene;
        public String Layer;
        public DataProviderBase.BindingType Type;
    }

    public void assign( String variableName, String ds, int[] indexPath )
    {
        Assignment assignment = null;
        // A matching variable name updates the existing assignment in place, so a later assign for
        // the same name replaces its data name and path.
        for (Assignment it : m_Assignments) {
            if (it.VarName.equals(variableName))
                assignment = it;
        }
        if (assignment == null)
        {
            assignment = new Assignment();
            assignment.VarName = variableName;
            m_Assignments.add(assignment);
        }
        assignment.DataSource = ds;
        assignment.Index = indexPath;
    }

    public void bind( String variableName, SceneView subScene, String layer, DataProviderBase.BindingType bindType )
    {
        Binding binding = null;
        for (Binding it : m_Binding)
        {
            // A sub-scene and layer pair holds only one binding, and rebinding it switches its
            // variable and type.
            if (it.SubScene==subScene && it.Layer.equals(layer))
                binding = it;
        }
        if ( binding == null )
        {
            binding = new Binding();
            binding.SubScene = subScene;
            binding.Layer = layer;
            m_Binding.add(binding);
        }
        binding.VarName = variableName;
        binding.Type = bindType;
    }

    public void clearBindings()
    {
        m_Binding.clear();
    }

    /**
     * Shares the source's Assignment objects rather than copying them.
     */
    public void reassign( SubSceneBinding copyAssignmentsFrom ) {
        m_Assignments.clear();
        for(Assignment it : copyAssignmentsFrom.m_Assignments)
            m_Assignments.add(it);
    }

    /**
     * Largest item count over all assigned data names, or zero when there are no assignments.
     */
    public int getArrayItemCount( DataProviderV2 data )
    {
        int count = 0;
        for (Assignment src : m_Assignments)
            count = Math.max( data.getItemCount(src.DataSource, src.Index), count );
        return count;
    }

    public void notifyDataChanged( DataProviderBase data, String dataName ) {

        for (Assignment src : m_Assignments)
        {
            // A null data name refreshes every assignment.
            if ( dataName == null || src.DataSource.equals(dataName) )
            {
                for (Binding binding : m_Binding)
                    if ( binding.VarName.equals( src.VarName ) )
                        applyValue( data, src.DataSource, src.Index, binding );
            }
        }
    }

    private void applyValue( DataProviderBase data, String dataName, int[] index, Binding binding )
    {
        data.applyValue(binding.Type, dataName, index, binding.SubScene, binding.Layer);
    }


}
