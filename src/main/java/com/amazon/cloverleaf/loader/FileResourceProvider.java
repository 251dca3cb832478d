/*
 * Supplies images, fonts and sounds from files that sit next to a scene manifest on the file
 * system. Every resource name is resolved against the manifest's parent directory. The loader stub
 * builds images, Typeface reads fonts and SoundPool loads sounds by path.
 */
package com.amazon.cloverleaf.loader;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;

import com.amazon.cloverleaf.resource.ImageLoaderStub;
import com.amazon.cloverleaf.resource.ResourceCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * This resource-provider opens the resources from the file-system.
 */
public class FileResourceProvider implements ResourceCache.ResourceProvider
{
    /**
     * The root is the manifest's folder. For example, manifest /data/s/main.fb and name img/a.png
     * resolve to /data/s/img/a.png.
     */
    FileResourceProvider(Context context, File manifest)
    {
        // The context is held only weakly, so this provider does not keep it alive.
        mContext = new WeakReference<Context>(context);
        mRoot = manifest.getParentFile();
    }

    private File getResource(String name)
    {
        // Joins the names by string concatenation, so a name with a leading separator yields a
        // doubled separator.
        return new File(mRoot.getPath() + File.separator + name);
    }

    @Override
    public Drawable openImageResource(String path, ImageLoaderStub loader) throws IOException
    {
        Drawable drawable = null;
        FileInputStream stream = new FileInputStream(getResource(path));
        try
        {
            drawable = loader.load(stream);
        }
        finally
        {
            // Close errors are swallowed so they cannot replace the loaded drawable or an
            // exception thrown by the loader.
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
        return Typeface.createFromFile(getResource(filename));
    }

    @Override
    public int openSoundResource(String filename, SoundPool sounds) throws IOException
    {
        // SoundPool loads by path; priority 1 is passed as given.
        int handle = sounds.load(getResource(filename).getPath(), 1);
        if (handle == 0) //  0 indicates an error in loading the sound
            throw new IOException("Unable to load sound " + filename);
        return handle;
    }

    // Member variables
    final WeakReference<Context> mContext;
    final File mRoot;
}
