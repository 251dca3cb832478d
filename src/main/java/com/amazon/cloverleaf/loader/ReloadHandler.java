package com.amazon.cloverleaf.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.amazon.cloverleaf.util.SystemPropertyUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Broadcast receiver handling the fast-preview reload of scenes.
 * Reloadable objects register themselves via {@link #registerHandler(IReloadable)}
 * and are notified through {@link IReloadable#onReload(SceneLoader)} after their
 * scene has been reloaded. Only active in debug builds.
 */
public class ReloadHandler extends BroadcastReceiver
{
    /**
     * Handlers are held weakly so registration does not keep them alive; cleared references are
     * pruned in onReceive.
     */
    private ArrayList<WeakReference<IReloadable>> m_handlers = new ArrayList<WeakReference<IReloadable>>();
    private SceneLoader m_loader;
    private Context m_context;

    /**
     * Does nothing outside debug builds. A handler already present, compared by identity, is not
     * added a second time.
     */
    public void registerHandler(IReloadable handler)
    {
        //fast preview only valid in debug mode
        if (SystemPropertyUtils.isDebugBuild())
        {
            //don't register twice
            for (Iterator<WeakReference<IReloadable>> it = m_handlers.iterator(); it.hasNext(); )
            {
                WeakReference<IReloadable> rr = it.next();
                IReloadable r = rr.get();
                if (r == handler)
                {
                    return;
                }
            }
            //not found -> add new
            m_handlers.add(new WeakReference<IReloadable>(handler));
        }
    }

    /**
     * Removes every entry that refers to this handler by identity. Outside debug builds nothing
     * was registered, so nothing is done.
     */
    public void unregisterHandler(IReloadable handler)
    {
        //fast preview only valid in debug mode
        if (SystemPropertyUtils.isDebugBuild())
        {
            for (Iterator<WeakReference<IReloadable>> it = m_handlers.iterator(); it.hasNext(); )
            {
                if (it.next().get() == handler)
                {
                    it.remove();
                }
            }
        }
    }

    @Override
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    /**
     * Unregisters only if initializeContext has set a context, which happens only in debug builds.
     */
    public void destroy()
    {
        if (null != m_context)
        {
            m_context.unregisterReceiver(this);
            m_context = null;
        }
    }

    public void setSceneLoader(SceneLoader loader)
    {
        m_loader = loader;
    }

    public void initializeContext(Context context)
    {
        //fast preview only valid in debug mode
        if (SystemPropertyUtils.isDebugBuild())
        {
            // When called again with a new context, the receiver is first unregistered from the
            // old one, so it is never registered twice.
            if (null != m_context)
            {
                m_context.unregisterReceiver(this);
            }
            m_context = context;

            IntentFilter filter = new IntentFilter();
            // Only the com.amazon.cloverleaf.Reload broadcast reaches onReceive.
            filter.addAction("com.amazon.cloverleaf.Reload");
            m_context.registerReceiver(this, filter);
        }
    }

    /**
     * Reloads the scene named in the intent extras and notifies all registered handlers using that scene.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        //fast preview only valid in debug mode
        boolean isDebugBuild = SystemPropertyUtils.isDebugBuild();
        // Outside debug builds a broadcast only shows a message; nothing is reloaded.
        if (!isDebugBuild)
        {
            Toast.makeText(context, "Unable to do Fast Preview in non-debug build!\nInstall a userdebug image.",
                    2000).show();
            return;
        }
        else if (null != intent.getExtras() && null != intent.getExtras().get("name"))
        {
            // Name of the manifest
            String manifestFilename = intent.getExtras().get("name").toString();
            // The optional "scene" extra names the source to match. Without it the manifest file
            // name is used both for loading and for matching.
            String manifestName = intent.getExtras().containsKey("scene") ? intent.getExtras().get("scene").toString()
                    : manifestFilename;
            boolean loadInternalManifest = intent.getExtras().getBoolean("internal");
            ArrayList<IReloadable> toHandle = new ArrayList<ReloadHandler.IReloadable>();

            boolean reload = false;
            // Cleared weak references are removed during the scan; the index is stepped back so
            // the entry that slides into this slot is not skipped.
            for (int ii = 0; ii < m_handlers.size(); ++ii)
            {
                WeakReference<IReloadable> weakref = m_handlers.get(ii);
                IReloadable reloadable = weakref.get();
                if (null == reloadable)
                {
                    m_handlers.remove(ii);
                    --ii;
                }
                else
                {
                    String reloadableManifest = reloadable.getSource();
                    // Only handlers whose current source equals manifestName are collected; if
                    // none match, nothing is loaded.
                    if (null != reloadableManifest && reloadableManifest.equals(manifestName))
                    {
                        toHandle.add(reloadable);
                        reload = true;
                    }
                }
            }
            if (reload)
            {
                boolean loaded = false;
                if (!loadInternalManifest)
                {
                    // SD-card reloads read from the preview folder. The name "menu" ends up as
                    // /sdcard/preview/menu.fb in loadFromSDCard, with "menu" as the source name.
                    String fullFilename = "preview" + File.separator + manifestFilename;
                    loaded = m_loader.loadFromSDCard(fullFilename, context, manifestFilename);
                    if (!loaded)
                    {
                        Toast.makeText(context,
                                "Unable to load scene from SDCard, is READ_EXTERNAL_STORAGE enabled?",
                                2000).show();
                    }
                }
                else
                {
                    // Internal reloads go through loadFromAPK, which uses the skin domain when one
                    // is set.
                    loaded = m_loader.loadFromAPK(manifestFilename, context);
                }
                if (loaded)
                {
                    // Iterate starting from the end of the list.
                    for (int ii = toHandle.size() - 1; ii >= 0; --ii)
                    {
                        IReloadable reloadable = toHandle.get(ii);
                        // The source is checked again because an earlier onReload may have
                        // switched this handler to a different manifest.
                        String reloadableManifest = reloadable.getSource();
                        if (null == reloadableManifest || !reloadableManifest.equals(manifestName))
                        {
                            continue; // manifest changed by other handler
                        }
                        reloadable.onReload(m_loader);
                    }
                }
            }
        }
    }

    /**
     * Self-reloadable object
     */
    public static interface IReloadable
    {
        /**
         * Called after the scene of this object has been reloaded.
         * @param loader the loader that reloaded the scene.
         */
        public void onReload(SceneLoader loader);

        /**
         * Provide the currently loaded manifest
         */
        public String getSource();
    }
}
