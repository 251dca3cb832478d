// Stand-in for the device platform's amazon.media.tv.AmazonTvInputManager (not available off-device).
package amazon.media.tv;

import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;

import java.util.ArrayList;
import java.util.List;

public class AmazonTvInputManager {

    private final TvInputManager mTvInputManager;

    public AmazonTvInputManager(TvInputManager tvInputManager) {
        mTvInputManager = tvInputManager;
    }

    public AmazonTvInputInfo getTvInputInfo(String inputId) {
        TvInputInfo info = mTvInputManager == null ? null : mTvInputManager.getTvInputInfo(inputId);
        return info == null ? null : new AmazonTvInputInfo(info);
    }

    public List<AmazonTvInputInfo> getTvInputList() {
        List<AmazonTvInputInfo> inputs = new ArrayList<>();
        if (mTvInputManager != null) {
            for (TvInputInfo info : mTvInputManager.getTvInputList()) {
                inputs.add(new AmazonTvInputInfo(info));
            }
        }
        return inputs;
    }
}
