// Stand-in for the device platform's amazon.media.tv.AmazonTvInputInfo (not available off-device).
package amazon.media.tv;

import android.media.tv.TvInputInfo;

public class AmazonTvInputInfo {

    private final TvInputInfo mInfo;

    AmazonTvInputInfo(TvInputInfo info) {
        mInfo = info;
    }

    public String getId() {
        return mInfo.getId();
    }

    public boolean canManageRecordingRules() {
        return mInfo.canRecord();
    }
}
