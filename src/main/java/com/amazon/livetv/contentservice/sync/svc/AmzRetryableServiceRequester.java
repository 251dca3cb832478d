/*
 * Wraps a single-attempt POST requester with a connectivity check and bounded retries. post fails
 * fast with an IOException when there is no network, then calls AmzServiceRequester.post up to
 * three times and reports a ServerRequestEvent for every attempt. A 200 with a body returns at
 * once. A code outside the retryable set stops the loop and returns any body, otherwise it throws.
 * A retryable code sleeps for a configured delay plus random jitter, reports per-API retry
 * metrics, and tries again. After the loop the last result's body is returned, or an IOException
 * carrying its code and error message is thrown.
 */
package com.amazon.livetv.contentservice.sync.svc;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.contentservice.utils.NetworkUtils;
import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.metrics.model.IsResponseBodyReceived;
import com.amazon.tv.livetv.metrics.model.ServerRequestEvent;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 *  A thin wrapper around {@link AmzServiceRequester} and responsible for providing retry logic in
 * case of failures and making sure system is connected to the internet before making a request
 */
public class AmzRetryableServiceRequester {
    private static final String TAG = "AmzRetryRequester";
    /**
     * Together with the do-while condition below, this allows at most three attempts (rounds 1, 2
     * and 3) and two sleeps between them.
     */
    private static final int MAX_RETRY = 2;
    private final Context mContext;
    private final AmzServiceRequester mAmzServiceRequester;
    private final MetricRepository metricRepository;

    public AmzRetryableServiceRequester(@NonNull final Context context, @NonNull final AmzServiceRequester amzServiceRequester,
                                        @NonNull final MetricRepository repository) {
        mContext = context;
        mAmzServiceRequester = amzServiceRequester;
        metricRepository = repository;
    }

    @VisibleForTesting
    long getDelay(final int retryCount){
        final ConfigurationManager configurationManager = ConfigurationManager.getInstance();
        // Delays come from ConfigurationManager when an instance exists; otherwise the defaults
        // are 7000 and 35000 ms, with up to 5000 ms of jitter.
        final List<Integer> retryDelays = configurationManager != null ? configurationManager.getSyncRetryTimes() : Arrays.asList(7000, 35000);
        final int maxJitter = configurationManager != null ? configurationManager.getSyncMaxJitter() : 5000;
        // Jitter lies in [0, maxJitter). For example, retryCount 0 with the defaults and
        // Math.random() of 0.25 gives 7000 + 1250 = 8250 ms.
        final int randomJitter = (int) (Math.random() * maxJitter);
        // retryCount indexes the delay list directly, so post passes 0 for the first wait and 1
        // for the second.
        return retryDelays.get(retryCount) + randomJitter;
    }

    /**
     * For requests that don't need access token
     * @param api service api to make a request
     * @param payload payload to send
     * @return response from the service
     */
    public @NonNull String post(@NonNull final AmzServiceApi api, @NonNull final String payload) throws IOException {
        // Passes a null token, so the requester adds no access-token header.
        return post(api, payload, null);
    }

