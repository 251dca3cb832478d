package com.amazon.tv.livetv.settings.channelscan;

/** Scanning operations callback */
public interface ScanningCallback {
  /**
   * The activity treats a positive count as RESULT_OK, and anything else as RESULT_CANCELED.
   */
  void onScanEnded(int channelCount);
}
