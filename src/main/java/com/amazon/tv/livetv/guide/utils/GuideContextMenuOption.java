/*
 * Lists the guide's context menu option ids and maps each raw id back to its constant through a
 * lookup table filled when the class loads. Ids that are not listed resolve to DEFAULT.
 */
package com.amazon.tv.livetv.guide.utils;

import androidx.collection.SparseArrayCompat;

/**
 * Simple enumeration of context menu options
 */
public enum GuideContextMenuOption {
    FILTER_ACTION_OPTION_ID(0),
    FAVORITE_CHANNELS_ACTION_OPTION_ID(1),
    SHOW_ALL_CHANNELS_ACTION_OPTION_ID(2),

    LAUNCH_APP_DOWNLOAD(9),
    LAUNCH_ADD_CHANNEL(10),

    SCHEDULE_PROGRAM_ACTION_OPTION_ID(3),
    CANCEL_PROGRAM_ACTION_OPTION_ID(4),
    RECORDING_OPTION_ACTION_OPTION_ID(5),
    RECORD_SERIES_ACTION_OPTION_ID(6),
    CHANNEL_MANAGEMENT_OPTION_ID(7),

    MORE_INFO_OPTION_ID(8),
    FILTER_SUBMENU_OPTION_ID_BASE(11),

    /**
     * Fallback for unknown ids; the value -1 matches no other constant.
     */
    DEFAULT(-1);

    private final int id;

    GuideContextMenuOption(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    /**
     * Keyed by id, so lookups do not depend on declaration order, which differs from numeric
     * order.
     */
    static final SparseArrayCompat<GuideContextMenuOption> MAPPING =
        new SparseArrayCompat<>();

    static {
        for (GuideContextMenuOption optionId : values()) {
            // All ids are distinct, so no entry overwrites another.
            MAPPING.put(optionId.getValue(), optionId);
        }
    }

    public static GuideContextMenuOption fromValue(int id) {
        // For example, 4 gives CANCEL_PROGRAM_ACTION_OPTION_ID, while 12 is not listed and gives
        // DEFAULT.
        return MAPPING.get(id, GuideContextMenuOption.DEFAULT);
    }

}
