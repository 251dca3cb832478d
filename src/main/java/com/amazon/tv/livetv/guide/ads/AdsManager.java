/*
 * Supplies the guide's ad model through a one-entry cache and reports ad focus, click and
 * view-enter metrics to the ads service. getAdModel answers from the cache when it holds a real
 * model. Otherwise it asks the content service client, stores the returned model and, unless
 * suppressed by setImpressAd(false), reports a view-enter impression before calling back. Metric
 * reports run on the supplied executor. The callback runs on the caller's thread for a cached ad
 * and inside the client's response callback for a fresh one. Mapping a row index to a position is
 * delegated to the policy given at construction.
 */
package com.amazon.tv.livetv.guide.ads;

import static com.amazon.tv.livetv.utils.LogUtilsKt.logQADebug;

import android.util.Log;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.livetv.contentservice.Ads.AdsServiceClient;
import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.model.Ad;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.CommandResult;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.livetv.guide.utils.GuideUtils.KsoMetricName;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class AdsManager {

    private final LiveTvContentServiceClient mLiveTvContentServiceClient;
    private final AdsServiceClient mAdsServiceClient;
    private final ExecutorService mExecutor;
    private final AdPositionPolicy mPolicy;

    private static final String TAG = "AdsManager";
    /**
     * Shared sentinel for an empty cache, compared by identity, so only this exact instance marks
     * the cache as empty.
     */
    static final Invalid INVALID_AD = new Invalid("Invalid Ad");
    public static final String AD_VIEW_PLACE_HOLDER_URI = UriBuilder.getAdRequest();

    /**
     * When false, the next successful fetch skips its impression report and then sets this back to
     * true, so one call to setImpressAd(false) suppresses one impression.
     */
    private boolean mImpressAd;

    public AdsManager(
            LiveTvContentServiceClient liveTvContentServiceClient,
            AdsServiceClient adsServiceClient,
            ExecutorService executor,
            AdPositionPolicy policy) {
        mImpressAd = true;

        mLiveTvContentServiceClient = liveTvContentServiceClient;
        mAdsServiceClient = adsServiceClient;
        mExecutor = executor;
        mPolicy = policy;

        mCachedAd = INVALID_AD;
    }

    public AdPosition getAdPosition(int currentRowIndex) {
        return mPolicy.getAdPosition(currentRowIndex);
    }

    private BaseModel mCachedAd;

    /**
     * Makes the next getAdModel call request a new ad from the server.
     */
    public void resetCache() {
        mCachedAd = INVALID_AD;
    }

    public void getAdModel(BaseCallback<BaseModel> callback) {
        if (mCachedAd != INVALID_AD) {
            Log.i(TAG, "Return cached ad");
            notifyCallback(callback);
        } else {
            mLiveTvContentServiceClient.makeRequest(UriBuilder.getAdRequest(), new BaseCallback<BaseModel>() {
                @Override
                public void onResponse(BaseModel response) {
                    if (!response.isError()) {
                        // A successful response is cast to CommandResult, and a null model is
                        // cached as INVALID_AD, so the next call fetches again.
                        BaseModel model = ((CommandResult) response).getModel();
                        mCachedAd = model != null ? model : INVALID_AD;
                        if (mImpressAd) {
                            notifyAdWindowEntered((Ad) model);
                            logQADebug(() -> "Impressed the ad");
                        } else {
                            logQADebug(() -> "Preventing the ad from being impressed");
                            // immediately use ad impression as default strategy
                            mImpressAd = true;
                        }
                        Log.i(TAG, "Fetched new ad from server");
                    } else {
                        Log.e(TAG, "Error when fetching Ad");
                    }
                    // Runs on success and on error alike; an error leaves the cache untouched, so
                    // the callback normally gets INVALID_AD.
                    notifyCallback(callback);
                }
            });
        }
    }

    /**
     * Reports focus enter or exit for the ad on the executor; a null ad, or one without a
     * BlackbirdAd, is only logged.
     */
    public void notifyAdFocusChanged(Ad ad, boolean entering) {
        BlackbirdAd blackbirdAd = ad == null ? null : ad.getAd();
        if (blackbirdAd != null) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    logQADebug(() -> "Ad focus state change " + entering);
                    Map<String, String> metrics = new HashMap<>();
                    metrics.put("name", entering ? KsoMetricName.AD_FOCUS_ENTER.getName() : KsoMetricName.AD_FOCUS_EXIT.getName());
                    // System.nanoTime is a monotonic counter, not wall-clock time, so these
                    // timestamps only order events within one process.
                    metrics.put("timestamp", System.nanoTime() + "");
                    mAdsServiceClient.reportMetrics(blackbirdAd, metrics);
                }
            });
        } else {
            Log.w(TAG, "Ad is unavailable when try to report ad focus metric.");
        }
    }

    /**
     * Same pattern as the focus report, but with the click metric name.
     */
    public void notifyAdClicked(Ad ad) {
        BlackbirdAd blackbirdAd = ad == null ? null : ad.getAd();
        if (blackbirdAd != null) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    logQADebug(() -> "Ad click");
                    Map<String, String> metrics = new HashMap<>();
                    metrics.put("name", KsoMetricName.AD_CLICK.getName());
                    metrics.put("timestamp", String.valueOf(System.nanoTime()));
                    mAdsServiceClient.reportMetrics(blackbirdAd, metrics);
                }
            });
        } else {
            Log.w(TAG, "Ad is unavailable when try to report ad click metric.");
        }
    }

    /**
     * Also called by getAdModel for each freshly fetched ad unless impressions are suppressed.
     */
    public void notifyAdWindowEntered(Ad ad) {
        BlackbirdAd blackbirdAd = ad == null ? null : ad.getAd();
        if (blackbirdAd != null) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    logQADebug(() -> "Ad enters window");
                    Map<String, String> metrics = new HashMap<>();
                    metrics.put("name", KsoMetricName.AD_VIEW_ENTER.getName());
                    metrics.put("timestamp", String.valueOf(System.nanoTime()));
                    mAdsServiceClient.reportMetrics(blackbirdAd, metrics);
                }
            });
        } else {
            Log.w(TAG, "Ad is unavailable when try to report ad view enter metric.");
        }
    }

    /**
     * Passes INVALID_AD in place of null, so callbacks always receive a non-null model; a null
     * callback is ignored.
     */
    void notifyCallback(BaseCallback<BaseModel> callback) {
        if (callback != null) {
            callback.onResponse(mCachedAd != null ? mCachedAd : INVALID_AD);
        }
    }

    /**
     * Affects only the next fetch; a cached ad is returned without any impression report either
     * way.
     */
    public void setImpressAd(boolean impressAd) {
        mImpressAd = impressAd;
    }

    /**
     * Strategy for turning a guide row index into an AdPosition; getAdPosition above forwards to
     * it unchanged.
     */
    public interface AdPositionPolicy {
        AdPosition getAdPosition(int currentRowIndex);
    }
}
