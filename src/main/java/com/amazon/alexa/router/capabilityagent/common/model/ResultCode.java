package com.amazon.alexa.router.capabilityagent.common.model;

/** The outcome of a request to the Alexa capability agent. */
public enum ResultCode {
    Success,
    InvalidInput,
    InternalError
}
