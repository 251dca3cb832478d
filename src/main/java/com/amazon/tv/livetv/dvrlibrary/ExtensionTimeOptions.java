/*
 * Padding choices for extending a live recording, from 5 minutes to 5 hours. Each option pairs a
 * minute count with a fixed English label.
 */
package com.amazon.tv.livetv.dvrlibrary;

import java.util.concurrent.TimeUnit;

public enum ExtensionTimeOptions {
  FIVE_MINUTE(5, "5 Minutes"),
  TEN_MINUTE(10, "10 Minutes"),
  TWENTY_MINUTE(20, "20 Minutes"),
  THIRTY_MINUTE(30, "30 Minutes"),
  ONE_HOUR(60, "1 Hour"),
  ONE_HOUR_THIRTY_MINUTE(90, "1.5 Hours"),
  TWO_HOUR(120, "2 Hours"),
  TWO_HOUR_THIRTY_MINUTE(150, "2.5 Hours"),
  THREE_HOUR(180, "3 Hours"),
  THREE_HOUR_THIRTY_MINUTE(210, "3.5 Hours"),
  FOUR_HOUR(240, "4 Hours"),
  FOUR_HOUR_THIRTY_MINUTE(270, "4.5 Hours"),
  FIVE_HOUR(300, "5 Hours");

  private String mText;
  private int mTime;

  ExtensionTimeOptions(int minute, String text) {
    this.mText = text;
    this.mTime = minute;
  }

  public String getText() {
    return mText;
  }

  /**
   * Converts the stored minutes to milliseconds. For example, ONE_HOUR_THIRTY_MINUTE gives 90 ×
   * 60,000 = 5,400,000.
   */
  public long getTime() {
    return TimeUnit.MINUTES.toMillis(mTime);
  }

}
