package com.amazon.firecard;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

/**
 * The default {@link Card} implementation, created through {@link Card.Builder}.
 */
public class FireCard implements Card {

    private String producerId = null;
    private String cardId = null;
    private String actorId = null;
    private String groupId = null;
    private Long instanceId = null;
    /**
     * These are the fallbacks used when the builder leaves instanceId or createTime unset. equals
     * and hashCode compare only the explicitly set fields, not these.
     */
    private Long instanceIdInternal = null;
    private Long expiry = null;
    private Long createTime = null;
    private Long createTimeInternal = null;
    private Integer cardRank = null;
    private CardOrder cardOrder = null;
    private String target = null;
    private Map<String, Object> extras = null;
    private byte[] presentationData = null;
    private Integer presentationVersion = null;
    private boolean isAggregate;


    /**
     * Both fallbacks share one timestamp, so a card with neither value set has an instance id
     * equal to its create time in millis.
     */
    private FireCard() {
        // Fallback instance id and create time when none is set explicitly
        long currentTimeMillis = System.currentTimeMillis();
        this.instanceIdInternal = currentTimeMillis;
        this.createTimeInternal = currentTimeMillis;
    }

    FireCard(Card.Builder builder) throws CardValidationException{
        // Must run first so the fallback timestamps exist before validate checks them.
        this();
        this.producerId = builder.producerId;
        this.cardId = builder.cardId;
        this.actorId = builder.actorId;
        this.groupId = builder.groupId;
        this.expiry = builder.expiry;
        this.instanceId = builder.instanceId;
        this.createTime = builder.createTime;
        this.cardRank = builder.cardRank;
        this.presentationData = builder.presentationData;
        this.presentationVersion = builder.presentationVersion;
        this.isAggregate = builder.isAggregate;
        this.target = builder.target;
        this.extras = builder.extras;

        // throws if a required field is missing or invalid
        validate();
    }


    /**
     * Requires producerId, cardId, actorId, cardRank, presentationData and target. cardId may not
     * contain ':' or '/'. When both expiry and createTime are explicitly set,
     * expiry.compareTo(createTime) goes to the greater-than check.
     */
    public void validate() throws CardValidationException {
        ValidationUtils.checkNotNull(producerId, "producerId");
        ValidationUtils.checkNotNull(cardId, "cardId");
        // Relies on the null check above to reject a null cardId before contains is called.
        if ((cardId.contains(":")) || (cardId.contains("/"))) {
            throw new CardValidationException("Invalid Card ID. ID must not contain ':' or '/'");
        }
        ValidationUtils.checkNotNull(actorId, "actorId");
        ValidationUtils.checkNotNull(instanceIdInternal, "instanceIdInternal");
        ValidationUtils.checkNotNull(createTimeInternal, "createTimeInternal");
        // Skipped when either value is absent, so the fallback create time is never compared with
        // expiry.
        if (expiry != null && createTime != null) {
            ValidationUtils.checkGreaterComparedTo(expiry.compareTo(createTime),
                    "expiry", "createTime");
        }
        ValidationUtils.checkNotNull(cardRank, "cardRank");
        ValidationUtils.checkNotNull(presentationData, "presentations");
        ValidationUtils.checkNotNull(target, "target");
    }

    /**
     * @return card id associated with the FireCard
     **/
    @Override
    public String getCardId() {
        return cardId;
    }

    /**
     * @return producer id associated with the FireCard
     **/
    @Override
    public String getProducerId() {
        return producerId;
    }

    /**
     * @return actor id associated with the FireCard
     **/
    @Override
    public String getActorId() {
        return actorId;
    }

    /**
     * @return group id associated with the FireCard
     **/
    @Override
    public String getGroupId() {
        return groupId;
    }

    /**
     * Get the instance id of this Card.
     * If the instance id is set explicitly, this will return the instance id that was explicitly set.
     * If the instance id is not set, this will return the time this card object was created.
     *
     * @return instance id
     **/
    @Override
    public Long getInstanceId() {
        if (instanceId != null) {
            return instanceId;
        } else {
            return instanceIdInternal;
        }
    }

    /**
     * @return expiry associated with the FireCard
     **/
    @Override
    public Date getExpiry() {
        return expiry != null ? new Date(expiry) : null;
    }

