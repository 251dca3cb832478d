package com.amazon.cloverleaf.loader;

import Cloverleaf.Data.Scene;
import Cloverleaf.Data.SceneContext;

import android.annotation.SuppressLint;
import android.content.Context;

import com.amazon.cloverleaf.remote.Downloader;
import com.amazon.cloverleaf.resource.ILRUCache;
import com.amazon.cloverleaf.resource.LRUBinding;
import com.amazon.cloverleaf.resource.ResourceCache;
import com.amazon.cloverleaf.util.CloverleafTraceUtils;
import com.amazon.cloverleaf.view.SceneView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Loads scene-files from different sources (APK, content provider, SD-card, private app path)
 * and instances the contained scenes into views.
 *
 * @note
 *  This class is not thread-safe.
 */
public class SceneLoader
{
    private String m_filename;
    private String m_apkSkinDomain;

    /**
     * One loaded scene file: its source name, its parsed scene data and a resource cache bound to
     * the shared root cache under that name.
     */
    private static class SceneSource
    {
        public SceneSource(String name, ILRUCache cache)
        {
            mSource = name;
            mCache = new ResourceCache(new LRUBinding(mSource, cache));
        }

        /**
         * Replaces the scene data and the provider but keeps the same ResourceCache object, so
         * references to it remain valid across reloads.
         */
        public void reset(SceneContext context, ResourceCache.ResourceProvider provider)
        {
            mContext = context;
            mCache.reset(mContext.resourceCollection(), provider);
        }

        public SceneContext getSceneContext()
        {
            return mContext;
        }

        public String getSourceName()
        {
            return mSource;
        }

        public ResourceCache getResourceCache()
        {
            return mCache;
        }

        private String mSource;
        private SceneContext mContext;

        private ResourceCache mCache;
    }

    /* Contains a loaded scene and the name of it's source. */
    public static class SceneResult
    {
        public SceneResult(String sourceScene, Scene scene)
        {
            SourceName = sourceScene;
            Scene = scene;
        }
        public final String SourceName;
        public final Scene Scene;
    };

    /**
     * Creates a new SceneLoader.
     *
     * @param rootCache
     *  to be used for caching, the required LRUBinding is created internally.
     */
    public SceneLoader(ILRUCache rootCache)
    {
        m_rootCache = rootCache;
        m_apkSkinDomain = "";
        m_sources = new ArrayList<SceneSource>();
    }

    /**
     * Sets the APK skin domain. A non-empty domain makes {@link #loadFromAPK(String, Context, int)}
     * load its resources through a ContentProvider. Otherwise the resources will be loaded
     * from the APK assets.
     *
     * @param skin
     *  the ContentProvider domain
     */
    public void setAPKSkin(String skin)
    {
        m_apkSkinDomain = skin;
    }

    /**
     * Loads the scene and its resources from the APK.
     *
     * @param uri
     *  of the scenefile, f.e. "my_scenefile"
     * @param context
     * context, needed to get the asset manager
     *
     * @return
     *  true, if the scene was loaded.
     */
    public boolean loadFromAPK(String uri, Context context)
    {
        return loadFromAPK(uri, context, 0);
    }

    /**
     * See {@link #loadFromAPK(String, Context)}
     *
     * @param appShutdownFlags
     * unused.
     */
    public boolean loadFromAPK(String uri, Context context, int appShutdownFlags)
    {
        InputStream manifestStream;
        Context appContext = context.getApplicationContext();
        // The reload handler is bound to the application context before the scene is opened, even
        // if opening then fails.
        initReloadHandler(appContext);

        File manifestFile = new File(uri);
        // The asset name is the last path part plus ".fb". "scenes/menu" reads "menu.fb", while
        // uri itself stays the source name.
        m_filename = manifestFile.getName() + ".fb";
        ResourceCache.ResourceProvider resProvider;

        try
        {
            // We either use the providers
            if (!m_apkSkinDomain.equals(""))
            {
                RemoteResourceProvider remoteProvider = new RemoteResourceProvider(m_apkSkinDomain, context);
                resProvider = remoteProvider;
                manifestStream = remoteProvider.openSceneStream(m_filename);
            }

            else
            // APK provider
            {
                resProvider = new APKResourceProvider(context.getAssets());
                manifestStream = context.getAssets().open(m_filename);
            }
        }
        catch (IOException e)
        {
            // A failed open returns false and leaves all loaded sources as they were.
            return false;
        }

        return loadFromStream(manifestStream, resProvider, uri);
    }

    /**
     * Scene will be loaded from sd-card. This is used for preview of prepared
     * scenes from sd-card.
     *
     * @param filename
     * Base name of the SceneFile relative to the sd-card, f.e. "my_manifest"
     *
     * @return true, if the scene was loaded.
     */
    public boolean loadFromSDCard(String filename, Context context, String sourceName)
    {
        return loadFromSDCard(filename, context, sourceName, 0);
    }

    /**
     * See {@link #loadFromSDCard(String, Context, String)}
     *
     * @param appShutdownFlags
     * unused.
     */
    @SuppressLint("SdCardPath")
    public boolean loadFromSDCard(String filename, Context context, String sourceName, int appShutdownFlags)
    {
        Context appContext = context.getApplicationContext();
        initReloadHandler(appContext);
        InputStream sceneStream;

        // Reads /sdcard/<filename>.fb; "preview/menu" gives /sdcard/preview/menu.fb. The source is
        // named by sourceName, not by filename.
        File manifestFile = new File("/sdcard" + File.separator + filename + ".fb");
        m_filename = manifestFile.getName();
        if (!manifestFile.exists())
        {
            return false;
        }
        else
        {
            try
            {
                sceneStream = new FileInputStream(manifestFile);
            }
            catch (FileNotFoundException e)
            {
                return false;
            }
        }

        return loadFromStream(sceneStream, new SDCardResourceProvider(appContext.getAssets()), sourceName);
    }

