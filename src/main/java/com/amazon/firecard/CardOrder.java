/*
 * Holds the six values that place a card among others and orders them group first, then card.
 * Builder takes the card values in its constructor and the group values in withGroup; group values
 * never set stay zero. equals is defined through compareTo, and hashCode mixes the same six
 * fields, so orders that compare equal also hash alike.
 */
package com.amazon.firecard;

/** The ordering of a card and of its group, lower ranks first. */
public final class CardOrder implements Comparable<CardOrder> {
    private final long cardRank;
    private final int cardProducerRank;
    private final long cardFirstSeenTime;
    private final long groupRank;
    private final int groupProducerRank;
    private final long groupFirstSeenTime;

    private CardOrder(Builder builder) {
        cardRank = builder.cardRank;
        cardProducerRank = builder.cardProducerRank;
        cardFirstSeenTime = builder.cardFirstSeenTime;
        groupRank = builder.groupRank;
        groupProducerRank = builder.groupProducerRank;
        groupFirstSeenTime = builder.groupFirstSeenTime;
    }

    public long getCardRank() {
        return cardRank;
    }

    public int getCardProducerRank() {
        return cardProducerRank;
    }

    public long getCardFirstSeenTime() {
        return cardFirstSeenTime;
    }

    public long getGroupRank() {
        return groupRank;
    }

    public int getGroupProducerRank() {
        return groupProducerRank;
    }

    public long getGroupFirstSeenTime() {
        return groupFirstSeenTime;
    }

    @Override
    public int compareTo(CardOrder other) {
        // Comparison is lexicographic: group rank, group producer rank, group first-seen time,
        // then the same three for the card. Every card in group rank 1 sorts before any card in
        // group rank 2, whatever its card rank. Within identical group values, card rank 3 sorts
        // before card rank 5.
        int result = Long.compare(groupRank, other.groupRank);
        if (result == 0) result = Integer.compare(groupProducerRank, other.groupProducerRank);
        if (result == 0) result = Long.compare(groupFirstSeenTime, other.groupFirstSeenTime);
        if (result == 0) result = Long.compare(cardRank, other.cardRank);
        if (result == 0) result = Integer.compare(cardProducerRank, other.cardProducerRank);
        if (result == 0) result = Long.compare(cardFirstSeenTime, other.cardFirstSeenTime);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when all six fields match, which keeps equals consistent with compareTo and
        // with hashCode.
        return o instanceof CardOrder && compareTo((CardOrder) o) == 0;
    }

    @Override
    public int hashCode() {
        // Folds all six fields with a multiplier of 31. The ints are added directly, and the longs
        // go through Long.hashCode first.
        int result = Long.hashCode(cardRank);
        result = 31 * result + cardProducerRank;
        result = 31 * result + Long.hashCode(cardFirstSeenTime);
        result = 31 * result + Long.hashCode(groupRank);
        result = 31 * result + groupProducerRank;
        result = 31 * result + Long.hashCode(groupFirstSeenTime);
        return result;
    }

    public static final class Builder {
        private final long cardRank;
        private final int cardProducerRank;
        private final long cardFirstSeenTime;
        /**
         * Group fields are not final because withGroup sets them after construction. Without that
         * call they remain 0, so the card sorts as if in group rank 0.
         */
        private long groupRank;
        private int groupProducerRank;
        private long groupFirstSeenTime;

        public Builder(long cardRank, int cardProducerRank, long cardFirstSeenTime) {
            this.cardRank = cardRank;
            this.cardProducerRank = cardProducerRank;
            this.cardFirstSeenTime = cardFirstSeenTime;
        }

        /**
         * Each call overwrites all three group values and returns this for chaining. The last call
         * before build wins.
         */
        public Builder withGroup(long groupRank, int groupProducerRank, long groupFirstSeenTime) {
            this.groupRank = groupRank;
            this.groupProducerRank = groupProducerRank;
            this.groupFirstSeenTime = groupFirstSeenTime;
            return this;
        }

        public CardOrder build() {
            return new CardOrder(this);
        }
    }
}
