/*
 * Holds byte counts for one application's code, data, cache, external and total storage, plus a
 * text description of the stats they came from. Instances are made only through the
 * package-private Builder: each setter stores one value and returns the builder for chaining, and
 * build passes all six values to the constructor. A value that is never set stays 0, or null for
 * the description.
 */
package com.amazon.tv.livetv.storage.firetvsettingscopied;

import java.io.Serializable;

/**
 * Holds statistics about the cache/code/size for an application.
 *
 *
 */
public class AppSizeInfo implements Serializable {

  private long mTotalSize;
  private long mCodeSize;
  private long mDataSize;
  private long mCacheSize;
  private long mExternalTotalSize;
  private String mRawStatsDesc;

  /**
   * Private, so Builder.build is the only way in. The argument order (code, data, external, total,
   * cache, description) differs from the field order, so build must match it.
   */
  private AppSizeInfo(long codeSize, long dataSize, long externalTotalSize, long totalSize, long cacheSize, String rawStatsDesc) {
    mCodeSize = codeSize;
    mDataSize = dataSize;
    mExternalTotalSize = externalTotalSize;
    mTotalSize = totalSize;
    mCacheSize = cacheSize;
    mRawStatsDesc = rawStatsDesc;
  }

  /** The space used by this application's code. */
  public long getCodeSize() {
    return mCodeSize;
  }

  /**
   * The total space used by this application's data (minus cache).
   */
  public long getDataSize() {
    return mDataSize;
  }

  /**
   * The space used specifically by this application's cache.
   */
  public long getCacheSize() {
    return mCacheSize;
  }

  public long getExternalTotalSize() {
    return mExternalTotalSize;
  }

  /**
   * Returns whatever total the builder received; it is not recomputed here from the other sizes.
   */
  public long getTotalSize() {
    return mTotalSize;
  }

  /**
   * Text form of the source stats as given to the builder; null if the builder never set it.
   */
  public String getRawStatsDesc() {
    return mRawStatsDesc;
  }

  static class Builder {
    private long mTotalSize;
    private long mCodeSize;
    private long mDataSize;
    private long mCacheSize;
    private long mExternalTotalSize;
    private String mRawStatsDesc;

    Builder totalSize(long totalSize) {
      mTotalSize = totalSize;
      return this;
    }

    Builder cacheSize(long cacheSize) {
      mCacheSize = cacheSize;
      return this;
    }

    Builder codeSize(long codeSize) {
      mCodeSize = codeSize;
      return this;
    }

    Builder dataSize(long dataSize) {
      mDataSize = dataSize;
      return this;
    }

    Builder externalTotalSize(long externalTotalSize) {
      mExternalTotalSize = externalTotalSize;
      return this;
    }

    Builder rawStatsDesc(String rawStatsDesc) {
      mRawStatsDesc = rawStatsDesc;
      return this;
    }

    AppSizeInfo build() {
      return new AppSizeInfo(mCodeSize, mDataSize, mExternalTotalSize, mTotalSize, mCacheSize, mRawStatsDesc);
    }

  }
}
