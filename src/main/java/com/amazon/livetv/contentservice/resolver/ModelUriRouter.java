/*
 * Maps route strings to UriResolver objects and sends each URI to the resolver registered for its
 * exact route, as parsed by JavaUri.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.JavaUri;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class ModelUriRouter {
    private final Map<String, UriResolver> mPaths = new HashMap<>();

    public void addPathResolver(final String path, final UriResolver uriResolver) {
        // Registering the same path again replaces the earlier resolver.
        mPaths.put(path, uriResolver);
    }

    public BaseModel route(final String uri) throws SQLException, UnsupportedEncodingException {

        final GordonUri javaUri = new JavaUri(uri);

        final String path = javaUri.getRoute();
        final UriResolver resolver = mPaths.get(path);

        if (resolver != null) {
            return resolver.resolveModel(javaUri);
        }

        // Unregistered routes throw IllegalArgumentException, which Hub handles apart from other
        // resolver failures.
        throw new IllegalArgumentException("Unknown route");
    }
}
