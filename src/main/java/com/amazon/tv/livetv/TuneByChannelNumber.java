/*
 * Holds a channel number and the station URI built from it by UriBuilder, starting from a URI
 * query parameter or raw text. fromString checks the text, swaps the dash for a dot, then
 * constructs; a NumberFormatException becomes a null result.
 */
package com.amazon.tv.livetv;

import android.net.Uri;
import android.util.Log;

import com.amazon.livetv.contentservice.UriBuilder;

public final class TuneByChannelNumber {
    private final String mChannelNumber;
    private final String mStationUri;

    public TuneByChannelNumber(String channelNumber) throws NumberFormatException {
        mChannelNumber = channelNumber;
        mStationUri = UriBuilder.buildStationUriFromChannelNumber(channelNumber);
    }

    public static TuneByChannelNumber fromUri(Uri uri) {
        return fromString(uri.getQueryParameter("channelNumber"));
    }

    /**
     * Accepts digits alone or digits, a dash and optional digits, e.g. "7", "7-2" or "7-". The
     * dash becomes a dot, so "7-2" is stored as "7.2". Null or any other text returns null.
     */
    public static TuneByChannelNumber fromString(String channelNum) {
        if (!validChnNumInput(channelNum)) {
            return null;
        }
        channelNum = channelNum.replace('-', '.');
        try {
            return new TuneByChannelNumber(channelNum);
        } catch (NumberFormatException e) {
            Log.wtf(TAG, "unable to build station uri from channel number: " + channelNum);
            return null;
        }
    }

    private static boolean validChnNumInput(String channelNum) {
        // matches must fit the whole string, so surrounding spaces or letters fail.
        return channelNum != null && (channelNum.matches("\\d+") || channelNum.matches("\\d+\\-\\d*"));
    }

    private static final String TAG = "TuneByChannelNumber";

    public String getChannelNumber() {
        return mChannelNumber;
    }

    public String getStationUri() {
        return mStationUri;
    }

    /**
     * Compares only the channel number; the station URI takes no part.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TuneByChannelNumber)) return false;
        final TuneByChannelNumber other = (TuneByChannelNumber) o;
        final Object this$mChannelNumber = this.getChannelNumber();
        final Object other$mChannelNumber = other.getChannelNumber();
        if (this$mChannelNumber == null ? other$mChannelNumber != null : !this$mChannelNumber.equals(other$mChannelNumber))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Gives 59 plus the channel number's hash, or 59 + 43 = 102 when it is null.
        final int PRIME = 59;
        int result = 1;
        final Object $mChannelNumber = this.getChannelNumber();
        result = result * PRIME + ($mChannelNumber == null ? 43 : $mChannelNumber.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "TuneByChannelNumber(mChannelNumber=" + this.getChannelNumber() + ")";
    }
}
