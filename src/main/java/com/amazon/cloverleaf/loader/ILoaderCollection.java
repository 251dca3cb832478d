package com.amazon.cloverleaf.loader;

import android.content.Context;

/**
 * This interface provides a way to retrieve {@link SceneLoader}s by name.
 */
public interface ILoaderCollection
{

    /**
     * Tries to find the SceneLoader for the given name, returning an instance of a SceneLoader initialized
     * with the resources data.
     *
     * @param appIdentifier
     *  the name of the scene resources to load.
     * @param context
     *  a valid context.
     * @param shutdownFlags
     *  flags passed on to the loader.
     *
     * @return
     *  the loader containing all required resources or null, if the resources can't be loaded.
     */
    public SceneLoader findLoader(String appIdentifier, Context context, int shutdownFlags);
}
