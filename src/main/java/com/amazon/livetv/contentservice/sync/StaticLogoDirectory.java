/*
 * Writes a drawable resource to disk as a PNG keyed by an image id and returns a content Uri
 * through which the image can be reached. generate checks whether the file for that id already
 * exists. If it does, generate returns the Uri at once. Otherwise it decodes the drawable,
 * compresses it to the file, and returns the Uri only when writing succeeded, or null after
 * logging. File location comes from the inherited getFile and the context held by the
 * FileGenerator base class.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StaticLogoDirectory extends FileGenerator {

    private static final String TAG = StaticLogoDirectory.class.getSimpleName();

    public StaticLogoDirectory(Context context) {
        super(context);
    }

    /**
     * Every static logo lives under the "static_logo" group of the base directory, one file per
     * image id.
     */
    public File getFile(long imageId) {
        return getFile("static_logo", imageId);
    }

    public Uri generate(int drawableId, long imageId) {
        File dest = getFile(imageId);

        // An existing file is reused as is, so a different drawableId passed later with the same
        // imageId does not overwrite the image on disk.
        if (dest.exists()) {
            Uri fileUri = getContentUri(imageId);
            new StringBuilder().append("existing file. Return uri ").append(fileUri);
            return getContentUri(imageId);
        }

        final String errorMessage = "Failed to generate image to Disk drawable value =" + drawableId +
                ", dest=" + dest;

        // A null return tells the caller no Uri is available, because the write failed and the
        // partial file was removed.
        if (generateDrawableImageToDisk(dest, drawableId)) {
            return getContentUri(imageId);
        } else {
            Log.e(TAG, errorMessage);
            return null;
        }
    }

    private boolean generateDrawableImageToDisk(File dest, int drawableId) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), drawableId);

        // PNG is lossless, so the file keeps the decoded pixels exactly. The stream is closed by
        // the try-with-resources block even when compress fails.
        try (OutputStream os = new FileOutputStream(dest)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                throw new IOException("Failed to compress image");
            }
            os.flush();
            os.close();
        } catch (IOException e) {
            Log.w(TAG, "Failed to save image to disk", e);
            // Deleting the partly written file matters because generate treats any existing file
            // as finished. Without this, a failed write would be served on the next call.
            dest.delete();
            return false;
        }

        return true;
    }

    private Uri getContentUri(long fileId) {
        return new Uri.Builder()
                .scheme("content")
                .authority("com.amazon.tv.livetv.cardmanagement")
                .path("static_logo")
                .appendPath(String.valueOf(fileId))
                .build();
    }
}