    /**
     * For requests that need access token
     * @param api service api to make a request
     * @param payload payload to send
     * @param accessToken accessToken
     * @return response from the service
     */
    public @NonNull String post(@NonNull final AmzServiceApi api, @NonNull final String payload,
                          @Nullable final String accessToken) throws IOException{
        // Checked before any attempt, so with no connectivity no request is made and no metric is
        // reported.
        if(!isNetworkConnected()){
            throw new IOException("Unable to make a post request due to no network connectivity.");
        }

        int retryRound = 0;
        AmzServiceRequester.RequestResult result;
        do{
            // thisRetryRound is the 1-based attempt number passed to the requester and recorded in
            // the metrics.
            final int thisRetryRound = ++retryRound;
            result = mAmzServiceRequester.post(api, payload, accessToken, thisRetryRound);

            // Reported for every attempt before the result is judged, recording whether a body
            // came back.
            metricRepository.report(new ServerRequestEvent(api, result.getResponseCode(), thisRetryRound,
                    result.getResult() != null ? IsResponseBodyReceived.TRUE : IsResponseBodyReceived.FALSE));

            // Only a 200 with a non-null body counts as success. A 200 without a body falls
            // through to the retry check, where it is retryable.
            if(result.getResponseCode() == HttpURLConnection.HTTP_OK && result.getResult() != null){
                return result.getResult();
            }

            // A non-retryable code ends the loop at once, e.g. -3 for a missing account or a 404.
            // A non-retry metric is reported, then any body is returned; otherwise the loop breaks
            // and the IOException below is thrown.
            if(!canBeRetried(result.getResponseCode())) {
                incrementNonRetryMetric(api, result.getResponseCode());
                if (result.getResult() != null) {
                    Log.i(TAG, "Got valid response from an unsuccessful request, avoid retrying.");
                    return result.getResult();
                } else {
                    Log.e(TAG, "Request failed with response code: " + result.getResponseCode() + ", avoid retrying.");
                    break;
                }
            }

            // Connectivity is rechecked before waiting, so a lost network ends retrying and the
            // last result decides the outcome below.
            if(!isNetworkConnected()) {
                Log.w(TAG, "Preventing retrying the post request due to no network connectivity");
                break;
            }

            // Sleeps only after rounds 1 and 2, calling getDelay(0) and then getDelay(1). After
            // round 3 there is no wait, and the loop condition ends the loop.
            if(retryRound <= MAX_RETRY){
                try {
                    Thread.sleep(getDelay(retryRound - 1));
                } catch (final InterruptedException e) {
                    // Restores the interrupt flag and goes on to the next attempt without
                    // finishing the wait.
                    Thread.currentThread().interrupt();
                }
            }

            // Runs after every retryable failure that still has network, including round 3, so the
            // retry metrics can record round 3 even though no further attempt follows.
            Log.i(TAG, "Retrying round: " + retryRound);
            //put metric
            incrementRetryMetric(api, result.getResponseCode(), retryRound);
        } while(retryRound <= MAX_RETRY);

        // Reached after a break or after the last round. A body on the final result (e.g. from a
        // retried non-200 2xx code) is returned. Otherwise the code and error message are thrown,
        // using fixed text when the message is null.
        if (result.getResult() == null) {
            final String errorMessage = result.getErrorMessage() == null ? "No error message from services" : result.getErrorMessage();
            throw new IOException(String.format(Locale.US, "Failed with response: %d - Error message: %s", result.getResponseCode(), errorMessage));
        } else {
            return result.getResult();
        }
    }

    @VisibleForTesting
    boolean isNetworkConnected(){
        return NetworkUtils.isConnected(mContext);
    }

