/*
 * Resolves a background image URL from the recording view model's image path. Any other object
 * yields null, and the listener is answered synchronously within the same call.
 */
package com.amazon.tv.livetv.dvrcontentviewer.presenter;

import com.amazon.tv.caltrain.cloverleaf.background.BackgroundImageUrlSource;
import com.amazon.tv.livetv.dvrcontentviewer.model.MyRecordingsViewModel;

public class RecordingItemBackgroundImageUrlSource extends BackgroundImageUrlSource {
  @Override
  public void getBackGroundImage(Object o, UrlListener urlListener) {
    String imageUrl = null;
    if (o instanceof MyRecordingsViewModel) {
      MyRecordingsViewModel model = (MyRecordingsViewModel) o;
      imageUrl = model.getImagePath();
    }
    urlListener.onAvailable(imageUrl);

  }

  @Override
  public void onRequestCancelled(UrlListener urlListener) {

  }
}
