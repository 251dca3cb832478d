/*
 * Supplies images, fonts and sounds for scene previews by reading files under the fixed /sdcard
 * root. Each name is prefixed with that root, so preview/a.png becomes /sdcard/preview/a.png. The
 * stored asset manager is not consulted by any of these methods.
 */
package com.amazon.cloverleaf.loader;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;

import com.amazon.cloverleaf.resource.ImageLoaderStub;
import com.amazon.cloverleaf.resource.ResourceCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * ResourceProvider, which opens resources from the SDCard.
 */
public class SDCardResourceProvider implements ResourceCache.ResourceProvider
{
    private AssetManager m_assetManager;

    /**
     * Creates a new SDCardResourceProvider.
     *
     * @param assetManager
     *  of the APK, where the Scene-file is found.
     */
    public SDCardResourceProvider(AssetManager assetManager)
    {
        m_assetManager = assetManager;
    }

    @Override
    public Drawable openImageResource(String path, ImageLoaderStub loader) throws IOException
    {
        Drawable drawable = null;
        String pathOnlySD = "/sdcard" + File.separator + path;

        File file = new File(pathOnlySD);
        // A missing file fails here with an IOException before the try, so nothing needs closing
        // in that case.
        FileInputStream stream = new FileInputStream(file);
        try
        {
            drawable = loader.load(stream);
        }
        finally
        {
            // A failure while closing is ignored so it cannot hide the drawable already loaded or
            // the loader's own exception.
            try
            {
                stream.close();
            }
            catch (IOException e)
            {
            }
            stream = null;
        }
        return drawable;
    }

    @Override
    public Typeface openFontResource(String fontName, String filename) throws IOException
    {
        return Typeface.createFromFile("/sdcard" + File.separator + filename);
    }

    @Override
    public int openSoundResource(String filename, SoundPool sounds) throws IOException
    {
        // The same /sdcard prefix applies here. SoundPool's zero handle means failure and becomes
        // an IOException below.
        int handle = sounds.load("/sdcard" + File.separator + filename, 1);
        if (handle == 0) //  0 indicates an error in loading the sound
            throw new IOException("Unable to load sound " + filename);
        return handle;
    }
}
