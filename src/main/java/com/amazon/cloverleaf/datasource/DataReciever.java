/*
 * Callback a DataProviderBase invokes to push a bound value or visibility into a named layer.
 */
package com.amazon.cloverleaf.datasource;

public interface DataReciever {
    void handleDataSourceValueChanged(
            DataProviderBase src,
            String dataProperty,
            int[] index,
            String toLayer,
            DataProviderBase.BindingType type );
}
