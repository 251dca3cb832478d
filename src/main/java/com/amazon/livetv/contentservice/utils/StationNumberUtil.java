package com.amazon.livetv.contentservice.utils;

import android.util.Log;

import com.amazon.livetv.contentservice.station.Station;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StationNumberUtil {
    private static final String TAG = "StationNumUtil";
    // Matches a major and minor channel number separated by a non-word character
    public static final Pattern CHN_NUM_PATTERN_MAJOR_MINOR = Pattern.compile("^(\\w+)\\W(\\w+)");
    private static final Pattern nonDigitReplace = Pattern.compile("[\\D]");

    /**
     * Packs "major.minor" into major + minor / 1000, with non-digits stripped from each part. For
     * example, "7.2" gives 7.002 and "12.15" gives 12.015. Parts after the second are ignored, so
     * "1.2.3" gives 1.002. Empty input, or a part with no digits, returns Double.MAX_VALUE, which
     * sorts last and is the sentinel the other methods check. Null input throws.
     */
    public static double getNormalizedDisplayNumber(String displayNumber) {
        double normalizedDisplayNumber = Double.MAX_VALUE;
        try {
            if (displayNumber.isEmpty()) {
                return normalizedDisplayNumber;
            }
            String[] parts = displayNumber.split("\\.");
            if (parts.length > 1) {
                double majorValue = Double.parseDouble(parts[0].replaceAll(nonDigitReplace.pattern(), ""));
                double minorValue = Double.parseDouble(parts[1].replaceAll(nonDigitReplace.pattern(), ""));
                normalizedDisplayNumber = majorValue + minorValue / 1000.0;
            } else {
                normalizedDisplayNumber = Double.parseDouble(displayNumber.replaceAll(nonDigitReplace.pattern(), ""));
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "Error for parsing displayNumber " + e);
        }
        return normalizedDisplayNumber;
    }

    public static String getDisplayNumberFromInternalChannelNumber(double rank) {
        // Double.MAX_VALUE is the sentinel that getNormalizedDisplayNumber returns for unparseable
        // input.
        if (rank == Double.MAX_VALUE) {
            return "";
        }
        try {
            // The first three digits after the point are read back as an integer, so 7.002 becomes "7.2".
            // Ranks of 1e7 or more print in exponent form; their minor part fails to parse and the
            // catch returns "".
            String rankAsString = Double.toString(rank);
            String[] parts = rankAsString.split("\\.");
            if (parts.length != 2) {
                Log.w(TAG, String.format("Invalid rank found %s", rankAsString));
                return "";
            }
            String major = parts[0];
            int minor = Integer.parseInt((parts[1] + "00").substring(0, 3));
            String minorVal = Integer.toString(minor);
            if (minorVal.equals("0")) {
                return major;
            } else {
                return String.format("%s.%s", major, minorVal);
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "Error for parsing displayNumber " + e);
            return "";
        }
    }

    /**
     * Returns station index of the given station number in the given lineup
     *
     * @param lineupToSearch : A valid non-null lineup. If the lineup is empty -1 is returned.
     * @param stationNumber  : String representation of station number
     * @return Index of the station if found, else -1
     * @throws NumberFormatException if the stationNumber is invalid
     */
    public static int getStationIndexForNumber(List<Station> lineupToSearch, String stationNumber) throws NumberFormatException {
        // The lineup must be sorted ascending by internal display number. The search finds the
        // first station whose number is equal to or greater than the input, so an input between
        // two stations yields the later one. Unparseable input becomes Double.MAX_VALUE and
        // usually yields -1.
        double inputRank = getNormalizedDisplayNumber(stationNumber);
        if (inputRank < 0) {
            throw new NumberFormatException("Invalid negative channel number input " + inputRank);
        }
        if (lineupToSearch.isEmpty()) {
            return -1;
        }

        int start = 0;
        int end = lineupToSearch.size() - 1;

        while (start < end) {
            int mid = (start + end) / 2;
            // Returns true if inputRank corresponds to a station that is before lineup[mid]
            // or the inputRank corresponds to mid number
            if (Double.compare(inputRank, lineupToSearch.get(mid).getInternalDisplayNumber()) <= 0) {
                end = mid;
            } else
                start = mid + 1;
        }

        // Here the lineup is non-empty and start is in range. This test fails only when the input
        // is above every station, and then the method returns -1.
        if (start < lineupToSearch.size() && inputRank <= lineupToSearch.get(start).getInternalDisplayNumber()) {
            return start;
        }
        return -1;
    }

    /**
     * Given an input station, find all the indices of the sorted lineup which have the same station number value
     *
     * @param targetStationNumber : String representation of the target stations number
     * @return List of station indices for the input stationNumber
     */
    public static List<Integer> getStationIndicesForNumber(List<Station> lineup, String targetStationNumber) {
        List<Integer> result = new ArrayList<>();

        int targetStationIndex = getStationIndexForNumber(lineup, targetStationNumber);
        // -1 covers an empty lineup and an input above the last station. A NumberFormatException
        // from the lookup propagates to the caller.
        if (targetStationIndex == -1)
            return result;

        // Matching uses the rank of the station that was found, not the input. An input between
        // two numbers therefore collects the stations of the next number.
        double targetRank = lineup.get(targetStationIndex).getInternalDisplayNumber();
        int index = targetStationIndex + 1;

        for (int nextIndex = targetStationIndex - 1; nextIndex >= 0 && Double.compare(lineup.get(nextIndex).getInternalDisplayNumber(), targetRank) == 0; nextIndex--) {
            result.add(nextIndex);
        }
        // Indices come out in ascending order: earlier ties first, then the found index, then
        // later ties.
        result.add(targetStationIndex);
        for (; index < lineup.size() && Double.compare(lineup.get(index).getInternalDisplayNumber(), targetRank) == 0; index++) {
            result.add(index);
        }
        return result;
    }

    /**
     * Get normalized index from display number.
     *
     * @param displayNumber display number like major_channel.minor_channel
     * @return normalized display number multiplied by 1000, or Integer.MAX_VALUE if it cannot be parsed
     */
    public static int getNormalizedIndex(String displayNumber) {
        double rank = getNormalizedDisplayNumber(displayNumber);
        // For example, "7.2" gives 7002. Math.min caps very large ranks, and the unparseable
        // sentinel maps to Integer.MAX_VALUE.
        return rank == Double.MAX_VALUE ? Integer.MAX_VALUE : (int) Math.min(Math.round(rank * 1000), Integer.MAX_VALUE);
    }
}
