package com.amazon.livetv.contentservice.model;

import java.util.List;

/**
 * This interface describes all the parts of a URI pertinent to parsing in Gordon.
 */
public interface GordonUri {
    /**
     * Returns the scheme, authority, and path without the query or fragment.
     */
    public String getRoute();

    /**
     * Returns the raw query string, if any; otherwise, null.
     */
    public String getQuery();

    /**
     * Returns the first value associated with the given query parameter,
     * decoded as UTF-8 (unlike {@link java.net.URI#getQuery}).
     *
     * @return the decoded value of the parameter, or null if the parameter is
     * not set
     */
    public String getQueryParameter(final String name);

    /**
     * Gets all the values for a query parameter.
     *
     * @param name query parameter
     * @return the values of the parameter, empty if the parameter is not set
     * @see #getQueryParameter(String)
     */
    public List<String> getQueryParameters(final String name);

    /**
     * Redeclared so implementations return the full URI text. Invalid stores this string as its
     * uri.
     */
    @Override
    public String toString();

}
