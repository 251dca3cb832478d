package com.amazon.firecard.producer;

/** Thrown when the card data aggregator can't be reached or refuses a request. */
public class CardProducerClientException extends Exception {
    public CardProducerClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
