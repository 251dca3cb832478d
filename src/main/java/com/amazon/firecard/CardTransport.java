/*
 * Carries a card across an Android Parcel in both directions. On the sending side, the first
 * request turns the live card into a cached MarshaledCard whose extras are serialized to a string
 * and compressed. writeToParcel then writes a size header followed by the card's fields. On the
 * receiving side, CREATOR rebuilds a transport that holds only the MarshaledCard read back in the
 * same field order, so the write and read methods must change together. Actor id, presentation
 * version and the aggregate flag are not written.
 */
package com.amazon.firecard;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.firecard.utility.Compression;
import com.amazon.firecard.utility.FireLog;

import java.io.IOException;

/**
 * {@code CardTransport} wraps a Card so that it can be written to and read from a {@link Parcel}.
 * The Card is sent in marshaled form, with its extras serialized and compressed.
 **/
public final class CardTransport implements Parcelable {
    private static final String TAG = FireLog.getTag(CardTransport.class);
    private static final SerializationHelper HELPER = new SerializationHelper();
    /**
     * Built lazily from unmarshaledCard when sending, or read straight from the parcel when
     * receiving; once set, it is returned as is.
     */
    private MarshaledCard marshaledCard;
    private Card unmarshaledCard;
    /**
     * Stays -1 until the card is marshaled or read; after that it is the presentation byte count
     * plus the compressed extras byte count, e.g. 120 + 40 = 160.
     */
    private int compressedSize = -1;

    /**
     * Wrap the Card which needs to be marshaled.
     *
     * @param card An unmarshalled Card it represents
     */
    public CardTransport(Card card) {
        unmarshaledCard = card;
        marshaledCard = null;
    }

    /**
     * Get Marshalled Card, i.e, {@link MarshaledCard}.
     *
     * @return MarshaledCard
     *
     * @throws IOException
     * @throws ProcessingException
     */
    public MarshaledCard getMarshaledCard() throws IOException, ProcessingException {
        // Returned already generated MarshaledCard object if present or create new one and return
        if (marshaledCard != null) {
            return marshaledCard;
        }

        // Only a transport made by the public constructor gets here, because the parcel
        // constructor sets marshaledCard before any call.
        if (unmarshaledCard == null) {
            // should never happen
            throw new IllegalStateException("MarshaledCard and unmarshaled Card both null");
        } else {
            // Generate MarshaledCard object using unmarshaledCard
            byte[] compressedPresentationData = unmarshaledCard.getPresentationData();
            // Extras become a string through the shared helper and then compressed bytes, and null
            // extras give null extra data; a wrapped MarshaledCard would throw
            // UnsupportedOperationException from getExtras.
            byte[] compressedExtraData = unmarshaledCard.getExtras() != null
                    ? Compression.compress(HELPER.writeObjectAsString(unmarshaledCard.getExtras()))
                    : null;
            if (compressedPresentationData == null) {
                // Should never happen
                throw new RuntimeException("Compressed presentation data should never be null");
            }
            // Presentation bytes are counted as the card returns them, with no compression here,
            // and the size is set only on this first marshaling.
            compressedSize = compressedPresentationData.length;
            if (compressedExtraData != null) {
                compressedSize += compressedExtraData.length;
            }
            // Dates become epoch milliseconds, and null stays null, because MarshaledCard stores
            // Long times.
            Long expiryMillis =
                    unmarshaledCard.getExpiry() != null ? unmarshaledCard.getExpiry().getTime() :
                            null;
            Long createTimeMillis =
                    unmarshaledCard.getCreateTime() != null ?
                            unmarshaledCard.getCreateTime().getTime() : null;
            marshaledCard = new MarshaledCard(unmarshaledCard.getCardId(),
                    unmarshaledCard.getProducerId(),
                    unmarshaledCard.getGroupId(), unmarshaledCard.getInstanceId(),
                    expiryMillis,
                    createTimeMillis, unmarshaledCard.getCardRank(), unmarshaledCard.getTarget(),
                    unmarshaledCard.getCardOrder(), compressedPresentationData,
                    compressedExtraData);
            return marshaledCard;
        }
    }

    /**
     * Flatten this Card object into a Parcel.
     *
     * @param out  - Parcel to write data into.
     * @param flag - additional flags about how the object should be written.
     */
    @Override
    public void writeToParcel(Parcel out, int flag) {
        try {
            MarshaledCard card = getMarshaledCard();
            // The size header goes first because readFromParcel reads it first, so nothing may be
            // written before it.
            out.writeInt(compressedSize);
            writeMarshaledCard(out, card);
        } catch (IOException | ProcessingException e) {
            // writeToParcel cannot declare checked exceptions, so marshaling failures surface as
            // an unchecked exception.
            throw new RuntimeException("Error while writing Card to Parcel", e);
        }
    }