    /**
     * Reports the retry round and the failing status code under API-specific events; an API not
     * listed in the switch reports nothing.
     */
    private void incrementRetryMetric(@NonNull AmzServiceApi api, int statusCode, int retryRound){
         switch(api){
            case PUT_STATION_PREFERENCE:
                GcsMetrics.getPutStationPreferenceRetryCountEvent(retryRound).report();
                GcsMetrics.getPutStationPreferenceRetryResponseCodeEvent(statusCode).report();
                break;
            case PUT_PROVIDER_PREFERENCE:
                GcsMetrics.getPutProviderPreferenceRetryCountEvent(retryRound).report();
                GcsMetrics.getPutProviderPreferenceRetryResponseCodeEvent(statusCode).report();
                break;
            case GET_OTA_STATIONS:
                GcsMetrics.getOtaStationsRetryCountEvent(retryRound).report();
                GcsMetrics.getOtaStationsRetryResponseCodeEvent(statusCode).report();
                break;
            case GET_STATIONS:
                GcsMetrics.getStationsRetryCountEvent(retryRound).report();
                GcsMetrics.getStationsRetryResponseCodeEvent(statusCode).report();
                break;
            case GET_PROGRAMS:
                GcsMetrics.getProgramsRetryCountEvent(retryRound).report();
                GcsMetrics.getProgramsRetryResponseCodeEvent(statusCode).report();
                break;
            case GET_SCHEDULES:
                GcsMetrics.getSchedulesRetryCountEvent(retryRound).report();
                GcsMetrics.getSchedulesRetryResponseCodeEvent(statusCode).report();
                break;
            case GET_LINEAR_TRANSLATED_IDS:
                GcsMetrics.getLinearTranslatedRetryCountEvent(retryRound).report();
                GcsMetrics.getLinearTranslatedRetryResponseCodeEvent(statusCode).report();
                break;
            case SEARCH_OTA_STATIONS:
               GcsMetrics.getSearchOtaStationsRetryCountEvent(retryRound).report();
               GcsMetrics.getSearchOtaStationsRetryResponseCodeEvent(statusCode).report();
               break;
            case GET_SCHEDULE_FOR_PROGRAM:
                GcsMetrics.getScheduleForProgramRetryCountEvent(retryRound).report();
                GcsMetrics.getScheduleForProgramRetryResponseCodeEvent(statusCode).report();
                break;
            case GET_LIVE_ALLOWED_PROVIDERS:
                GcsMetrics.getLiveAllowedProvidersRetryCountEvent(retryRound).report();
                GcsMetrics.getLiveAllowedProvidersRetryResponseCodeEvent(statusCode).report();
                break;
            case GET_STATIONS_BY_FILTERS:
                GcsMetrics.getStationsByFilterRetryCountEvent(retryRound).report();
                GcsMetrics.getStationByFilterRetryResponseCodeEvent(statusCode).report();
                break;
        }
    }

    /**
     * Reports one event with the status code for an API whose request stopped without retrying; an
     * API not listed reports nothing.
     */
    private void incrementNonRetryMetric(@NonNull AmzServiceApi api, int statusCode){
        switch(api){
            case GET_OTA_STATIONS:
                GcsMetrics.getOtaStationsNonRetryEvent(statusCode).report();
                break;
            case GET_STATIONS:
                GcsMetrics.getStationsNonRetryEvent(statusCode).report();
                break;
            case GET_PROGRAMS:
                GcsMetrics.getProgramsNonRetryEvent(statusCode).report();
                break;
            case GET_SCHEDULES:
                GcsMetrics.getSchedulesNonRetryEvent(statusCode).report();
                break;
            case PUT_PROVIDER_PREFERENCE:
                GcsMetrics.getPutProviderPreferenceNonRetryEvent(statusCode).report();
                break;
            case PUT_STATION_PREFERENCE:
                GcsMetrics.getPutStationPreferenceNonRetryEvent(statusCode).report();
                break;
            case GET_LINEAR_TRANSLATED_IDS:
                GcsMetrics.getLinearTranslatedNonRetryEvent(statusCode).report();
                break;
            case SEARCH_OTA_STATIONS:
                GcsMetrics.getSearchOtaStationsNonRetryEvent(statusCode).report();
                break;
            case GET_SCHEDULE_FOR_PROGRAM:
                GcsMetrics.getScheduleForProgramNonRetryEvent(statusCode).report();
                break;
            case GET_LIVE_ALLOWED_PROVIDERS:
                GcsMetrics.getLiveAllowedProvidersNonRetryEvent(statusCode).report();
                break;
            case GET_STATIONS_BY_FILTERS:
                GcsMetrics.getStationsByFilterNonRetryEvent(statusCode).report();
                break;
        }
    }

    /**
     * Forwards the endpoint to the wrapped requester, which builds its next request URL from it.
     */
    @VisibleForTesting
    void updateLiveServiceEndpoint(@NonNull final String httpsEndpoint){
        mAmzServiceRequester.updateLiveServiceEndpoint(httpsEndpoint);
    }

    /**
     * Every value outside the commented set is not retried, including 3xx, 4xx and 5xx codes and
     * -3 for a missing account.
     */
    private boolean canBeRetried(int status) {
        // 1xx/2xx codes, -1, and
        // exceptions while making the request (-2)
        return (100 <= status && status <= 299) || (-1 == status) || (-2 == status);
    }
}
