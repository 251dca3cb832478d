package com.amazon.firecard;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

/**
 * A {@link Card} in the form it is written to a Parcel, with its extras kept as compressed data.
 **/
public final class MarshaledCard implements Card {

    private final String cardId;
    private final String producerId;
    private final String groupId;
    private final Long instanceId;
    private final Long expiry;
    private final Long createTime;
    private final int cardRank;
    private final String target;
    private CardOrder cardOrder;
    private final byte[] presentationData;
    private final byte[] extraData;
    private static final String DEFAULT_ACTOR_ID = "global";

    /**
     * Constructs a marshaled Card.
     *
     * @param cardId           card id associated with the Card
     * @param producerId       producer id associated with the Card
     * @param groupId          group id associated with the Card
     * @param instanceId       instance id of the Card
     * @param expiry           when the card expires
     * @param createTime       when the card was created
     * @param cardRank         card rank of the Card
     * @param target           target of the Card
     * @param cardOrder        a {@link CardOrder} object indicating the ordering sections of the Card.
     * @param presentationData holds the card data
     * @param extraData        holds the serialized and compressed extras
     **/
    public MarshaledCard(String cardId, String producerId, String groupId, Long instanceId, Long expiry, Long createTime,
                         int cardRank, String target, CardOrder cardOrder, byte[] presentationData, byte[] extraData) {
        // Arrays are stored as passed in, with no copy.
        this.cardId = cardId;
        this.producerId = producerId;
        this.groupId = groupId;
        this.instanceId = instanceId;
        this.expiry = expiry;
        this.createTime = createTime;
        this.cardRank = cardRank;
        this.target = target;
        this.cardOrder = cardOrder;
        this.presentationData = presentationData;
        this.extraData = extraData;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    @Override
    public byte[] getPresentationData() {
        return presentationData;
    }

    @Override
    public String getCardId() {
        return cardId;
    }

    @Override
    public String getProducerId() {
        return producerId;
    }

    @Override
    public String getActorId() {
        // The actor id is not carried through a Parcel, so every marshaled card reports "global",
        // the builder's default.
        return DEFAULT_ACTOR_ID;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public Long getInstanceId() {
        // Unlike FireCard, there is no fallback, so this may be null.
        return instanceId;
    }

    @Override
    public Date getExpiry() {
        return expiry != null ? new Date(expiry) : null;
    }

    @Override
    public Date getCreateTime() {
        // No fallback time either: a missing create time stays null.
        return createTime != null ? new Date(createTime) : null;
    }

    @Override
    public int getCardRank() {
        return cardRank;
    }

    @Override
    public CardOrder getCardOrder() {
        return cardOrder;
    }

    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public int getPresentationVersion() {
        // Presentation version and the aggregate flag are not transported. They read as fixed 0
        // and false.
        return 0;
    }

    @Override
    public boolean isAggregate() {
        return false;
    }

    @Override
    public Map<String, Object> getExtras() {
        // Extras exist here only as the compressed bytes from getExtraData, so a map view is not
        // offered.
        throw new UnsupportedOperationException();
    }

    @Override
    public int compareTo(Card o) {
        // Marshaled cards are not ordered, and sorting them throws.
        throw new UnsupportedOperationException();
    }

    /**
     * @return hashCode derived from all fields but extraData per {@link Objects#hash},
     * with presentationData hashed per {@link Arrays#hashCode(byte[])}
     **/
    @Override
    public int hashCode() {
        int hash = Objects.hash(cardId, producerId, groupId, instanceId, expiry, createTime, cardRank, cardOrder,
                target, Arrays.hashCode(presentationData));
        return hash;
    }

    /**
     * @param obj an object to be compared with this object
     * @return true when all fields but extraData are equal per {@link Objects#equals},
     * and its presentationData per {@link Arrays#equals(byte[], byte[])}
     **/
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof MarshaledCard)) {
            return false;
        }

        MarshaledCard card = (MarshaledCard) obj;

        // extraData is not compared, so cards that differ only in compressed extras are equal.
        // presentationData is compared by content.
        return
                (Objects.equals(cardId, card.cardId)
                        && Objects.equals(producerId, card.producerId)
                        && Objects.equals(groupId, card.groupId)
                        && Objects.equals(instanceId, card.instanceId)
                        && Objects.equals(expiry, card.expiry)
                        && Objects.equals(createTime, card.createTime)
                        && cardRank == card.cardRank
                        && Objects.equals(cardOrder, card.cardOrder)
                        && Arrays.equals(presentationData, card.presentationData)
                        && Objects.equals(target, card.target));
    }
}
