// Stand-in for the sign-in service's AuthenticatedURLConnection: an ordinary HttpURLConnection to the given URL.
package com.amazon.identity.auth.device.api;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class AuthenticatedURLConnection {
    private static final String TAG = AuthenticatedURLConnection.class.getSimpleName();

    public static HttpURLConnection openConnection(URL url, AuthenticationMethod method) throws IOException {
        Log.d(TAG, "Opening " + url + " for " + method.mAccountId + " (" + method.mType + ")");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // the device's connections take a request body for POST without being asked; the JDK's want it set
        connection.setDoOutput(true);
        return connection;
    }
}
