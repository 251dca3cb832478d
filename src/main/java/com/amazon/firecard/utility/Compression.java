/*
 * Encodes the string as UTF-8 and GZIP-compresses it into a byte array.
 */
package com.amazon.firecard.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/** Compresses card data with GZIP. */
public final class Compression {

    private Compression() {
    }

    public static byte[] compress(String data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bytes are taken only after the stream is closed, because closing writes the GZIP
        // trailer.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
