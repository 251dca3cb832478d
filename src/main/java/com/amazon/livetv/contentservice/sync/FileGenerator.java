/*
 * Maps a subdirectory name and a numeric id to a file in app-private storage. Context.getDir
 * creates the directory if it is missing, but the returned File itself is not created.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;

import java.io.File;

/**
 * Resolves files inside app-private storage directories.
 */
public class FileGenerator {
    protected final Context mContext;

    public FileGenerator(final Context context) {
        mContext = context;
    }

    protected File getStorageDir(final String subDirName) {
        return mContext.getDir(subDirName, Context.MODE_PRIVATE);
    }

    public File getFile(final String subDirName, final long id) {
        // The file name is the decimal id; for example, id 42 maps to a file named 42 in that
        // directory.
        return new File(getStorageDir(subDirName), Long.toString(id));
    }
}
