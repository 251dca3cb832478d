package com.amazon.firecard;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 *  <p> A Card: presentation data with some additional metadata, like,
 *  <ul>
 *      <li> cardRank
 *      <li> target
 *      <li> extras
 *  </ul>
 *  </p>
 **/
@JsonDeserialize(as = FireCard.class)
public interface Card extends Comparable<Card> {

    String getCardId();

    String getProducerId();

    String getActorId();

    String getGroupId();

    Long getInstanceId();

    Date getExpiry();

    Date getCreateTime();

    int getCardRank();

    CardOrder getCardOrder();

    byte[] getPresentationData();

    int getPresentationVersion();

    String getTarget();

    boolean isAggregate();

    Map<String, Object> getExtras();

    /**
     * Provides a way to create a builder to in turn create a {@link Card} object
     **/
    public static class Builder {

        final String cardId;
        final String producerId;
        final String target;
        final byte[] presentationData;
        final int cardRank;

        /**
         * These have no setter here, so they stay null and false. FireCard reports a null
         * presentationVersion as 0.
         */
        Integer presentationVersion;
        boolean isAggregate;

        Long instanceId = null;
        Long createTime = null;
        Long expiry = null;
        /**
         * This default holds unless withActorId overrides it. Passing null there makes FireCard
         * validation fail.
         */
        String actorId = "global";
        String groupId = null;
        Map<String, Object> extras = null;

        /**
         * Constructs a Card Builder with all the mandatory arguments.
         * @param producerId the producer-id of the Card.
         * @param cardId the id of the Card; must not contain ':' or '/'.
         * @param target the target of the Card.
         * @param presentationData Holds the card data. A copy is kept; if null, an empty byte[] will be set.
         * @param cardRank the rank of the Card.
         **/
        public Builder(String producerId, String cardId, String target, byte[] presentationData, int cardRank) {
            this.cardId = cardId;
            this.producerId = producerId;
            this.target = target;
            // The copy keeps later changes to the caller's array out of the card. A null argument
            // becomes an empty array, so presentation data is never null.
            this.presentationData = presentationData != null ? Arrays.copyOf(presentationData, presentationData.length) : new byte[0];
            this.cardRank = cardRank;
        }

        /**
         * @param createTime set the time at which the Card itself is created to be returned by {@link Card#getCreateTime()}
         **/
        public Builder withCreateTime(Long createTime) {
            this.createTime = createTime;
            return this;
        }

        /**
         * Set the instanceId of the Card.
         * @param instanceId will be returned by {@link Card#getInstanceId()}
         **/
        public Builder withInstanceId(Long instanceId) {
            this.instanceId = instanceId;
            return this;
        }

        /**
         * @param actorId sets the Actor Id. If not set, "global" will be used.
         **/
        public Builder withActorId(String actorId) {
            this.actorId = actorId;
            return this;
        }

        /**
         * @param groupId sets the groupId to be returned by {@link Card#getGroupId()}
         **/
        public Builder withGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        /**
         * @param expiry sets the time when the Card expires.
         **/
        public Builder withExpiry(Long expiry) {
            this.expiry = expiry;
            return this;
        }

        /**
         * @param extrasMap adds extras which will be returned by {@link Card#getExtras()}.
         * If null, it is ignored.
         **/
        public Builder withExtras(Map<String,Object> extrasMap) {
            // Each call merges into the same map, so a repeated key keeps the later value.
            // LinkedHashMap keeps the first insertion order.
            if (extrasMap != null) {
                ensureExtras();
                this.extras.putAll(extrasMap);
            }
            return this;
        }

        private void ensureExtras() {
            if (extras == null) {
                extras = new LinkedHashMap<>();
            }
        }

        /**
         * FireCard validates in its constructor, so an invalid builder yields
         * CardValidationException rather than a card.
         */
        public Card build()  throws CardValidationException {
            return new FireCard(this);
        }

    }
}
