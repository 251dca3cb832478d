/*
 * Loads a provider's icon drawable away from the caller's thread and returns it as a Guava
 * ListenableFuture. Every load shares one static single-thread executor, so loads run one at a
 * time in the order they are submitted.
 */
package com.amazon.tv.livetv.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.livedeviceservice.utility.ProviderDrawableRetriever;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

public class InstalledProviderImageLoader {
    private static final ListeningExecutorService mThreadPoolExecutor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());

    public static ListenableFuture<Drawable> loadProviderIcon(final IInstalledProvider provider, final Context context) {
        return mThreadPoolExecutor.submit(new Callable<Drawable>() {
            @Override
            public  Drawable call() {
                // The retriever is fetched inside the task, so the component lookup also runs on
                // the executor thread.
                ProviderDrawableRetriever providerDrawableRetriever
                        = ContentServiceComponent.INSTANCE.get().providerDrawableRetriever();
                Drawable result = providerDrawableRetriever.getIcon(context, provider.getProviderId());
                // When the provider has no icon, its banner is used instead; if both are null, the
                // future completes with null.
                if (result == null) {
                    result = providerDrawableRetriever.getBanner(context, provider.getProviderId());
                }
                return result;
            }
        });
    }
}
