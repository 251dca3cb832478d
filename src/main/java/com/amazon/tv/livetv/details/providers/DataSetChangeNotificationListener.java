package com.amazon.tv.livetv.details.providers;

/**
 * A callback interface used by the {@link LiveTvDetailsViewProvider} to indicate a data change
 */
public interface DataSetChangeNotificationListener {
    /**
     * Called with the data name whose bound content should refresh.
     */
    void notifyDataSetChanged(String viewName);
}
