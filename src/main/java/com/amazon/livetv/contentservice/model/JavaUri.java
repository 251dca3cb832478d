/*
 * Implements GordonUri over java.net.URI. The raw query is parsed once at construction into an
 * insertion-ordered multimap of UTF-8-decoded values, and every parameter lookup reads from that
 * map. URI.create throws IllegalArgumentException for a malformed string, so no instance is made
 * for one.
 */
package com.amazon.livetv.contentservice.model;

import com.google.common.collect.LinkedListMultimap;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.List;

public class JavaUri implements GordonUri {

    private final URI mUri;
    private final LinkedListMultimap<String, String> mQueryParameters;

    public JavaUri(final String uri) {
        mUri = URI.create(uri);
        mQueryParameters = LinkedListMultimap.create();
        parseQueryParameters();
    }

    @Override
    public String getQuery() {
        return mUri.getQuery();
    }

    @Override
    public String getRoute() {
        final StringBuilder builder = new StringBuilder();
        if (mUri.getScheme() != null) {
            builder.append(mUri.getScheme());
            builder.append("://");
        }
        if (mUri.getAuthority() != null) {
            builder.append(mUri.getAuthority());
        }
        if (mUri.getPath() != null) {
            builder.append(mUri.getPath());
        }
        return builder.toString();
    }

    @Override
    public String getQueryParameter(final String name) {
        // Guava's get returns the key's list, which is empty when the key is absent. Element 0 is
        // the key's first occurrence in the query.
        final List<String> parameters = mQueryParameters.get(name);
        if (parameters == null || parameters.isEmpty()) {
            return null;
        }
        return parameters.get(0);
    }

    @Override
    public List<String> getQueryParameters(final String name) {
        // The list is a view backed by the multimap, so changing it changes this URI's parameters.
        return mQueryParameters.get(name);
    }

    @Override
    public String toString() {
        return mUri.toString();
    }

    private void parseQueryParameters() {
        final String query = mUri.getRawQuery();
        if (query == null) return;

        // Keys stay raw while values are URL-decoded, so "+" becomes a space. Only the first "="
        // splits a pair, so "a=b=c" maps a to "b=c".
        for (String pair : query.split("&")) {
            int splitIndex = pair.indexOf("=");

            // Pairs with no "=", an empty key or an empty value are skipped. In "a=1&b&=2&c=",
            // only a maps to "1".
            boolean keyExists = splitIndex > 0;
            boolean valueExists = pair.length() > splitIndex + 1;
            if (keyExists && valueExists) {
                final String key = pair.substring(0, splitIndex);
                final String value = pair.substring(splitIndex + 1);
                try {
                    // Appending through the key's view list adds to the multimap, so repeated keys
                    // keep their query order.
                    mQueryParameters.get(key).add(URLDecoder.decode(value, "UTF-8"));
                } catch (final UnsupportedEncodingException ex) {
                    throw new AssertionError("UTF-8 must be supported");
                }
            }
        }
    }
}
