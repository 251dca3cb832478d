package com.amazon.alexa.datastore.client.utils.metrics;

import com.amazon.minerva.client.common.transport.OAuthProvider;

/** Authorizes metric uploads with the device's own Fire OS credentials. */
public class FOSAuthProvider implements OAuthProvider {
}