    /**
     * Keeps no live card, so this transport can only hand back the MarshaledCard read from the
     * parcel.
     */
    private CardTransport(Parcel in) {
        unmarshaledCard = null;
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }

    /**
     * Android uses this creator to rebuild transports from a Parcel.
     */
    public static final Parcelable.Creator<CardTransport> CREATOR =
            new Parcelable.Creator<CardTransport>() {

                /**
                 * @param in A Parcel used to reconstruct a Card object.
                 * @return the reconstructed CardTransport
                 */
                @Override
                public CardTransport createFromParcel(Parcel in) {
                    return new CardTransport(in);
                }

                @Override
                public CardTransport[] newArray(int size) {
                    return new CardTransport[size];
                }
            };

    /**
     * Restores the marshaled Card from a Parcel.
     *
     * @param in A Parcel used to reconstruct a Card object.
     */
    private void readFromParcel(Parcel in) {
        compressedSize = in.readInt();
        marshaledCard = readMarshaledCard(in);
    }

    /**
     * Reads fields in exactly the order writeMarshaledCard wrote them; nullable fields go through
     * readValue, which also restores null.
     */
    private static MarshaledCard readMarshaledCard(Parcel in) {
        String cardId = in.readString();
        String producerId = in.readString();
        String target = in.readString();
        int cardRank = in.readInt();
        Long instanceId = (Long) in.readValue(null);
        Long createTime = (Long) in.readValue(null);
        Long expiry = (Long) in.readValue(null);
        String groupId = (String) in.readValue(null);
        CardOrder cardOrder = readCardOrder(in);
        byte[] presentationData = (byte[]) in.readValue(null);
        byte[] extraData = (byte[]) in.readValue(null);
        return new MarshaledCard(cardId, producerId, groupId, instanceId, expiry, createTime,
                cardRank, target, cardOrder, presentationData, extraData);
    }

    /**
     * A flag byte of 1 means six order values follow, longs and ints with the same widths the
     * writer used; any other value means there is no order.
     */
    private static CardOrder readCardOrder(Parcel in) {
        byte hasCardOrder = in.readByte();
        if (hasCardOrder == 1) {
            long cardRank = in.readLong();
            int cardProducerRank = in.readInt();
            long cardFirstSeenTime = in.readLong();
            long groupRank = in.readLong();
            int groupProducerRank = in.readInt();
            long groupFirstSeenTime = in.readLong();
            return new CardOrder.Builder(cardRank, cardProducerRank, cardFirstSeenTime)
                    .withGroup(groupRank, groupProducerRank, groupFirstSeenTime).build();
        } else {
            return null;
        }
    }

    /**
     * Times are written as Long milliseconds or null, so readValue returns the Long the reader
     * casts to.
     */
    private static void writeMarshaledCard(Parcel parcel, MarshaledCard marshaledCard) {
        parcel.writeString(marshaledCard.getCardId());
        parcel.writeString(marshaledCard.getProducerId());
        parcel.writeString(marshaledCard.getTarget());
        parcel.writeInt(marshaledCard.getCardRank());
        parcel.writeValue(marshaledCard.getInstanceId());
        parcel.writeValue(
                marshaledCard.getCreateTime() != null ? marshaledCard.getCreateTime().getTime() :
                        null);
        parcel.writeValue(marshaledCard.getExpiry() != null ? marshaledCard.getExpiry().getTime() :
                null);
        parcel.writeValue(marshaledCard.getGroupId());
        writeCardOrder(parcel, marshaledCard.getCardOrder());
        parcel.writeValue(marshaledCard.getPresentationData());
        parcel.writeValue(marshaledCard.getExtraData());
    }

    /**
     * Writes only 0 for a missing order, or 1 followed by the six values in the order
     * readCardOrder expects.
     */
    private static void writeCardOrder(Parcel parcel, CardOrder cardOrder) {
        if (cardOrder != null) {
            parcel.writeByte((byte) 1);
            parcel.writeLong(cardOrder.getCardRank());
            parcel.writeInt(cardOrder.getCardProducerRank());
            parcel.writeLong(cardOrder.getCardFirstSeenTime());
            parcel.writeLong(cardOrder.getGroupRank());
            parcel.writeInt(cardOrder.getGroupProducerRank());
            parcel.writeLong(cardOrder.getGroupFirstSeenTime());
        } else {
            parcel.writeByte((byte) 0);
        }
    }
}
