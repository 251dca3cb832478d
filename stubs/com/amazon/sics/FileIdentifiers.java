// Stand-in for the SICS image cache's FileIdentifiers: identifiers made of a source URI and a number.
package com.amazon.sics;

import java.util.Objects;

public class FileIdentifiers {

    public static IFileIdentifier valueOf(String uri, long id) {
        return new FileIdentifier(uri, id);
    }

    private static final class FileIdentifier implements IFileIdentifier {
        private final String mUri;
        private final long mId;

        FileIdentifier(String uri, long id) {
            mUri = uri;
            mId = id;
        }

        @Override
        public String getFilename() {
            return mUri;
        }

        @Override
        public String getDlFilename() {
            return mId + "_" + Integer.toHexString(mUri.hashCode());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof FileIdentifier && ((FileIdentifier) o).mId == mId
                    && ((FileIdentifier) o).mUri.equals(mUri);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mUri, mId);
        }

        @Override
        public String toString() {
            return mId + ":" + mUri;
        }
    }
}
