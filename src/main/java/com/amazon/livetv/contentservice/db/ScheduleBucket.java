/*
 * Immutable value object for one schedule bucket: id, station id, start, end and expiration times,
 * and an invalid flag. Instances come from the nested builder. Its setters store values in builder
 * fields and return the builder for chaining, and build() copies those fields into a new
 * ScheduleBucket. equals and hashCode both use all six fields, so buckets built from identical
 * values are equal and hash alike.
 */
package com.amazon.livetv.contentservice.db;

/**
 * A Plain Old Data Access Object is an abstraction over Row objects that associates columns with the
 * attributes of a row. This POJO is to represent the schedule bucket record found within Sqlite.
 */
public final class ScheduleBucket {
    private final String mId;
    /**
     * All three times are primitive long, so a time never set on the builder arrives as 0 rather
     * than null.
     */
    private final long mExpirationTime;  // We are opting for primitive types as Java Primitives beat boxed variants
    private final long mStartTime;
    private final long mEndTime;
    private final String mAmzStationId;
    private final boolean mIsInvalid;

    /**
     * The constructor is package-private, so outside this package builder() is the only way to get
     * an instance.
     */
    ScheduleBucket(String id, long expirationTime, long startTime, long endTime, String amzStationId,
                   boolean isInvalid) {
        mId = id;
        mExpirationTime = expirationTime;
        mStartTime = startTime;
        mEndTime = endTime;
        mAmzStationId = amzStationId;
        mIsInvalid = isInvalid;
    }

    public static ScheduleBucketBuilder builder() {
        return new ScheduleBucketBuilder();
    }

    public String getId() {
        return mId;
    }

    public long getExpirationTime() {
        return mExpirationTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public String getAmzStationId() {
        return mAmzStationId;
    }

    public boolean isInvalid() {
        return mIsInvalid;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ScheduleBucket)) {
            return false;
        }
        ScheduleBucket other = (ScheduleBucket) o;
        String id = getId();
        String otherId = other.getId();
        // Null-tolerant comparison: two null ids count as equal, but a null id against a non-null
        // one does not.
        if (id == null ? otherId != null : !id.equals(otherId)) {
            return false;
        }
        if (getExpirationTime() != other.getExpirationTime()) {
            return false;
        }
        if (getStartTime() != other.getStartTime()) {
            return false;
        }
        if (getEndTime() != other.getEndTime()) {
            return false;
        }
        String amzStationId = getAmzStationId();
        String otherAmzStationId = other.getAmzStationId();
        if (amzStationId == null ? otherAmzStationId != null : !amzStationId.equals(otherAmzStationId)) {
            return false;
        }
        // The flag is compared last; reaching this line means the other five fields already
        // matched.
        return isInvalid() == other.isInvalid();
    }

    @Override
    public int hashCode() {
        String id = getId();
        // A null string hashes as 43, and every later step multiplies by 59 before adding the next
        // field. For a null id, result is 43 + 59 = 102.
        int result = (id == null ? 43 : id.hashCode()) + 59;
        long expirationTime = getExpirationTime();
        long startTime = getStartTime();
        long endTime = getEndTime();
        String amzStationId = getAmzStationId();
        // Each long is folded to an int by XORing its high and low 32 bits. The flag adds 79 when
        // true and 97 when false. Products that overflow wrap, as Java int arithmetic does.
        return ((((result * 59 + (int) (expirationTime ^ expirationTime >>> 32)) * 59
                + (int) (startTime ^ startTime >>> 32)) * 59 + (int) (endTime ^ endTime >>> 32)) * 59
                + (amzStationId != null ? amzStationId.hashCode() : 43)) * 59 + (isInvalid() ? 79 : 97);
    }

    @Override
    public String toString() {
        return "ScheduleBucket(mId=" + getId() + ", mExpirationTime=" + getExpirationTime() + ", mStartTime="
                + getStartTime() + ", mEndTime=" + getEndTime() + ", mAmzStationId=" + getAmzStationId()
                + ", mIsInvalid=" + isInvalid() + ")";
    }

    public static class ScheduleBucketBuilder {
        private String amzStationId;
        private long endTime;
        private long expirationTime;
        private String id;
        private boolean isInvalid;
        private long startTime;

        /**
         * The builder's constructor is package-private, so builder() is its entry point from other
         * packages.
         */
        ScheduleBucketBuilder() {}

        public ScheduleBucketBuilder id(String id) {
            this.id = id;
            return this;
        }

        public ScheduleBucketBuilder expirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
            return this;
        }

        public ScheduleBucketBuilder startTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public ScheduleBucketBuilder endTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public ScheduleBucketBuilder amzStationId(String amzStationId) {
            this.amzStationId = amzStationId;
            return this;
        }

        public ScheduleBucketBuilder isInvalid(boolean isInvalid) {
            this.isInvalid = isInvalid;
            return this;
        }

        /**
         * Fields never set pass their Java defaults: null for id and amzStationId, 0 for the times
         * and false for the flag. No values are checked, so a bucket can end before it starts.
         */
        public ScheduleBucket build() {
            return new ScheduleBucket(id, expirationTime, startTime, endTime, amzStationId, isInvalid);
        }

        @Override
        public String toString() {
            return "ScheduleBucket.ScheduleBucketBuilder(id=" + id + ", expirationTime=" + expirationTime
                    + ", startTime=" + startTime + ", endTime=" + endTime + ", amzStationId=" + amzStationId
                    + ", isInvalid=" + isInvalid + ")";
        }
    }
}
