/*
 * Static helpers for the program guide grid: converting between time spans and pixel widths,
 * caching row and timeline dimensions, recognising placeholder program events, classifying events
 * as past, airing or future, and packing two URIs into one string. Dimension getters read Android
 * resources once and keep the value in static fields, using 0 to mean "not loaded yet", so the
 * first caller's Context and feature repository decide the sizes for the rest of the process. A
 * main-thread Handler and a static flag give a short window in which focus changes are reported as
 * blocked.
 */
package com.amazon.tv.livetv.guide.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.guide.data.repository.EpgUxFeatureRepository;
import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GuideUtils {

    /**
     * Each constant carries the string returned by getName, e.g. AD_CLICK gives "AdClick".
     */
    public enum KsoMetricName {
        AD_FOCUS_ENTER("AdFocusEnter"),
        AD_FOCUS_EXIT("AdFocusExit"),
        AD_CLICK("AdClick"),
        AD_VIEW_ENTER("AdViewEnter");

        private final String mName;

        KsoMetricName(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    private static final String BUILT_IN_TUNER_INPUT_ID =
            "com.mediatek.dtv.tvinput.atsctuner/.AtscTunerInputService/HW0";
    private static final String BUILT_IN_TUNER_ATSC3NEXTGEN_INPUT_ID =
            "com.iwedia.tvinput/.Atsc3TvInputService/HW0";
    private static final String BUILT_IN_TUNER_ANALOG_INPUT_ID =
            "com.mediatek.tis/.AnalogInputService/HW1";
    private static final String UNKNOWN_PROGRAM_EVENT_ID = "unknown";
    private static final String INITIAL_PROGRAM_EVENT_ID = "initial";
    // Separates the station group uri from the row item uri in a combined uri.
    private static final String URI_DELIM = "!!";

    /**
     * Lazily filled caches; 0 means not yet read. If a resource itself resolved to 0, it would be
     * re-read on every call.
     */
    private static int sDensityIndependentPixelsPerHour = 0;
    private static int sGuideEntryMargin = 0;
    /**
     * Bound to the main looper, so the unblock runnable always runs on the UI thread whichever
     * thread calls resetFocusChangeBlock.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static boolean sBlockFocusChange = false;
    public static final long SCROLLABLE_TIME_SPAN = TimeUnit.DAYS.toMillis(13);
    private static int sFocusedRowHeight = 0;
    private static int sUnfocusedRowHeight = 0;
    private static int sRowHeaderHeight = 0;
    public static final long HOUR_IN_MS = TimeUnit.HOURS.toMillis(1);
    public static final long HALF_HOUR_IN_MS = TimeUnit.MINUTES.toMillis(30);
    public static final long TIMELINE_ITEM_WIDTH_IN_MS = HALF_HOUR_IN_MS;
    public static final long MINIMUM_TILE_WIDTH_FOR_TEXT = TimeUnit.MINUTES.toMillis(10);
    public static final long MAX_SCROLL_IN_MS = TIMELINE_ITEM_WIDTH_IN_MS;
    public static final long MAX_SCROLL_ON_RESET_IN_MS = HOUR_IN_MS * 3;
    private static int sTimelineItemWidth = 0;

    private static final Runnable sUnblockFocusChange = new Runnable() {
        @Override
        public void run() {
            sBlockFocusChange = false;
        }
    };

    /**
     * The main built-in tuner pill covers stations from all three built-in inputs, while the other
     * two built-in inputs map to empty lists, so pills keyed by them match no station.
     */
    private static final Map<String, List<String>> GUIDE_PROVIDER_PILL_GROUPS = ImmutableMap.of(
            // Key represents pill provider input id.
            // Value represents provider input id of stations that correspond to the pill.
            BUILT_IN_TUNER_INPUT_ID, List.of(
                    BUILT_IN_TUNER_INPUT_ID,
                    BUILT_IN_TUNER_ATSC3NEXTGEN_INPUT_ID,
                    BUILT_IN_TUNER_ANALOG_INPUT_ID),
            BUILT_IN_TUNER_ATSC3NEXTGEN_INPUT_ID, Collections.emptyList(),
            BUILT_IN_TUNER_ANALOG_INPUT_ID, Collections.emptyList());

    private static final int pillNameOverrideId = R.string.provider_name_antenna;
    /**
     * All three built-in inputs share the single antenna name string.
     */
    private static final Map<String, Integer> GUIDE_PROVIDER_PILL_NAME_OVERRIDES = ImmutableMap.of(
            // Key represents pill provider input id.
            // Value represents the id of the name override string.
            BUILT_IN_TUNER_INPUT_ID, pillNameOverrideId,
            BUILT_IN_TUNER_ATSC3NEXTGEN_INPUT_ID, pillNameOverrideId,
            BUILT_IN_TUNER_ANALOG_INPUT_ID, pillNameOverrideId);


    /**
     * The first argument is the pill key. Unmapped ids fall back to a one-item list of themselves,
     * so a non-built-in pill matches only stations whose input id is identical.
     */
    public static boolean isStationProviderInProviderListForCurrentProviderPill(String stationProviderInputId, String inputProviderId) {
        // Look up the input providers mapped to the current pill provider input ID,
        // otherwise create a singleton list with current pill
        // provider input id. This allows for default behavior (for providers that are not built ins).
        return GUIDE_PROVIDER_PILL_GROUPS.getOrDefault(
                        stationProviderInputId, List.of(stationProviderInputId))
                .contains(inputProviderId);
    }

    /**
     * Uses getOrDefault with null, so any id outside the three built-ins yields null rather than a
     * resource id.
     */
    public static Integer shouldOverrideProviderPillName(String pillProviderInputId) {
        // Returns the string id that overrides the pill name, or null if there is none.
        return GUIDE_PROVIDER_PILL_NAME_OVERRIDES.getOrDefault(pillProviderInputId, null);
    }

    private static int getDensityIndependentPixelsPerHour(Context context) {
        if (sDensityIndependentPixelsPerHour == 0) {
            sDensityIndependentPixelsPerHour = context.getResources().getDimensionPixelSize(R.dimen.grid_width_per_hour);
        }
        return sDensityIndependentPixelsPerHour;
    }

    public static int transformMillisToPixels(Context context, long duration) {
        int densityIndependentPixelsPerHour = getDensityIndependentPixelsPerHour(context);
        // Multiplies before dividing to keep precision, then truncates. With 600 px per hour, 30
        // minutes (1,800,000 ms) gives 1,800,000 × 600 / 3,600,000 = 300 px.
        return (int) (duration * densityIndependentPixelsPerHour / TimeUnit.HOURS.toMillis(1));
    }

    public static long transformPixelsToMillis(Context context, int dIps) {
        int densityIndependentPixelsPerHour = getDensityIndependentPixelsPerHour(context);
        // Divides first, so the ms-per-pixel factor is truncated: with 600 px per hour it is
        // exactly 6,000 ms per pixel, but with 7 px per hour it becomes 514,285, making the two
        // conversions not exact inverses.
        return dIps * (HOUR_IN_MS / densityIndependentPixelsPerHour);
    }

    public static int getTimelineItemWidth(Context context) {
        if (sTimelineItemWidth == 0) {
            // Width of one half-hour timeline slot, e.g. 300 px at 600 px per hour.
            sTimelineItemWidth = transformMillisToPixels(context, TIMELINE_ITEM_WIDTH_IN_MS);
        }
        return sTimelineItemWidth;
    }

    public static int getUnfocusedRowHeight(Context context, EpgUxFeatureRepository epgUXFeatureRepository) {
        if (sUnfocusedRowHeight == 0) {
            // The feature flag is read only on the first call; later flag changes are not seen
            // because the cached height is kept.
            sUnfocusedRowHeight = setUnfocusedRowHeight(context, epgUXFeatureRepository);
        }
        return sUnfocusedRowHeight;
    }

    private static int setUnfocusedRowHeight(Context context, EpgUxFeatureRepository epgUXFeatureRepository) {
        if (epgUXFeatureRepository.getBloomHeightWhileNotFocused()) {
            return context.getResources().getDimensionPixelSize(R.dimen.guide_station_row_height_bloom);
        } else {
            return context.getResources().getDimensionPixelSize(R.dimen.guide_station_row_height);
        }
    }

    public static int getFocusedRowHeight(Context context, EpgUxFeatureRepository epgUXFeatureRepository) {
        if (sFocusedRowHeight == 0) {
            // Same one-time caching as the unfocused height, but driven by the on-focus bloom
            // flag.
            sFocusedRowHeight = setFocusedRowHeight(context, epgUXFeatureRepository);
        }
        return sFocusedRowHeight;
    }

    private static int setFocusedRowHeight(Context context, EpgUxFeatureRepository epgUXFeatureRepository) {
        if (epgUXFeatureRepository.getBloomHeightOnFocus()) {
            return context.getResources().getDimensionPixelSize(R.dimen.guide_station_row_height_bloom);
        } else {
            return context.getResources().getDimensionPixelSize(R.dimen.guide_station_row_height);
        }
    }

    public static int getRowHeaderHeight(Context context) {
        if (sRowHeaderHeight == 0) {
            sRowHeaderHeight = context.getResources().getDimensionPixelSize(R.dimen.guide_row_header_height);
        }
        return sRowHeaderHeight;
    }

    public static int transformMillisToPixels(Context context, long startTimeMs, long endTimeMs) {
        return transformMillisToPixels(context, endTimeMs - startTimeMs);
    }

    public static float getProgressPercent(long startTime, long endTime) {
        long currentTime = System.currentTimeMillis();
        // Clamping to the start makes a future program report 0. There is no upper clamp, so after
        // the end the result exceeds 1.
        currentTime = Math.max(currentTime, startTime);
        long duration = endTime - startTime;
        long inProgressTime = currentTime - startTime;

        // Float division: a 60-minute program 15 minutes in gives 0.25. A zero duration yields NaN
        // or Infinity instead of throwing.
        return (float) inProgressTime / duration;
    }

    public static int getWidthForGuideEntry(Context context, long startTime, long endTime) {
        if (sGuideEntryMargin == 0) {
            sGuideEntryMargin = context.getResources().getDimensionPixelSize(R.dimen.grid_entry_right_margin);
        }

        int width = transformMillisToPixels(context, startTime, endTime);
        // Subtracts the right margin so adjacent tiles leave a gap. Very short spans can give a
        // width below zero, e.g. 1 minute at 600 px per hour is 10 px minus the margin.
        return width - sGuideEntryMargin;
    }

    public static long floorTime(long timeMs, long precision) {
        // Integer division rounds toward zero: floorTime(5,400,000, HOUR_IN_MS) returns 3,600,000.
        // A precision of 0 throws ArithmeticException.
        return (timeMs / precision) * precision;
    }

    // Creates an unknown program event for use with inserting a placeholder box into epg data.
    public static ProgramEvent createUnknownProgramEvent(long startTime, long endTime) {
        return new ProgramEvent(startTime, endTime, UNKNOWN_PROGRAM_EVENT_ID);
    }

    // Creates a initial program event for use with inserting a placeholder box into epg data.
    public static ProgramEvent createInitialProgramEvent(long startTime, long endTime) {
        return new ProgramEvent(startTime, endTime, INITIAL_PROGRAM_EVENT_ID);
    }

    public static boolean isPlaceholderProgramEvent(String programId) {
        return isUnknownProgramEvent(programId) || isInitialProgramEvent(programId);
    }

    public static boolean isUnknownProgramEvent(String programId) {
        // Calling equals on programId means a null id throws NullPointerException instead of
        // returning false.
        return programId.equals(UNKNOWN_PROGRAM_EVENT_ID);
    }

    public static boolean isInitialProgramEvent(String programId) {
        return programId.equals(INITIAL_PROGRAM_EVENT_ID);
    }

    public static void resetFocusChangeBlock() {
        // Removing the pending unblock first means repeated calls extend the block until 100 ms
        // after the latest call, rather than the earliest.
        sHandler.removeCallbacks(sUnblockFocusChange);
        sBlockFocusChange = true;
        sHandler.postDelayed(sUnblockFocusChange, 100);
    }

    public static boolean isFocusChangeBlocked() {
        return sBlockFocusChange;
    }

    public static boolean isAiring(ProgramEvent programEvent, long currentTime) {
        // True exactly when start <= currentTime < end. For an event from 10 to 20, time 10 is
        // airing and time 20 is completed.
        return !isCompletedProgramEvent(programEvent, currentTime)
                && !isFutureProgramEvent(programEvent, currentTime);
    }

    public static boolean isCompletedProgramEvent(
            ProgramEvent programEvent, long currentTime) {
        return programEvent.getEndTime() <= currentTime;
    }

    public static boolean isFutureProgramEvent(ProgramEvent programEvent, long currentTime) {
        return programEvent.getStartTime() > currentTime;
    }

    public static String getTimeFormattedString(Context context, long millis) {
        // Android's DateFormat picks the 12- or 24-hour pattern from the device settings behind
        // the given Context.
        java.text.DateFormat dateFormat = DateFormat.getTimeFormat(context);
        return dateFormat.format(new Date(millis));
    }

    public static String combineStationGroupAndRowItemUri(String stationGroupUri, String rowItemUri) {
        // For example "group" and "item" become "group!!item", which the extract methods below
        // split back apart.
        return stationGroupUri + URI_DELIM + rowItemUri;
    }

    public static String extractStationUriFromUri(String uri) {
        return extractFromStationGroupAndRowItemUri(uri, 1);
    }

    public static String extractStationGroupUriFromUri(String uri) {
        return extractFromStationGroupAndRowItemUri(uri, 0);
    }

    private static String extractFromStationGroupAndRowItemUri(String uri, int index) {
        // split takes a regex, but "!!" contains no special characters, so it matches literally.
        // Trailing empty pieces are dropped, so "group!!" yields one field.
        String[] uriFields = uri.split(URI_DELIM);
        // Anything but exactly two fields returns "", including input with no delimiter or a part
        // that itself contains "!!".
        if (uriFields.length != 2) {
            String.format(
                    "Failed to extract uri from String %s, with delimiter %s.",
                    uri, URI_DELIM);
            return "";
        }
        return uriFields[index];
    }


}
