package com.amazon.cloverleaf.remote;

import android.content.Context;

import java.io.File;

public class Downloader {
    private static final String TAG = "Cloverleaf_" + Downloader.class.getSimpleName();

    /**
     * Builds <files dir>/CloverleafContent/<contentName>/scenes.fb; the file is not checked to
     * exist.
     */
    public static String getScenePath(Context context, String contentName) {
        // Maybe prefer getExternalFilesDir? Then both things are accessible via Android Studio
        String destDir = context.getFilesDir().getPath() + File.separator + "CloverleafContent" + File.separator + contentName;
        return destDir + File.separator + "scenes.fb";
    }
}
