package com.amazon.minerva.client.common.api;

/** Dimensions whose values the client fills in itself when an event is recorded. */
public enum Predefined {
    COUNTRY_OF_RESIDENCE,
    DEVICE_TYPE,
    MARKETPLACE_ID,
    PLATFORM,
    SOFTWARE_VERSION
}
