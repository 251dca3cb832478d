/*
 * Pairs each recording context menu option with a fixed integer id and resolves ids back to
 * options through a static map built once when the enum class is loaded.
 */
package com.amazon.tv.livetv.dvrcontentviewer.contextmenu;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public enum MyRecordingsContextMenuOption {
    RECORDING_OPTIONS(0),
    DELETE(1);

    /**
     * Filled from values() in the static block; the ids 0 and 1 are distinct, so no entry is
     * overwritten.
     */
    private static final Map<Integer, MyRecordingsContextMenuOption> MAPPING = new HashMap<Integer, MyRecordingsContextMenuOption>();

    static {
        for (MyRecordingsContextMenuOption optionName : MyRecordingsContextMenuOption.values()) {
            MAPPING.put(optionName.getValue(), optionName);
        }
    }

    private final int id;

    MyRecordingsContextMenuOption(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    @Nullable
    static MyRecordingsContextMenuOption fromValue(int id) {
        return MAPPING.get(id);
    }
}
