/*
 * Immutable value recording a channel ID that could not be matched, together with a metadata
 * expiration time and whether the failure was intermittent. Instances are made through the nested
 * builder, compare equal when all three fields match, and hash consistently with that equality.
 */
package com.amazon.livetv.contentservice.sync;

/**
 * Data class wrapping the TIF ID of a station that could not be matched.
 */
public final class UnmatchedStation {
    private final long mTifId;
    private final long mMetadataExpirationTime;
    private final boolean mIntermittentFailure;

    /**
     * Package-private, so code outside this package creates instances through builder().
     */
    UnmatchedStation(long tifId, long metadataExpirationTime, boolean intermittentFailure) {
        this.mTifId = tifId;
        this.mMetadataExpirationTime = metadataExpirationTime;
        this.mIntermittentFailure = intermittentFailure;
    }

    /**
     * Returns a fresh builder whose fields start at 0, 0 and false.
     */
    public static UnmatchedStationBuilder builder() {
        return new UnmatchedStationBuilder();
    }

    public long getTifId() {
        return this.mTifId;
    }

    public long getMetadataExpirationTime() {
        return this.mMetadataExpirationTime;
    }

    public boolean isIntermittentFailure() {
        return this.mIntermittentFailure;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof UnmatchedStation)) return false;
        final UnmatchedStation other = (UnmatchedStation) o;
        if (this.getTifId() != other.getTifId()) return false;
        if (this.getMetadataExpirationTime() != other.getMetadataExpirationTime()) return false;
        if (this.isIntermittentFailure() != other.isIntermittentFailure()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $tifId = this.getTifId();
        result = result * PRIME + (int) ($tifId >>> 32 ^ $tifId);
        final long $metadataExpirationTime = this.getMetadataExpirationTime();
        result = result * PRIME + (int) ($metadataExpirationTime >>> 32 ^ $metadataExpirationTime);
        result = result * PRIME + (this.isIntermittentFailure() ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        return "UnmatchedStation(mTifId=" + this.getTifId() + ", mMetadataExpirationTime=" + this.getMetadataExpirationTime() + ", mIntermittentFailure=" + this.isIntermittentFailure() + ")";
    }

    /**
     * Fields left unset stay at 0 and false. build can be called repeatedly, and each call returns
     * a new instance holding the current values.
     */
    public static class UnmatchedStationBuilder {
        private long tifId;
        private long metadataExpirationTime;
        private boolean intermittentFailure;

        UnmatchedStationBuilder() {
        }

        public UnmatchedStationBuilder tifId(long tifId) {
            this.tifId = tifId;
            return this;
        }

        public UnmatchedStationBuilder metadataExpirationTime(long metadataExpirationTime) {
            this.metadataExpirationTime = metadataExpirationTime;
            return this;
        }

        public UnmatchedStationBuilder intermittentFailure(boolean intermittentFailure) {
            this.intermittentFailure = intermittentFailure;
            return this;
        }

        public UnmatchedStation build() {
            return new UnmatchedStation(tifId, metadataExpirationTime, intermittentFailure);
        }

        @Override
        public String toString() {
            return "UnmatchedStation.UnmatchedStationBuilder(tifId=" + this.tifId + ", metadataExpirationTime=" + this.metadataExpirationTime + ", intermittentFailure=" + this.intermittentFailure + ")";
        }
    }
}
