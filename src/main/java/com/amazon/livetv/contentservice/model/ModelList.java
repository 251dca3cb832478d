/*
 * Represents a text plus an array of URIs as a base model. Its type defaults to
 * "com.amazon.livetv.list" unless a caller supplies another one. Equality, hashing and toString
 * treat the array by content, so two lists match when their text matches and their URIs match in
 * order.
 */
package com.amazon.livetv.contentservice.model;

import java.util.Arrays;

public class ModelList extends BaseModel {

    private final String mText;
    private final String[] mUris;

    public ModelList(final String uri, final long expirationTs, final String mText, final String[] mUris) {
        this("com.amazon.livetv.list", uri, expirationTs, mText, mUris);
    }

    public ModelList(final String type, final String uri, final long expirationTs, final String mText, final String[] mUris) {
        super(type, uri, expirationTs);
        this.mText = mText;
        // The array is stored as given, and getUris returns that same array, so later writes to it
        // change this model's equality and hash.
        this.mUris = mUris;
    }

    public String getText() {
        return mText;
    }

    public String[] getUris() {
        return mUris;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ModelList)) {
            return false;
        }
        final ModelList other = (ModelList) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final String text = getText();
        final String otherText = other.getText();
        if (text == null ? otherText != null : !text.equals(otherText)) {
            return false;
        }
        // deepEquals compares elements in order and treats two null arrays as equal. This matches
        // deepHashCode, which gives 0 for null.
        return Arrays.deepEquals(getUris(), other.getUris());
    }

    @Override
    protected boolean canEqual(final Object other) {
        // A subclass that adds fields should override this so it is never judged equal to a plain
        // ModelList.
        return other instanceof ModelList;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        final String text = getText();
        result = result * 59 + (text == null ? 43 : text.hashCode());
        return result * 59 + Arrays.deepHashCode(getUris());
    }

    @Override
    public String toString() {
        return "ModelList(super=" + super.toString() + ", mText=" + getText() + ", mUris="
                + Arrays.deepToString(getUris()) + ")";
    }
}