    /**
     * @return the explicitly set create time, or else the time this card object was created
     **/
    @Override
    public Date getCreateTime() {
        return createTime != null ? new Date(createTime) :
                new Date(createTimeInternal);
    }

    /**
     * @return cardRank associated with the FireCard
     **/
    @Override
    public int getCardRank() {
        // cardRank comes from an int in the builder, so this unboxing does not meet null for
        // builder-made cards.
        return cardRank;
    }

    /**
     * @return cardOrder associated with the FireCard
     **/
    @Override
    public CardOrder getCardOrder() {
        return cardOrder;
    }

    /**
     * @return a copy of the presentation data associated with the FireCard
     **/
    @Override
    public byte[] getPresentationData() {
        // Returns a copy, so callers cannot change the card's bytes.
        byte[] present = presentationData != null ?
                Arrays.copyOf(presentationData, presentationData.length) :
                null;
        return present;
    }

    /**
     * @return presentationVersion associated with the FireCard
     **/
    @Override
    public int getPresentationVersion() {
        return (presentationVersion == null) ? 0 : presentationVersion;
    }

    /**
     * @return target associated with the FireCard
     **/
    @Override
    public String getTarget() {
        return target;
    }

    /**
     * @return isAggregate associated with the FireCard
     **/
    @Override
    public boolean isAggregate() {
        return isAggregate;
    }

    /**
     * @return extras associated with the FireCard
     **/
    @Override
    public Map<String,Object> getExtras() {
        // A read-only view. It is null when withExtras was never given a non-null map.
        return extras != null ?
                Collections.unmodifiableMap(extras) :
                null;
    }

    /**
     * Compare two Cards using their cardOrder.
     * A Card without a cardOrder sorts after one with a cardOrder.
     *
     * @return -1 if other is null, otherwise the result of comparing the cardOrders
     **/
    @Override
    public int compareTo(Card other) {
        // A null other makes this card sort first. Cards with an order come before cards without
        // one, and two cards without an order compare equal.
        if (other == null) {
            return -1;
        } else if (cardOrder == null && other.getCardOrder() == null) {
            return 0;
        } else if (cardOrder == null) {
            return 1;
        } else if (other.getCardOrder() == null) {
            return -1;
        }
        return this.cardOrder.compareTo(other.getCardOrder());
    }


    /**
     * @param obj an object to be compared with this object
     * @return true when all fields but extras are equal per {@link java.util.Objects#equals},
     * and its presentationData per {@link Arrays#equals(byte[], byte[])}
     **/
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof FireCard)) {
            return false;
        }

        FireCard card = (FireCard) obj;

        // Extras and the fallback timestamps are left out. Two cards built at different moments
        // without explicit ids or times can therefore be equal. Presentation data is compared by
        // content.
        return
                (Objects.equals(cardId, card.cardId)
                        && Objects.equals(producerId, card.producerId)
                        && Objects.equals(actorId, card.actorId)
                        && Objects.equals(groupId, card.groupId)
                        && Objects.equals(instanceId, card.instanceId)
                        && Objects.equals(expiry, card.expiry)
                        && Objects.equals(createTime, card.createTime)
                        && Objects.equals(cardRank, card.cardRank)
                        && Objects.equals(cardOrder, card.cardOrder)
                        && Arrays.equals(presentationData, card.presentationData)
                        && Objects.equals(presentationVersion, card.presentationVersion)
                        && Objects.equals(isAggregate, card.isAggregate)
                        && Objects.equals(target, card.target));
    }

    /**
     * @return hashCode derived from all fields but extras
     **/
    @Override
    public int hashCode() {
        /* Hashcode is the weighted sum of Objects.hash and Arrays.hashCode of presentation data */
        int hashCode =
                Objects.hash(
                        cardId,
                        producerId,
                        actorId,
                        groupId,
                        instanceId,
                        expiry,
                        createTime,
                        cardRank,
                        cardOrder,
                        presentationVersion,
                        isAggregate,
                        target
                );

        // The content hash of presentationData is folded in so the hash agrees with Arrays.equals
        // in equals. For example, a field hash of 7 and an array hash of 3 give 7 * 31 + 3 = 220.
        hashCode *= 31;

        hashCode += Arrays.hashCode(presentationData);

        return hashCode;
    }

}
