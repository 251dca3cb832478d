/*
 * Performs one authenticated HTTPS POST to a service API and returns the outcome as a
 * RequestResult instead of throwing for I/O failures. Each call builds the URL from the current
 * endpoint and the API path, and requires an account ID. It then opens an OAuth connection for
 * that account, sets the language, optional access-token and geo-context headers, writes the
 * payload, and reads the code, body and error stream. Failures are encoded in the response code:
 * -2 for an IOException before a code arrives, -3 for a missing account, or the HTTP code when the
 * exception comes after it. Other exceptions are logged and rethrown.
 */
package com.amazon.livetv.contentservice.sync.svc;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.amazon.identity.auth.device.api.AuthenticatedURLConnection;
import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.identity.auth.device.api.AuthenticationType;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.livetv.contentservice.Utils;
import com.amazon.livetv.contentservice.utils.WtfWrapper;
import com.amazon.tv.livetv.routing.GeoContext;
import com.amazon.tv.livetv.routing.GeoContextRepository;
import com.amazon.tv.livetv.weblab.experiments.Null200ResponseWeblab;
import com.google.common.base.Strings;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;

public class AmzServiceRequester {
    private static final String TAG = AmzServiceRequester.class.getSimpleName();

    private final Context mContext;
    private final MAPAccountManager mMapAccountManager;
    /**
     * Not final, because updateLiveServiceEndpoint replaces it; each post reads it when building
     * the URL.
     */
    private String mHttpsEndpoint;

    private static final String GEO_CONTEXT_HEADER = "x-amzn-geo-context";

    private static final String REQUEST_ID_HEADER = "x-amzn-RequestId";

    // x-amz-access-token header to GCS SR
    private static final String HTTP_HEADER_AMZ_ACCESS_TOKEN = "x-amz-access-token";

    /**
     * Both timeouts are 30 seconds, in the milliseconds HttpURLConnection expects.
     */
    private static final int DEFAULT_CONNECTION_TIMEOUT = 30 * 1000;
    private static final int DEFAULT_READ_TIMEOUT = 30 * 1000;
    private static final String ACCEPT_LANGUAGE_HEADER = "Accept-Language";
    private final GeoContextRepository mGeoContextRepository;
    private final WtfWrapper mWtfWrapper;
    private final Null200ResponseWeblab mNull200ResponseWeblab;

    public AmzServiceRequester(Context context,
                               MAPAccountManager mapAccountManager,
                               String httpsEndpoint,
                               GeoContextRepository geoContextRepository,
                               WtfWrapper wtfWrapper,
                               Null200ResponseWeblab null200ResponseWeblab) {

        mContext = context;
        mMapAccountManager = mapAccountManager;
        mHttpsEndpoint = httpsEndpoint;
        this.mGeoContextRepository = geoContextRepository;
        this.mWtfWrapper = wtfWrapper;
        this.mNull200ResponseWeblab = null200ResponseWeblab;
    }

    public RequestResult post(final AmzServiceApi api, final String payload) throws IOException {
        // Convenience form with no access token and attempt number 1.
        return post(api, payload, null, 1);
    }

