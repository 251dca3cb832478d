/*
 * Maps the integer ids of context menu options to enum constants and back. A static block fills a
 * sparse array from every constant's id, so fromValue finds a constant in one lookup. Any id with
 * no constant, such as 9, yields DEFAULT. DEFAULT's own id, -1, is also mapped to DEFAULT.
 */
package com.amazon.tv.livetv.guide.contextmenu.v1;

import androidx.collection.SparseArrayCompat;

public enum GuideContextMenuOption {
    /**
     * Ids are declared out of numeric order. Lookups go through MAPPING, so declaration order does
     * not affect them. Because each id is unique, no entry overwrites another.
     */
    FAVORITE_CHANNELS_ACTION_OPTION_ID(0),
    LAUNCH_APP_DOWNLOAD(7),
    LAUNCH_ADD_CHANNEL(8),
    SCHEDULE_PROGRAM_ACTION_OPTION_ID(1),
    CANCEL_PROGRAM_ACTION_OPTION_ID(2),
    RECORDING_OPTION_ACTION_OPTION_ID(3),
    RECORD_SERIES_ACTION_OPTION_ID(4),
    CHANNEL_MANAGEMENT_OPTION_ID(5),
    MORE_INFO_OPTION_ID(6),
    DEFAULT(-1);

    static final SparseArrayCompat<GuideContextMenuOption> MAPPING =
            new SparseArrayCompat<>();

    static {
        // Enum constants are built before this static block runs, so values() already holds all
        // ten.
        final GuideContextMenuOption[] values = GuideContextMenuOption.values();
        for (GuideContextMenuOption value: values) {
            MAPPING.put(value.getValue(), value);
        }
    }

    private final int id;

    GuideContextMenuOption (final int id) {
        this.id = id;
    }

    public int getValue () {
        return id;
    }

    public static GuideContextMenuOption fromValue (final int value) {
        return MAPPING.get(value, DEFAULT);
    }
}
