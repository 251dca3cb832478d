/*
 * Leanback array adapter of programs that applies a new list in place: it replaces only the
 * changed positions, then adds or removes the tail.
 */
package com.amazon.tv.livetv.adapter;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.PresenterSelector;

import java.util.List;

public class BaseProgramArrayObjectAdapter<T extends BaseProgram> extends ArrayObjectAdapter {

    public BaseProgramArrayObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    public void setProgramData(List<T> newProgramData) {
        // Empty input or an empty adapter falls back to clear-and-add; null or empty input leaves
        // the adapter empty.
        if (newProgramData == null || newProgramData.isEmpty() || size() == 0) {
            clear();
            if (newProgramData != null && !newProgramData.isEmpty()) {
                addAll(0, newProgramData);
            }
        } else {
            int commonLength = Math.min(size(), newProgramData.size());
            int longerLength = Math.max(size(), newProgramData.size());
            int lengthDiff = longerLength - commonLength;

            // Items at shared positions are compared with equals and replaced only when they
            // differ. Example: 5 held and 3 new means positions 0–2 are compared, then
            // removeItems(3, 2) drops the last two.
            for (int i = 0; i < commonLength; i++) {
                BaseProgram oldProgram = (BaseProgram) get(i);
                T newProgram = newProgramData.get(i);

                if (!newProgram.equals(oldProgram)) {
                    replace(i, newProgram);
                }
            }

            if (newProgramData.size() > size()) {
                addAll(commonLength, newProgramData.subList(commonLength, longerLength));
            } else if (newProgramData.size() < size()) {
                removeItems(commonLength, lengthDiff);
            }
        }
    }

    /**
     * Null is ignored, so this method never adds a null entry.
     */
    public void appendProgramData(T newData) {
        if (newData == null) {
            return;
        }
        add(newData);
    }
}
