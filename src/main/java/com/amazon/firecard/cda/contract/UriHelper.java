/*
 * Builds content URIs for the card data aggregator's provider. getCardsUri gives the cards path
 * under AUTHORITY with the content scheme. UriBuilder starts from that URI and appends producer,
 * actor and target query parameters.
 */
package com.amazon.firecard.cda.contract;

import android.net.Uri;

/** Builds the URIs of the card data aggregator's provider. */
public final class UriHelper {
    public static final String AUTHORITY = "com.amazon.firecard.deviceagent.provider";
    public static final String PATH_CARDS = "cards";
    public static final String PARAM_PRODUCER_ID = "producer_id";
    public static final String PARAM_ACTOR_ID = "actor_id";
    public static final String PARAM_TARGET = "target";

    private UriHelper() {
    }

    public static Uri getCardsUri() {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).path(PATH_CARDS).build();
    }

    public static final class UriBuilder {
        /**
         * Each UriBuilder starts from a fresh builder derived from the cards URI, so parameters
         * added to one never appear in another.
         */
        private final Uri.Builder builder = getCardsUri().buildUpon();

        public UriBuilder withProducerId(String producerId) {
            // appendQueryParameter encodes the value and adds a new pair on each call. Calling
            // withProducerId twice yields two producer_id parameters.
            builder.appendQueryParameter(PARAM_PRODUCER_ID, producerId);
            return this;
        }

        public UriBuilder withActorId(String actorId) {
            builder.appendQueryParameter(PARAM_ACTOR_ID, actorId);
            return this;
        }

        public UriBuilder withTarget(String target) {
            builder.appendQueryParameter(PARAM_TARGET, target);
            return this;
        }

        public Uri build() {
            return builder.build();
        }
    }
}
