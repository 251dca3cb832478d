/*
 * Creates an OnNowDataProvider for one station, passing the caller's arguments through in the
 * order the provider's constructor expects.
 */
package com.amazon.tv.livetv.onnow.data;

import android.content.Context;
import android.os.Handler;

import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.manager.RefreshManager;

import java.util.concurrent.ExecutorService;

public class OnNowDataProviderFactory {

    public static OnNowDataProvider createOnNowDataProvider(LiveTvContentServiceClient serviceClient,
            String mStationUri,
            RefreshManager mRefreshManager,
            ExecutorService mExecutor,
            Handler mUIHandler,
            Context context) {
       return new OnNowDataProvider(serviceClient, mExecutor, mUIHandler, mRefreshManager,
                mStationUri, context);
    }
}
