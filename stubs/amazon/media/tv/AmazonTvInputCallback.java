// Stand-in for the device platform's amazon.media.tv.AmazonTvInputCallback (not available off-device).
package amazon.media.tv;

import android.media.tv.TvView;

public abstract class AmazonTvInputCallback extends TvView.TvInputCallback {

    public void onChannelSignalQualityChanged(String inputId, int signalQuality) {
    }

    public void onPlaybackStateChanged(int state) {
    }
}
