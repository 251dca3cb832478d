// Stand-in for the device platform's amazon.media.tv.dvr.rule.TvRecordingRule (not available off-device).
package amazon.media.tv.dvr.rule;

import amazon.media.tv.dvr.rule.filter.TvRecordingRuleFilter;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class TvRecordingRule implements Parcelable {

    private final Builder mBuilder;

    private TvRecordingRule(Builder builder) {
        mBuilder = builder;
    }

    public TvRecordingRuleFilter getTvRecordingRuleFilter() {
        return mBuilder.mFilter;
    }

    public TvRecordingRuleOptions getTvRecordingRuleOptions() {
        return mBuilder.mOptions;
    }

    public Uri getUri() {
        return mBuilder.mUri;
    }

    public String getVersion() {
        return mBuilder.mVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing to the parcel in this stub, unlike the platform class, which flattens the
     * rule's state; this stub also has no CREATOR, so it cannot be read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static class Builder {
        private TvRecordingRuleFilter mFilter;
        private TvRecordingRuleOptions mOptions;
        private Uri mUri;
        private String mVersion;

        public Builder filter(TvRecordingRuleFilter filter) {
            mFilter = filter;
            return this;
        }

        public Builder options(TvRecordingRuleOptions options) {
            mOptions = options;
            return this;
        }

        public Builder uri(Uri uri) {
            mUri = uri;
            return this;
        }

        public Builder version(String version) {
            mVersion = version;
            return this;
        }

        public TvRecordingRule build() {
            return new TvRecordingRule(this);
        }
    }
}
