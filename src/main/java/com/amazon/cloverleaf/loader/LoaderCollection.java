package com.amazon.cloverleaf.loader;

import android.content.Context;

import com.amazon.cloverleaf.util.DeviceInfo;

/**
 * This class provides access to the global {@link ILoaderCollection} via
 * {@link #getXMLInstance() getXMLInstance}.
 */
public class LoaderCollection implements ILoaderCollection
{
    /**
     * Private, so getXMLInstance is the only way to obtain an instance.
     */
    private LoaderCollection(ILoaderCollection collection)
    {
        loaderCollection = collection;
    }

    /**
     * See {@link ILoaderCollection#findLoader(String, Context, int) findLoader}, called with flags 0.
     */
    public SceneLoader findLoader(String manifestId, Context manifestContext)
    {
        return findLoader(manifestId, manifestContext, 0);
    }

    @Override
    public SceneLoader findLoader(String loaderName, Context context, int appShutdownFlags)
    {
        // The region-specific name is tried first and the plain name only as a fallback. On an EU
        // device "menu" looks up "menu_fvhd_cert" before "menu".
        SceneLoader loader = loaderCollection.findLoader(getResourceFileName(loaderName), context, appShutdownFlags);
        if (loader == null)
        {
            loader = loaderCollection.findLoader(loaderName, context, appShutdownFlags);
        }
        return loader;
    }

    /**
     * Returns the global instance of the used LoaderCollection.
     */
    public static LoaderCollection getXMLInstance()
    {
        return s_XMLInstance;
    }

    /**
     * One process-wide instance, created when the class loads, wrapping a single
     * DefaultLoaderCollection.
     */
    private static LoaderCollection s_XMLInstance = new LoaderCollection(new DefaultLoaderCollection());
    private final ILoaderCollection loaderCollection;

    private String getResourceFileName(String referenceName)
    {
        //only append certification string when running on an EU device.
        if (DeviceInfo.getInstance().isEuRegion())
        {
            return String.format("%s_%s", referenceName, "fvhd_cert");
        }
        else
        {
            return referenceName;
        }
    }
}
