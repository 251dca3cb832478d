/*
 * Converts subtitle menu resource ids to and from preset indices and font-scale percentages, and
 * maps caption colors to a style index. Two bidirectional maps serve both lookup directions, so
 * each key and each value must be unique. An arbitrary font scale is first snapped to the nearest
 * supported percentage before it is turned into a resource id.
 */
package com.amazon.playeruilibrary.util;

import android.graphics.Color;
import android.util.Log;
import android.view.accessibility.CaptioningManager;

import com.amazon.tv.livetv.R;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableMap;

public class AudioCaptionUtils {

    private static final String TAG = AudioCaptionUtils.class.getSimpleName();

    /**
     * Keys are resource ids and values are preset indices 0 to 3. HashBiMap.create rejects a
     * duplicate value, so adding a preset with an index already used fails when the class is
     * loaded.
     */
    private static final BiMap<Integer, Integer> PRESET_NUMBER_TO_RESOURCE_MAP =
            HashBiMap.create(
                ImmutableMap.of(
                        // The first param is the id of the resource
                        R.id.subtitle_preset_default, 0,
                        R.id.subtitle_preset_1, 1,
                        R.id.subtitle_preset_2, 2,
                        R.id.subtitle_preset_3, 3));

    /**
     * Keys are resource ids and values are scale percentages from 50 to 200.
     */
    private static final BiMap<Integer, Integer> FONT_SCALE_PERCENT_TO_RESOURCE_MAP =
            HashBiMap.create(
                ImmutableMap.of(
                        // The first param is the id of the resource
                        R.id.subtitle_size_xsmall, 50,
                        R.id.subtitle_size_small, 75,
                        R.id.subtitle_size_regular, 100,
                        R.id.subtitle_size_large, 150,
                        R.id.subtitle_size_xlarge, 200));

    public static int getPresetIndexFromResourceId(int resourceId) {
        // An id that is not in the map yields null, and unboxing that null to int throws
        // NullPointerException.
        return PRESET_NUMBER_TO_RESOURCE_MAP.get(resourceId);
    }

    public static int getResourceIdFromPresetIndex(int preset) {
        return PRESET_NUMBER_TO_RESOURCE_MAP.inverse().get(preset);
    }

    public static int getTextSizeIdFromFontScale(int fontScale) {
        // The scale is first snapped to a supported percentage. For example, 120 becomes 100,
        // which returns the regular size id.
        return FONT_SCALE_PERCENT_TO_RESOURCE_MAP.inverse()
                .get(getClosestFontScaleInMap(fontScale));
    }

    public static int getFontScaleFromTextSizeId(int textSizeId) {
        return FONT_SCALE_PERCENT_TO_RESOURCE_MAP.get(textSizeId);
    }

    /**
     * The style index depends only on the foreground and background colors. The four known pairs
     * give indices 0 to 3.
     */
    public static int getStyleIndexFromCaptionStyle(CaptioningManager.CaptionStyle newStyle) {
        int foregroundColor = newStyle.foregroundColor;
        int backgroundColor = newStyle.backgroundColor;

        if (foregroundColor == Color.WHITE && backgroundColor == Color.BLACK) {
            return 0;
        } else if (foregroundColor == Color.BLACK && backgroundColor == Color.WHITE) {
            return 1;
        } else if (foregroundColor == Color.YELLOW && backgroundColor == Color.BLACK) {
            return 2;
        } else if (foregroundColor == Color.YELLOW && backgroundColor == Color.BLUE) {
            return 3;
        } else {
            Log.e(TAG, String.format("It's not a valid CaptioningStyle. " +
                            "foregroundColor: %s, backgroundColor: %s",
                    foregroundColor, backgroundColor));
            // An unknown color pair falls back to index 0, the same as white on black.
            return 0;
        }
    }

    private static int getClosestFontScaleInMap(int fontScale) {
        // The search starts from 100% and replaces the best match only on a strictly smaller
        // difference, so a tie with 100 keeps 100. For example, with 125, both 100 and 150 differ
        // by 25 and 100 wins. With 180, 200 differs by 20 against 150's 30, so 200 wins.
        int closestScale = FONT_SCALE_PERCENT_TO_RESOURCE_MAP.get(R.id.subtitle_size_regular);
        int scaleDifference = Math.abs(closestScale-fontScale);
        for (int scaleInPercentage : FONT_SCALE_PERCENT_TO_RESOURCE_MAP.values()) {
            int currentDifference =  Math.abs(scaleInPercentage - fontScale);
            if (currentDifference < scaleDifference) {
                scaleDifference = currentDifference;
                closestScale = scaleInPercentage;
            }
        }
        String.format("Defaulting subtitle scale percentage to the closest match %d", closestScale);
        return closestScale;
    }
}
