package com.amazon.tv.input;

/**
 * Base of the handlers that act on remote control input.
 */
public abstract class RemoteActionHandler {
}
