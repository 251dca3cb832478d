/*
 * Reads a whole asset into memory and parses it as one JSON object.
 */
package com.amazon.tv.livetv.utils;

import android.content.res.AssetManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * File reading helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static JSONObject readJsonFile(final AssetManager assets, final String fileName)
            throws IOException, JSONException {
        // try-with-resources closes the asset stream on success and on a read or parse failure;
        // IOException and JSONException reach the caller.
        try (InputStream in = assets.open(fileName)) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The bytes are decoded as UTF-8 only after the whole file is read, so a multi-byte
            // character split across two 8192-byte reads stays intact.
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
