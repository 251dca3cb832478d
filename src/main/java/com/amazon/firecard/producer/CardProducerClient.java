/*
 * Sends card operations to the card data aggregator by calling methods on its provider's cards
 * URI. The producer id goes as the call argument and the payload as a Bundle. push wraps each Card
 * in a CardTransport, and delete sends card ids. The three delete-all variants share one method
 * and narrow it only through optional target and actor extras. Every operation passes through
 * call, which logs a RuntimeException from the resolver and rethrows it as
 * CardProducerClientException.
 */
package com.amazon.firecard.producer;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.CardTransport;
import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.firecard.utility.FireLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Pushes and deletes the cards of one producer in the card data aggregator, through calls on its
 * content provider.
 */
public class CardProducerClient {
    private static final String TAG = FireLog.getTag(CardProducerClient.class);
    /**
     * These method and extra names are the keys the provider must read. Renaming one on only this
     * side stops the provider from matching it.
     */
    static final String METHOD_PUSH = "push";
    static final String METHOD_DELETE = "delete";
    static final String METHOD_DELETE_ALL = "deleteAll";
    static final String EXTRA_CARDS = "cards";
    static final String EXTRA_CARD_IDS = "cardIds";
    static final String EXTRA_TARGET = "target";
    static final String EXTRA_ACTOR_ID = "actorId";

    private final ContentResolver contentResolver;
    private final String producerId;

    /**
     * create passes the app's own package name here, so the producer id names the calling app.
     */
    CardProducerClient(ContentResolver contentResolver, String producerId) {
        this.contentResolver = contentResolver;
        this.producerId = producerId;
    }

    public static CardProducerClient create(Context context) {
        return new CardProducerClient(context.getContentResolver(), context.getPackageName());
    }

    public String getProducerId() {
        return producerId;
    }

    public void push(List<Card> cards) throws CardProducerClientException {
        // An empty card list still sends a push, carrying an empty transport list.
        ArrayList<CardTransport> transports = new ArrayList<>(cards.size());
        for (Card card : cards) {
            transports.add(new CardTransport(card));
        }
        Bundle extras = new Bundle();
        extras.putParcelableArrayList(EXTRA_CARDS, transports);
        call(METHOD_PUSH, extras);
    }

    public void delete(List<String> cardIds) throws CardProducerClientException {
        Bundle extras = new Bundle();
        // The ids are copied into an ArrayList because putStringArrayList takes that type. A null
        // cardIds list throws NullPointerException at the copy.
        extras.putStringArrayList(EXTRA_CARD_IDS, new ArrayList<>(cardIds));
        call(METHOD_DELETE, extras);
    }

    public void deleteAll() throws CardProducerClientException {
        // Sends deleteAll with an empty Bundle. The target and actor variants reuse this method
        // name and add only their extras.
        call(METHOD_DELETE_ALL, new Bundle());
    }

    public void deleteAllFromTarget(String target) throws CardProducerClientException {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_TARGET, target);
        call(METHOD_DELETE_ALL, extras);
    }

    public void deleteAllFromTargetForActor(String target, String actorId)
            throws CardProducerClientException {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_TARGET, target);
        extras.putString(EXTRA_ACTOR_ID, actorId);
        call(METHOD_DELETE_ALL, extras);
    }

    private void call(String method, Bundle extras) throws CardProducerClientException {
        try {
            // The producer id travels as the call's arg string, not as a URI parameter, and the
            // Bundle the provider returns is ignored. An unknown authority makes
            // ContentResolver.call throw IllegalArgumentException, which is caught below.
            contentResolver.call(UriHelper.getCardsUri(), method, producerId, extras);
        } catch (RuntimeException e) {
            Log.e(TAG, "Card data aggregator call failed: " + method, e);
            throw new CardProducerClientException("Card data aggregator call failed: " + method, e);
        }
    }
}
