package com.amazon.alexa.datastore.client;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Data store URI class for parsing datastore string into respective fields like region, namespace
 * and key.
 */
public class DataStoreURI {

    /**
     * Each URI part in URI_REGEX below is 1 to 512 characters. The first character is a letter,
     * digit, ':', '_' or '*'. The rest may also use '.' and '-'. Namespace and key are optional,
     * and a key can only follow a namespace.
     */
    private static final String TAG = DataStoreURI.class.getName();
    // URI regex and sample accepted URI string
    private static final String URI_REGEX = String.format("datastore://(%s)(/%s)?(/%s)?",
            "[a-zA-Z0-9:_*][a-zA-Z0-9:_.*-]{0,511}",
            "[a-zA-Z0-9:_*][a-zA-Z0-9:_.*-]{0,511}",
            "[a-zA-Z0-9:_*][a-zA-Z0-9:_.*-]{0,511}"
    );
    // sample accepted uri: datastore://<region>/<namespace>/<key>
    private String mRegion;
    private String mNamespace;
    private String mKey;

    /**
     * Package-private: clients get instances from parse. A null namespace or key means that part
     * is absent.
     */
    DataStoreURI(String region, String namespace, String key) {
        mRegion = region;
        mNamespace = namespace;
        mKey = key;
    }

    /**
     * Gets the region.
     *
     * @return region
     */
    public String getRegion() {
        return mRegion;
    }

    /**
     * Gets the namespace.
     *
     * @return namespace
     */
    public String getNamespace() {
        return mNamespace;
    }

    /**
     * Gets key.
     *
     * @return key
     */
    public String getKey() {
        return mKey;
    }

    /**
     * Gets data store uri string for the DataStoreUri object
     *
     * @return DataStore URI String
     */
    @Override
    public String toString() {
        String dataStoreURIString = "datastore://" + mRegion;
        if (mNamespace == null) {
            return dataStoreURIString;
        } else {
            dataStoreURIString += "/" + mNamespace;
        }
        if (mKey == null) {
            return dataStoreURIString;
        } else {
            dataStoreURIString += "/" + mKey;
        }
        return dataStoreURIString;
    }

    /**
     * Gets DataStoreURI object from dataStoreURIString.
     *
     * @param dataStoreURIString the DataStore URI string
     * @return the DataStoreURI object
     */
    public static DataStoreURI parse(String dataStoreURIString) {
        // Check string is not blank and has the correct schema
        if (StringUtils.isBlank(dataStoreURIString)
                || !dataStoreURIString.startsWith("datastore://")
                || dataStoreURIString.endsWith("/")
        ) {
            // Invalid input is logged and returns null; parse never throws for it.
            Log.e(TAG, "Invalid URI: " + dataStoreURIString);
            return null;
        }
        Matcher uriMatcher = getMatcher(dataStoreURIString, URI_REGEX);
        // matches() requires the whole string to match, so a fourth path segment or any stray
        // character fails.
        if ((uriMatcher != null) && uriMatcher.matches()) {
            try {
                return new DataStoreURI(uriMatcher.group(1),
                        getGroup(uriMatcher.group(2)),
                        getGroup(uriMatcher.group(3)));
            } catch (RuntimeException e) {
                Log.e(TAG, "URI is invalid. Could not find the required groups due to", e);
                return null;
            }
        } else {
            Log.e(TAG, dataStoreURIString + " is invalid URI.");
            return null;
        }
    }

    /**
     * Parses the input string, removes the prefix "/", as it's only used as a separator between
     * each part of the URI and not present within any of the URI parts. Otherwise returns null
     * if the input string is blank or null
     *
     * @param group an input string like Namespace or key with prefix "/"
     * @return substring by removing '/' or null if blank
     */
    static String getGroup(String group) {
        // For example, "/ns" gives "ns". An unmatched optional group arrives as null and stays
        // null.
        return StringUtils.isBlank(group) ? null : group.substring(1);
    }

    /**
     * Gets matcher based on pattern.
     *
     * @param input the input
     * @param pattern the pattern
     * @return the matcher
     */
    static Matcher getMatcher(String input, String pattern) {
        try {
            // The pattern is compiled again on every call.
            Pattern r = Pattern.compile(pattern);
            return r.matcher(input);
        } catch (RuntimeException re) {
            Log.e(TAG, "Error while getting the matcher : ", re);
            return null;
        }
    }
}
