/*
 * Single-method callback interface through which an implementer is handed an AbstractPlaybackInfo.
 */
package com.amazon.tv.livetv.callback;

import com.amazon.tv.livetv.model.AbstractPlaybackInfo;

public interface PlaybackInfoLoadedCallback {
  void onPlaybackInformationLoaded(AbstractPlaybackInfo abstractPlaybackInfo);
}
