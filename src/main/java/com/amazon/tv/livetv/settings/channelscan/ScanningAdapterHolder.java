package com.amazon.tv.livetv.settings.channelscan;

/** Setter to hold a scanning adapter to enable screens to take control of activity tasks. */
public interface ScanningAdapterHolder {

  /**
   * Sets the scanning adapter.
   *
   * @param scanningAdapter the current available scanning adapter.
   */
  void setScanningAdapter(ScanningAdapter scanningAdapter);
}
