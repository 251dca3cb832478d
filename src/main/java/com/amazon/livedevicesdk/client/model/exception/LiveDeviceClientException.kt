package com.amazon.livedevicesdk.client.model.exception

/**
 * Errors of the SDK's own parcelable models. Unchecked, since Parcelable methods can't declare them.
 */
sealed class LiveDeviceClientException(message: String) : RuntimeException(message) {
    class InvalidParcelPayloadDataException(message: String) : LiveDeviceClientException(message)

    class InvalidParcelPayloadTypeException(message: String) : LiveDeviceClientException(message)

    class InvalidParentTypeException(message: String) : LiveDeviceClientException(message)
}