    /**
     * Scene will be loaded from the private scene path of the application.
     *
     * @param context
     * context, needed to resolve the scene path
     * @param guid
     * identifier of the scene
     */
    public boolean loadFromPrivateApp(Context context, String guid, int appShutdownFlags)
    {
        Context appContext = context.getApplicationContext();
        // The reload handler is bound only when an application context exists.
        if(null != appContext)
        {
            initReloadHandler(appContext);
        }
        File manifestFile = new File(Downloader.getScenePath(context, guid));
        m_filename = manifestFile.getName();
        InputStream manifestStream;
        if (!manifestFile.exists())
        {
            return false;
        }
        else
        {
            try
            {
                manifestStream = new FileInputStream(manifestFile);
            }
            catch (FileNotFoundException e)
            {
                return false;
            }
        }

        // Resources resolve next to the downloaded manifest, and guid becomes the source name.
        return loadFromStream(manifestStream, new FileResourceProvider(appContext, manifestFile), guid);
    }

    /**
     * Instances the named scene into the given view.
     *
     * @param source
     *  the name of the scene.
     * @param view
     *  the view, which shall be inflated.
     *
     * @return
     *  true, if the scene was found and instanced, otherwise false.
     */
    public boolean instanceView(String source, SceneView view)
    {
        SceneResult result = findScene(source);
        if(null == result)
        {
            return false;
        }
        view.getAssembler().instanceScene(result.Scene, this, result.SourceName, view);
        return true;
    }

    /**
     * Searches sources from the most recently added one backwards, so a scene name defined in
     * several files resolves to the later source. Returns null if no source has the name.
     */
    public SceneResult findScene(String source)
    {
        // One Scene accessor is reused for every index; sc.scenes fills it in place.
        Scene scene = new Scene();
        for (int sIdx = m_sources.size() - 1; sIdx >= 0; --sIdx)
        {
            SceneSource sourceEntry = m_sources.get(sIdx);
            SceneContext sc = sourceEntry.getSceneContext();
            for (int idx = 0; idx < sc.scenesLength(); ++idx)
            {
                sc.scenes(scene, idx);
                if (source.equals(scene.name()))
                {
                    return new SceneResult(sourceEntry.getSourceName(), scene);
                }
            }
        }
        return null;
    }

    /**
     * Creates a new view and instances the named scene into it.
     *
     * @param source
     *  the name of the scene.
     * @param context
     *  is a valid context.
     *
     * @return
     *  The inflated view, or null if the scene was not found.
     */
    public SceneView instanceView(String source, Context context)
    {
        SceneView view = new SceneView(context);
        if (!instanceView(source, view))
        {
            return null;
        }
        return view;
    }

    public ReloadHandler getReloadHandler()
    {
        return m_reloadHandler;
    }

    /**
     * Gets the resource cache associated with a given source.
     *
     * @param sourceFile
     *  the source name, which resources are associated to.
     */
    public ResourceCache getResourceCache(String sourceFile)
    {
        // Returns the first source with exactly this name, or null if nothing was loaded under it.
        for (SceneSource src : m_sources)
        {
            if(src.getSourceName().equals(sourceFile))
            {
                return src.getResourceCache();
            }
        }
        return null;
    }

    private void initReloadHandler(Context context)
    {
        m_reloadHandler.initializeContext(context);
        m_reloadHandler.setSceneLoader(this);
    }

    /**
     * Reads the whole stream as scene data and (re-)sets the source with the given name to it.
     *
     * @return
     *  Returns true, if the stream could be read. Otherwise false.
     */
    private boolean loadFromStream(InputStream stream, ResourceCache.ResourceProvider resProvider, String sourceName)
    {
        try
        {
            // The outer finally pairs traceEnd with this traceBegin on every return path.
            CloverleafTraceUtils.traceBegin("SceneLoader.LoadFromStream", 1);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int readSize;
            try
            {
                do
                {
                    readSize = stream.read(buffer, 0, buffer.length);
                    if (readSize == -1)
                        break;
                    baos.write(buffer, 0, readSize);
                }
                while (true);
            }
            catch (IOException e)
            {
                // A read error returns false before any source is touched, so earlier scene data
                // under this name stays in use.
                return false;
            }
            finally
            {
                try
                {
                    stream.close();
                }
                catch (IOException e)
                {
                }
            }

            // The whole file is buffered in memory, and the SceneContext reads straight from that
            // array.
            SceneContext scene = SceneContext.getRootAsSceneContext(ByteBuffer.wrap(baos.toByteArray()));
            // The counter only grows: it adds the size of every file loaded, reloads included,
            // across all loaders.
            CloverleafTraceUtils.traceCounter("SceneData Size", s_allocatedSceneSize += baos.size(), 3);

            SceneSource source = null;
            // An existing source with the same name is reset in place, keeping its list position
            // and its cache. Otherwise a new source is appended.
            for (SceneSource s : m_sources)
            {
                if(s.getSourceName().equals(sourceName))
                {
                    source = s;
                    break;
                }
            }
            if(null == source)
            {
                source = new SceneSource(sourceName, m_rootCache);
                m_sources.add(source);
            }
            source.reset(scene, resProvider);

            return true;

        }
        finally
        {
            CloverleafTraceUtils.traceEnd(1);
        }
    }

    /**
     * Shared by all SceneLoader instances; it is only used for the trace counter.
     */
    private static int s_allocatedSceneSize = 0;

    private ArrayList<SceneSource> m_sources;
    private final ILRUCache m_rootCache;
    private final ReloadHandler m_reloadHandler = new ReloadHandler();
}