    /**
     * attempt appears only in log and error text and does not change the request.
     */
    public RequestResult post(final AmzServiceApi api, final String payload, final String accessToken, int attempt) {
        Log.i(TAG, String.format("Making a https request to endpoint (attempt %s): %s with path %s", attempt, mHttpsEndpoint, api.getPath()));

        // Stays -2 (request failed with an exception) until a response code is received
        int errorCode = -2;
        String errorMessage = null;
        // This placeholder stays in error messages when the failure happens before the response is
        // read; the header value that replaces it may be null.
        String requestId = "REQUEST_FAILED";
        try {
            final URL url = new URL(mHttpsEndpoint + '/' + api.getPath());

            final String accountId = mMapAccountManager.getAccount();
            // A null or empty account returns -3 without opening a connection, and the retrying
            // caller treats -3 as non-retryable.
            if (Strings.isNullOrEmpty(accountId)) {
                errorCode = -3;
                errorMessage = String.format(Locale.US, "Account ID is null, unable to make request - Attempt: %s, Error code: %s, RequestID: %s, Api: %s, Payload: %s",
                        attempt, errorCode, requestId, api, payload);
                Log.e(TAG, errorMessage);
                return new RequestResult(errorCode, null, errorMessage);
            }
            // The finally block below disconnects this connection however the request ends.
            final HttpURLConnection connection = createConnection(url, accountId);

            final long start = System.nanoTime();
            try {
                // Android uses language tags to specify Languages codes

                final String languageTag = mContext.getResources().getConfiguration().locale.toLanguageTag();
                connection.addRequestProperty(ACCEPT_LANGUAGE_HEADER, languageTag);
                connection.setRequestMethod("POST");

                if (StringUtils.isNotEmpty(accessToken)) {
                    connection.setRequestProperty(HTTP_HEADER_AMZ_ACCESS_TOKEN, accessToken);
                }

                GeoContext geoContext = mGeoContextRepository.tryGetGeoContext();

                // Add the geo context header along with other headers if the geo context is not null
                if (geoContext != null) {
                    connection.addRequestProperty(GEO_CONTEXT_HEADER, geoContext.getGeoContextValue());
                }

                connection.setConnectTimeout(DEFAULT_CONNECTION_TIMEOUT);
                connection.setReadTimeout(DEFAULT_READ_TIMEOUT);

                // Writes the payload as UTF-8 and closes the stream, which completes the request
                // body before the response is read.
                connection.getOutputStream().write(payload.getBytes("UTF-8"));
                connection.getOutputStream().close();

                // From here on a failure keeps this real code instead of -2. For example, a 404
                // whose body cannot be read comes back as code 404 with a null result.
                errorCode = connection.getResponseCode();
                final String log = "Got response code: " + errorCode;
                requestId = connection.getHeaderField(REQUEST_ID_HEADER);
                // The body is read before the code is checked, so a read failure on any code ends
                // in the IOException branch.
                final String serviceResponse = Utils.getStringFromInputStream(connection.getInputStream(), "UTF-8");
                if (errorCode == HttpURLConnection.HTTP_OK) {
                    final long before = System.nanoTime();
                    final String successLog = "Successful request to path=" + api.getPath() + ", input=" + payload.length()
                            + "bytes, output=" + serviceResponse.length() + "bytes, took=" +
                            TimeUnit.NANOSECONDS.toMillis(before - start) + "ms";
                }
                // The result keeps the body for any code; the error stream, when the connection
                // has one, becomes the error message.
                return new RequestResult(errorCode, serviceResponse, connection.getErrorStream() != null ?
                        Utils.getStringFromInputStream(connection.getErrorStream(), "UTF-8") : null);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            errorMessage = String.format(Locale.US, "createConnection threw an IOException - Attempt: %s, Error code: %s, Error message: %s, RequestID: %s, Api: %s, Payload: %s",
                    attempt, errorCode, e.getMessage(), requestId, api, payload);
            Log.e(TAG, errorMessage);
            if (errorCode == HttpURLConnection.HTTP_OK && mNull200ResponseWeblab.isFeatureEnabled()) {
                // A 200 response that still ended in an exception is reported as a WTF when this weblab is enabled
                mWtfWrapper.wtf(
                        e, String.format(
                                Locale.US,
                                "Successful request threw an exception with code 200. Error message: %s - RequestID: %s - API: %s - Payload: %s",
                                e.getMessage(),
                                requestId,
                                api,
                                payload
                        )
                );
            }
            // Returns the last known code with a null body. For a 200 that failed while reading,
            // the caller sees a 200 without a body and retries it.
            return new RequestResult(errorCode, null, errorMessage);
        } catch (Exception e){
            // IOExceptions are handled above, so only unchecked exceptions reach here; they are
            // logged and rethrown uncaught to the caller.
            errorMessage = String.format(Locale.US, "createConnection threw an IOException - Attempt: %s, Error code: %s, Error message: %s, RequestID: %s, Api: %s, Payload: %s",
                    attempt, errorCode, e.getMessage(), requestId, api, payload);
            Log.e(TAG, errorMessage);
            throw e;
        }
    }

    @VisibleForTesting
    protected HttpURLConnection createConnection(URL url, String accountId) throws IOException {
        // Opens an OAuth-authenticated connection for the given account; because the method is
        // protected, a subclass can replace it.
        return AuthenticatedURLConnection.openConnection(url, new AuthenticationMethodFactory(mContext, accountId)
            .newAuthenticationMethod(AuthenticationType.OAuth));
    }

    void updateLiveServiceEndpoint(@NonNull final String httpsEndpoint){
        mHttpsEndpoint = httpsEndpoint;
    }

    /**
     * Outcome of one attempt. It holds a response code (an HTTP code, -2 or -3), a body that is
     * null when none was read, and error text (error-stream contents or a built message, possibly
     * null).
     */
    public class RequestResult {
        private final int mResponseCode;
        private final String mResult;

        private final String mErrorMessage;

        public RequestResult(final int responseCode, final String result, final String errorMessage) {
            this.mResponseCode = responseCode;
            this.mResult = result;
            this.mErrorMessage = errorMessage;
        }

        public int getResponseCode() {
            return mResponseCode;
        }

        public String getResult() {
            return mResult;
        }

        public String getErrorMessage() { return mErrorMessage; }
    }
}
