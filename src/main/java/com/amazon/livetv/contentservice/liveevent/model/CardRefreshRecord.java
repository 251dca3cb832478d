/*
 * Holds one immutable record of when a card was last refreshed and turns it into ContentValues for
 * a database write. The constructor is package-private, so code outside this package must use the
 * nested builder. The builder collects fields through chained setters, and build copies them into
 * the final fields. toContentValues maps each field to a fixed column name, so those keys must
 * match the table that stores these rows.
 */
package com.amazon.livetv.contentservice.liveevent.model;

import android.content.ContentValues;

public class CardRefreshRecord {
    private final long mProviderId;
    private final long mCardContentId;
    private final String mCardRowId;

    /**
     * Start time and last update time have no getters. They leave the object only through
     * toContentValues.
     */
    private final long mStartTimeMills;
    private final long mEndTimeMills;
    private final long mLastUpdateTimeMills;
    private final boolean mIsDirty;

    CardRefreshRecord(long providerId, long cardContentId, String cardRowId, long startTimeMills, long endTimeMills, long lastUpdateTimeMills, boolean isDirty) {
        this.mProviderId = providerId;
        this.mCardContentId = cardContentId;
        this.mCardRowId = cardRowId;
        this.mStartTimeMills = startTimeMills;
        this.mEndTimeMills = endTimeMills;
        this.mLastUpdateTimeMills = lastUpdateTimeMills;
        this.mIsDirty = isDirty;
    }

    /**
     * Builds a fresh ContentValues on every call. The dirty flag is stored as a Boolean under
     * is_data_dirty, and a null row id is written as a null value under row_id.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("provider_id", mProviderId);
        values.put("card_content_id", mCardContentId);
        values.put("start_time_utc_millis", mStartTimeMills);
        values.put("end_time_utc_millis", mEndTimeMills);
        values.put("last_update_time_utc_millis",
                mLastUpdateTimeMills);
        values.put("is_data_dirty", mIsDirty);
        values.put("row_id", mCardRowId);
        return values;
    }

    public static CardRefreshRecordBuilder builder() {
        return new CardRefreshRecordBuilder();
    }

    public long getProviderId() {
        return mProviderId;
    }

    public long getCardContentId() {
        return mCardContentId;
    }

    public String getCardRowId() {
        return mCardRowId;
    }

    public long getEndTimeMills() {
        return mEndTimeMills;
    }

    public boolean isDirty() {
        return mIsDirty;
    }

    /**
     * Every field starts at its Java default, so a setter left uncalled yields 0, null or false in
     * the built record. Nothing checks that required values were set or that the end time comes
     * after the start time.
     */
    public static class CardRefreshRecordBuilder {
        private long providerId;
        private long cardContentId;
        private String cardRowId;
        private long startTimeMills;
        private long endTimeMills;
        private long lastUpdateTimeMills;
        private boolean isDirty;

        CardRefreshRecordBuilder() {
        }

        public CardRefreshRecordBuilder providerId(long providerId) {
            this.providerId = providerId;
            return this;
        }

        public CardRefreshRecordBuilder cardContentId(long cardContentId) {
            this.cardContentId = cardContentId;
            return this;
        }

        public CardRefreshRecordBuilder cardRowId(String cardRowId) {
            this.cardRowId = cardRowId;
            return this;
        }

        public CardRefreshRecordBuilder startTimeMills(long startTimeMills) {
            this.startTimeMills = startTimeMills;
            return this;
        }

        public CardRefreshRecordBuilder endTimeMills(long endTimeMills) {
            this.endTimeMills = endTimeMills;
            return this;
        }

        public CardRefreshRecordBuilder lastUpdateTimeMills(long lastUpdateTimeMills) {
            this.lastUpdateTimeMills = lastUpdateTimeMills;
            return this;
        }

        public CardRefreshRecordBuilder isDirty(boolean isDirty) {
            this.isDirty = isDirty;
            return this;
        }

        /**
         * Each call makes a new record from the builder's current state, so one builder can be
         * reused after some of its fields are changed.
         */
        public CardRefreshRecord build() {
            return new CardRefreshRecord(providerId, cardContentId, cardRowId, startTimeMills, endTimeMills, lastUpdateTimeMills, isDirty);
        }

        @Override
        public String toString() {
            return "CardRefreshRecord.CardRefreshRecordBuilder(providerId=" + this.providerId + ", cardContentId=" + this.cardContentId + ", cardRowId=" + this.cardRowId + ", startTimeMills=" + this.startTimeMills + ", endTimeMills=" + this.endTimeMills + ", lastUpdateTimeMills=" + this.lastUpdateTimeMills + ", isDirty=" + this.isDirty + ")";
        }
    }
}
