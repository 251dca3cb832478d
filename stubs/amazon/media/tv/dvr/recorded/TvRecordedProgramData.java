// Stand-in for the device platform's amazon.media.tv.dvr.recorded.TvRecordedProgramData (not available off-device).
package amazon.media.tv.dvr.recorded;

public class TvRecordedProgramData {

    private final String mProgramId;
    private final String mShowId;

    public TvRecordedProgramData(String programId, String showId) {
        mProgramId = programId;
        mShowId = showId;
    }

    public String getProgramId() {
        return mProgramId;
    }

    public String getShowId() {
        return mShowId;
    }
}
