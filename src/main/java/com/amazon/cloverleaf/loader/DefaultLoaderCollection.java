package com.amazon.cloverleaf.loader;

import android.content.Context;

import com.amazon.cloverleaf.resource.LRUCache;

import java.io.File;
import java.util.HashMap;

/**
 * Default implementation of {@link ILoaderCollection} caching SceneLoaders internally.
 * All SceneLoaders created by this collection share one root LRU cache.
 */
public class DefaultLoaderCollection implements ILoaderCollection
{
    public DefaultLoaderCollection()
    {
    }

    /**
     * See {@link ILoaderCollection#findLoader(String, Context, int) findLoader}.
     * A loader that is not cached yet is loaded from the private app path first and,
     * if that fails, from the APK.
     */
    @Override
    public SceneLoader findLoader(String loaderName, Context context, int appShutdownFlags)
    {
        // Loaders are cached by name and only successful loads are stored, so a name that failed
        // is tried again on every call.
        if (!m_loaders.containsKey(loaderName))
        {
            // Every loader created here shares the one root LRU cache.
            SceneLoader loader = new SceneLoader(m_rootCache);
            loader.setAPKSkin(m_apkSkinDomain);
            // The private app path takes precedence; the APK is tried only when that load returns
            // false. If both fail, null is returned and nothing is cached.
            if (!loader.loadFromPrivateApp(context, loaderName, appShutdownFlags) &&
                !loader.loadFromAPK(loaderName, context, appShutdownFlags))
            {
                return null;
            }
            else
            {
                m_loaders.put(loaderName, loader);
            }
        }
        return m_loaders.get(loaderName);
    }

    /**
     *  Stores the loaded SceneLoaders by name.
     */
    private HashMap<String, SceneLoader> m_loaders = new HashMap<String, SceneLoader>();

    /**
     *  LRU-Cache shared between the different scene loaders managed by this collection.
     */
    private LRUCache m_rootCache = new LRUCache();

    private String m_apkSkinDomain = "";
    private final static String PREVIEW_PATH = "preview" + File.separator;
}
