/*
 * Manages the station_logos directory under the app's private files directory. delete removes one
 * file named after a channel id plus .png, and deleteAll empties the directory. Failures are
 * logged as warnings rather than thrown.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Owns the logo files generated for stations, one file per TIF channel id.
 */
public class StationLogoGenerator {
    private static final String TAG = "StationLogoGenerator";
    private final File mLogoDir;

    public StationLogoGenerator(final Context context) {
        // Only the path is built here; the directory is not created, and both delete methods
        // handle it being absent.
        mLogoDir = new File(context.getFilesDir(), "station_logos");
    }

    public void delete(final long tifChannelId) {
        final File logo = new File(mLogoDir, tifChannelId + ".png");
        // The exists check keeps an absent logo from being logged as a failed delete.
        if (logo.exists() && !logo.delete()) {
            Log.w(TAG, "Failed to delete logo of channel " + tifChannelId);
        }
    }

    public void deleteAll() {
        final File[] logos = mLogoDir.listFiles();
        // listFiles returns null when the directory does not exist or cannot be read; both cases
        // mean there is nothing to delete.
        if (logos == null) {
            return;
        }
        for (final File logo : logos) {
            // Only direct entries are deleted. A subdirectory that still holds files cannot be
            // removed and is logged as a failure.
            if (!logo.delete()) {
                Log.w(TAG, "Failed to delete logo " + logo.getName());
            }
        }
    }
}
