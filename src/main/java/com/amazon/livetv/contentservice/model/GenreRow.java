/*
 * Holds one genre row as an immutable model: a name, row id, minimum threshold, TIF extension
 * value, EPG genre and display-name resource, layered on the base model's type, URI and expiration
 * timestamp. Rows come either from the constructor or from the nested builder, whose build()
 * passes its collected fields straight to that constructor. Equality, hashing and toString each
 * handle the base fields first and then every local field in declaration order.
 */
package com.amazon.livetv.contentservice.model;

import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres;

public class GenreRow extends BaseModel {

    private final String mName;
    private final String mRowId;
    /**
     * A plain int, so a builder that never sets it passes 0 here.
     */
    private final int mMinThreshold;
    private final String mTifExtensionValue;
    private final EpgGenres mEpgGenres;
    private final int mDisplayNameRes;

    public GenreRow(final String uri, final long expirationTs, final String mName, final String mRowId,
                    final int mMinThreshold, final String mTifExtensionValue, final EpgGenres mEpgGenres,
                    final int mDisplayNameRes) {
        // The type string is fixed here, so every GenreRow reports the same model type whatever
        // URI it is given.
        super("com.amazon.livetv.genrerow", uri, expirationTs);
        this.mName = mName;
        this.mRowId = mRowId;
        this.mMinThreshold = mMinThreshold;
        this.mTifExtensionValue = mTifExtensionValue;
        this.mEpgGenres = mEpgGenres;
        this.mDisplayNameRes = mDisplayNameRes;
    }

    public static GenreRowBuilder builder() {
        return new GenreRowBuilder();
    }

    public String getName() {
        return mName;
    }

    public String getRowId() {
        return mRowId;
    }

    public int getMinThreshold() {
        return mMinThreshold;
    }

    public String getTifExtensionValue() {
        return mTifExtensionValue;
    }

    public EpgGenres getEpgGenres() {
        return mEpgGenres;
    }

    public int getDisplayNameRes() {
        return mDisplayNameRes;
    }

    /**
     * Two rows are equal only when each side accepts the other through canEqual, the base fields
     * match, and every local field matches. A null string or genre equals only null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GenreRow)) {
            return false;
        }
        final GenreRow other = (GenreRow) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to reject plain GenreRow instances.
        if (!other.canEqual(this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final String name = getName();
        final String otherName = other.getName();
        if (name == null ? otherName != null : !name.equals(otherName)) {
            return false;
        }
        final String rowId = getRowId();
        final String otherRowId = other.getRowId();
        if (rowId == null ? otherRowId != null : !rowId.equals(otherRowId)) {
            return false;
        }
        if (getMinThreshold() != other.getMinThreshold()) {
            return false;
        }
        final String tifExtensionValue = getTifExtensionValue();
        final String otherTifExtensionValue = other.getTifExtensionValue();
        if (tifExtensionValue == null ? otherTifExtensionValue != null
                : !tifExtensionValue.equals(otherTifExtensionValue)) {
            return false;
        }
        final EpgGenres epgGenres = getEpgGenres();
        final EpgGenres otherEpgGenres = other.getEpgGenres();
        if (epgGenres == null ? otherEpgGenres != null : !epgGenres.equals(otherEpgGenres)) {
            return false;
        }
        return getDisplayNameRes() == other.getDisplayNameRes();
    }

    /**
     * A subclass that adds fields should override this so it is never judged equal to a plain
     * GenreRow.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof GenreRow;
    }

    /**
     * Folds each field into the base hash with multiplier 59 and uses 43 for a null reference. For
     * example, a base hash of 1 and a null name gives 1*59+43 = 102 before rowId is mixed in.
     * Overflow wraps as normal int arithmetic. The same fields are hashed as equals compares, so
     * equal rows hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        final String name = getName();
        result = result * 59 + (name == null ? 43 : name.hashCode());
        final String rowId = getRowId();
        result = result * 59 + (rowId == null ? 43 : rowId.hashCode());
        result = result * 59 + getMinThreshold();
        final String tifExtensionValue = getTifExtensionValue();
        result = result * 59 + (tifExtensionValue == null ? 43 : tifExtensionValue.hashCode());
        final EpgGenres epgGenres = getEpgGenres();
        result = result * 59 + (epgGenres == null ? 43 : epgGenres.hashCode());
        return result * 59 + getDisplayNameRes();
    }

    @Override
    public String toString() {
        return "GenreRow(super=" + super.toString() + ", mName=" + getName() + ", mRowId=" + getRowId()
                + ", mMinThreshold=" + getMinThreshold() + ", mTifExtensionValue=" + getTifExtensionValue()
                + ", mEpgGenres=" + mEpgGenres + ", mDisplayNameRes=" + mDisplayNameRes + ")";
    }

    /**
     * Collects fields through chained setters. Any setter left uncalled leaves null for references
     * and 0 for the ints and the expiration time. Its constructor is package-private, so code
     * outside the package gets a builder through GenreRow.builder().
     */
    public static class GenreRowBuilder {
        private String uri;
        private long expirationTime;
        private String name;
        private String rowId;
        private int minThreshold;
        private String tifExtensionValue;
        private EpgGenres epgGenres;
        private int displayNameRes;

        GenreRowBuilder() {
        }

        public GenreRowBuilder uri(final String uri) {
            this.uri = uri;
            return this;
        }

        public GenreRowBuilder expirationTime(final long expirationTime) {
            this.expirationTime = expirationTime;
            return this;
        }

        public GenreRowBuilder name(final String name) {
            this.name = name;
            return this;
        }

        public GenreRowBuilder rowId(final String rowId) {
            this.rowId = rowId;
            return this;
        }

        public GenreRowBuilder minThreshold(final int minThreshold) {
            this.minThreshold = minThreshold;
            return this;
        }

        public GenreRowBuilder tifExtensionValue(final String tifExtensionValue) {
            this.tifExtensionValue = tifExtensionValue;
            return this;
        }

        public GenreRowBuilder epgGenres(final EpgGenres epgGenres) {
            this.epgGenres = epgGenres;
            return this;
        }

        public GenreRowBuilder displayNameRes(final int displayNameRes) {
            this.displayNameRes = displayNameRes;
            return this;
        }

        /**
         * Each call creates a fresh GenreRow from the current values, so one builder can produce
         * several rows. The builder's expirationTime becomes the base model's expirationTs.
         */
        public GenreRow build() {
            return new GenreRow(this.uri, this.expirationTime, this.name, this.rowId, this.minThreshold, this.tifExtensionValue, this.epgGenres, this.displayNameRes);
        }

        @Override
        public String toString() {
            return "GenreRow.GenreRowBuilder(uri=" + this.uri + ", expirationTime=" + this.expirationTime + ", name=" + this.name + ", rowId=" + this.rowId + ", minThreshold=" + this.minThreshold + ", tifExtensionValue=" + this.tifExtensionValue + ", epgGenres=" + this.epgGenres + ", displayNameRes=" + this.displayNameRes + ")";
        }
    }
}
