package com.amazon.cloverleaf.loader;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.net.Uri;
import android.os.RemoteException;

import com.amazon.cloverleaf.resource.ImageLoaderStub;
import com.amazon.cloverleaf.resource.ResourceCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A ResourceProvider, which is using a registered ContentProvider to fetch the required resources.
 */
public class RemoteResourceProvider implements ResourceCache.ResourceProvider
{
    private String m_domain;
    private Context m_context;
    private ContentProviderClient m_contentProvider;

    /**
     * Creates a new RemoteResourceProvider.
     *
     * @param domain
     *  The domain to the ContentProvider to be used for fetching the resources.
     * @param context
     *  The context to be used for fetching the ContentProvider.
     */
    public RemoteResourceProvider(String domain, Context context)
    {
        m_domain = domain;
        m_context = context;
        // establish a link to the desired content provider
        Uri uri = buildUri("");
        m_contentProvider = context.getContentResolver().acquireContentProviderClient(uri);
    }

    /**
     * opens the scene-file from the ressource-provider
     *
     * @param filename
     *  the filename of the scene-file
     *
     * @return
     *  the Filestream to the wanted scene-file
     *
     * @error IOException
     *  when the file could not be opened
     */
    public FileInputStream openSceneStream(String filename) throws IOException
    {
        // A RemoteException from the provider is rethrown as an IOException, so callers deal with
        // only one failure type.
        try
        {
            // Obtain an asset file descriptor from that content provider
            Uri uri = buildUri(filename);
            AssetFileDescriptor afd = m_contentProvider.openAssetFile(uri, "r");
            // Translate the resulting descriptor to a stream
            return afd.createInputStream();

        }
        catch (RemoteException e)
        {
            throw new IOException(e.toString());
        }
    }

    @Override
    public Drawable openImageResource(String path, ImageLoaderStub loader) throws IOException
    {
        Uri uri = buildUri(path);
        try
        {
            // The stream is closed even if the loader throws.
            AssetFileDescriptor fd = m_contentProvider.openAssetFile(uri, "r");
            FileInputStream file = fd.createInputStream();
            try
            {
                return loader.load(file);
            }
            finally
            {
                file.close();
                file = null;
            }
        }
        catch (RemoteException e)
        {
            throw new IOException(e.toString());
        }
    }

    @Override
    public Typeface openFontResource(String fontName, String filename) throws IOException
    {
        // The font is copied into the cache directory first because the Typeface is created from a
        // file path.
        return Typeface.createFromFile(getCachedFontFile(fontName, filename));
    }

    @Override
    public int openSoundResource(String filename, SoundPool sounds) throws IOException
    {
        try
        {
            AssetFileDescriptor fd = m_contentProvider.openAssetFile(buildUri(filename), "r");
            int handle;
            try
            {
                handle = sounds.load(fd, 1);
            }
            finally
            {
                fd.close();
            }
            // SoundPool returns 0 when the load failed.
            if (handle == 0) //  0 indicates an error in loading the sound
                throw new IOException("Unable to load audio file " + filename);
            return handle;
        }
        catch (RemoteException e)
        {
            throw new IOException(e.toString());
        }
    }

    /**
     * Fetch the font specified by filename from the provider and copy it into the cache directory
     * once, then return the cached file.
     */
    private File getCachedFontFile(String fontName, String filename) throws IOException
    {
        // The cache file is keyed by fontName, not by filename. For fontName "Bold" this is
        // <cacheDir>/Bold.ttf, so two fonts with the same name share one file.
        File cachePath = new File(m_context.getCacheDir() + File.separator + fontName + ".ttf");

        // An existing cached file is returned as it is and is never refreshed from the provider.
        if (cachePath.exists())
        {
            return cachePath;
        }
        else
        {
            //open the source file, then make the output file and copy the stream
            FileInputStream input = openStream(filename);
            try
            {
                // Creates the cache directory if it is missing. If it cannot be created, opening
                // the output stream throws.
                cachePath.getParentFile().mkdirs();
                FileOutputStream output = new FileOutputStream(cachePath);
                try
                {
                    byte[] buffer = new byte[4096];
                    do
                    {
                        // Copies in 4096-byte chunks until read returns -1 at end of stream.
                        int count = input.read(buffer);
                        if (count == -1)
                        {
                            break;
                        }
                        output.write(buffer, 0, count);
                    }
                    while (true);
                }
                finally
                {
                    // Output is closed before input, and both are closed even when the copy
                    // throws.
                    output.close();
                }
            }
            catch (IOException e)
            {
                cachePath.delete();
                throw e;
            }
            finally
            {
                input.close();
            }

            return cachePath;
        }
    }

    /**
     * Builds a URI based on the ContentProvider Domain, and adds the given filename.
     *
     * @param filename
     *  the filename which shall be inserted into the URI.
     *
     * @return
     *  The ContentProvider URI
     */
    private Uri buildUri(String filename)
    {
        return Uri.parse("content://" + m_domain + "/" + filename);
    }

    /**
     * Open a FileInputStream to a specific file hosted in the ContentProvider
     *
     * @param filename
     *  the filename of the file wanted in the ContentProvider.
     * @return
     *  The Filestream to the wanted resource-file
     *
     * @error IOException
     *  when the file could not be opened
     */
    private FileInputStream openStream(String filename) throws IOException
    {
        Uri uri = buildUri(filename);
        try
        {
            AssetFileDescriptor afd = m_contentProvider.openAssetFile(uri, "r");
            return afd.createInputStream();

        }
        catch (RemoteException e)
        {
            throw new IOException(e.toString());
        }
    }
}
