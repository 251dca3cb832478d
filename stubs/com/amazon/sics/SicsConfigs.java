// Stand-in for the SICS image cache's SicsConfigs: where downloaded images are kept.
package com.amazon.sics;

import android.content.Context;

import java.io.File;

public class SicsConfigs {

    static final class Config implements ISicsConfig {
        final Context mContext;
        final File mDlCacheDir;

        Config(Context context, File dlCacheDir) {
            mContext = context;
            mDlCacheDir = dlCacheDir;
        }

        @Override
        public File getDlCacheDir() {
            return mDlCacheDir;
        }
    }

    public static class Builder {
        private final Context mContext;
        private File mDlCacheDir;

        public Builder(Context context, String name, int dlCacheFileCount, int memoryImageCount,
                       int maxImageWidth, int maxImageHeight) {
            mContext = context;
            mDlCacheDir = new File(context.getCacheDir(), name);
        }

        public void setLogLevel(SicsLogLevel logLevel) {
        }

        public void setMode(SicsMode mode) {
        }

        public void setDlCacheDir(File dlCacheDir) {
            mDlCacheDir = dlCacheDir;
        }

        public ISicsConfig build() {
            return new Config(mContext, mDlCacheDir);
        }
    }
}
