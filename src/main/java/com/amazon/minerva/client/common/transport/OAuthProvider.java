package com.amazon.minerva.client.common.transport;

/** Authorizes the uploads of a client; the client keeps it for its transport. */
public interface OAuthProvider {
}
