/*
 * Supplies images, fonts and sounds to the resource cache by reading them from the APK's assets.
 * Every lookup goes through the single asset manager passed to the constructor, and names are used
 * as asset paths unchanged.
 */
package com.amazon.cloverleaf.loader;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;

import com.amazon.cloverleaf.resource.ImageLoaderStub;
import com.amazon.cloverleaf.resource.ResourceCache;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * ResourceProvider, which opens resources from the APK.
 */
public class APKResourceProvider implements ResourceCache.ResourceProvider
{
    private AssetManager m_assetManager;

    /**
     * Creates the APKResourceProvider. The asset-manager is used to access the resources of the APK.
     *
     * @param assetManager of the APK, with the resources.
     */
    public APKResourceProvider(AssetManager assetManager)
    {
        m_assetManager = assetManager;
    }

    @Override
    public Drawable openImageResource(String path, ImageLoaderStub loader) throws IOException
    {
        Drawable drawable = null;
        AssetFileDescriptor afd = m_assetManager.openFd(path);
        FileInputStream stream = null;
        // The stream starts as null so the finally block only closes it if createInputStream
        // succeeded.
        try
        {
            stream = afd.createInputStream();
            drawable = loader.load(stream);
        }
        finally
        {
            if (stream != null)
            {
                stream.close();
            }
        }
        return drawable;
    }

    @Override
    public Typeface openFontResource(String fontName, String filename) throws IOException
    {
        return Typeface.createFromAsset(m_assetManager, filename);
    }

    @Override
    public int openSoundResource(String filename, SoundPool sounds) throws IOException
    {
        AssetFileDescriptor afd = m_assetManager.openFd(filename);
        int handle = sounds.load(afd, 1);
        // The descriptor is closed before the handle check, so it is released even when loading
        // fails.
        afd.close();
        // SoundPool returns 0 for a failed load, so that case is turned into an IOException.
        if (handle == 0)
            throw new IOException("Unable to load sound " + filename);
        return handle;
    }
}
