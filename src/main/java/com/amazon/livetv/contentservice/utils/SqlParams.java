/*
 * Accumulates a selection string and its positional arguments so more conditions can be appended
 * later. Arguments are stored in the order they are added, which must match the order of the
 * placeholders in the combined selection.
 */
package com.amazon.livetv.contentservice.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Table, where clause and its arguments for a provider query; clauses are joined with AND.
 */
public class SqlParams {
    private String mTables;
    private String mSelection;
    private final List<String> mSelectionArgs = new ArrayList<>();

    /**
     * The varargs are copied into the mutable list, so arguments from later appendWhere calls
     * follow them.
     */
    public SqlParams(final String tables, final String selection, final String... selectionArgs) {
        mTables = tables;
        mSelection = selection;
        mSelectionArgs.addAll(Arrays.asList(selectionArgs));
    }

    public String getTables() {
        return mTables;
    }

    public void setTables(final String tables) {
        mTables = tables;
    }

    public String getSelection() {
        return mSelection;
    }

    public String[] getSelectionArgs() {
        // Returns a fresh array on each call; changing it does not affect the stored arguments.
        return mSelectionArgs.toArray(new String[0]);
    }

    public void appendWhere(final String selection, final String... selectionArgs) {
        // Both clauses are parenthesized so an OR inside either one cannot bind across the AND.
        // For example, a=? OR b=? followed by c=? becomes (a=? OR b=?) AND (c=?). A null or empty
        // current selection is replaced outright.
        mSelection = mSelection == null || mSelection.isEmpty()
                ? selection : "(" + mSelection + ") AND (" + selection + ")";
        mSelectionArgs.addAll(Arrays.asList(selectionArgs));
    }
}
