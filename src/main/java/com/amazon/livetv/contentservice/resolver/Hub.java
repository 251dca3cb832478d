/*
 * Resolves batches of model URIs into a Response through a lazily obtained ModelUriRouter, either
 * on the calling thread via syncRequest or on a thread pool via request, which later hands the
 * Response to an IResponseHandler. Queued asynchronous batches are ordered by the PrioritizedTask
 * comparison, so batches with a higher priority leave the queue first. Both paths apply the same
 * per-URI rules: routing errors are logged, a missing result becomes an Invalid model, and the
 * response lists the models in input order.
 */
package com.amazon.livetv.contentservice.resolver;

import android.os.RemoteException;
import android.util.Log;

import com.amazon.livetv.contentservice.IResponseHandler;
import com.amazon.livetv.contentservice.Response;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.tv.livetv.utils.FailFast;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Coordinates model queries: each requested URI is resolved through the {@link ModelUriRouter},
 * either synchronously or on a prioritized thread pool.
 */
public class Hub {
    private static final String TAG = Hub.class.getSimpleName();
    private final ThreadPoolExecutor mExecutor;
    private final Lazy<ModelUriRouter> mRouterLazy;

    @Inject
    public Hub(final Lazy<ModelUriRouter> routerLazy) {
        // The pool has four core threads. Queued PrioritizedTask objects are taken in compareTo
        // order rather than in arrival order.
        this(routerLazy, new ThreadPoolExecutor(4, 6, 0, TimeUnit.SECONDS, new PriorityBlockingQueue<>()));
    }

    /**
     * Constructor taking an explicit executor.
     *
     * @param routerLazy the router used to resolve URIs
     * @param executor the executor service to use
     */
    Hub(final Lazy<ModelUriRouter> routerLazy, final ThreadPoolExecutor executor) {
        mRouterLazy = routerLazy;
        mExecutor = executor;
    }

    /**
     * Returns at once, and the handler is called later on a pool thread. The batch is wrapped in a
     * PrioritizedTask because the priority queue orders its elements through that class's
     * compareTo.
     */
    public void request(final List<String> uris, final long priority, final IResponseHandler responseHandler) {
        mExecutor.execute(new PrioritizedTask(uris, priority, mRouterLazy, responseHandler));
    }

    /**
     * Runs on the caller's thread and blocks until every URI has been routed.
     */
    public Response syncRequest(final List<String> uris) {
        ArrayList<BaseModel> modelList =  new ArrayList<>(uris.size());
        for (String uri : uris) {
            BaseModel model = null;
            try {
                model = mRouterLazy.get().route(uri);
            } catch (final IllegalArgumentException e) {
                FailFast.failFastWithWTF(TAG,
                        String.format("IllegalArgumentException found resolving uri: %s error: %s",
                                uri, e));
            } catch (final Exception e) {
                Log.e(TAG, "Error while resolving uri: " + uri, e);
            }
            // A failed or null route still adds an entry, so the model at position i of the
            // response belongs to uris.get(i).
            if (model == null) {
                model = new Invalid(uri);
            }
            if (model.isError()) {
                Log.e(TAG, "Got an erroneous model: " + model);
            }
            modelList.add(model);
        }

        return new Response(modelList);
    }

    /**
     * Resolves a batch of URIs and sends the response back; tasks with a higher priority run first.
     */
    static class PrioritizedTask implements Comparable<PrioritizedTask>, Runnable {
        private final long mPriority;
        private final List<String> mUris;
        private final Lazy<ModelUriRouter> mRouterLazy;
        private final IResponseHandler mResponseHandler;

        public PrioritizedTask(List<String> uris, long priority, Lazy<ModelUriRouter> routerLazy,
                               IResponseHandler responseHandler) {
            mPriority = priority;
            mUris = uris;
            mRouterLazy = routerLazy;
            mResponseHandler = responseHandler;
        }

        @Override
        public int compareTo(final PrioritizedTask other) {
            // The arguments are swapped so larger priorities sort first. For priorities 5 and 1,
            // comparing the 5-task to the 1-task gives Long.compare(1, 5) = -1, so the 5-task is
            // dequeued first.
            return Long.compare(other.mPriority, mPriority);
        }

        @Override
        public void run() {
            ArrayList<BaseModel> modelList =  new ArrayList<>(mUris.size());
            for (final String uri : mUris) {
                BaseModel model = null;
                try {
                    String.format("query(%s) ...", uri);
                    model = mRouterLazy.get().route(uri);
                    String.format("query(%s) => %s", uri, model);
                } catch (IllegalArgumentException e) {
                    FailFast.failFastWithWTF(TAG,
                            String.format("IllegalArgumentException found resolving uri: %s error: %s", uri, e));
                } catch (final Exception e) {
                    Log.e(TAG, "Error while resolving uri: " + uri, e);
                }

                if (model == null) {
                    model = new Invalid(uri);
                }

                if (model.isError()) {
                    Log.e(TAG, "Got an erroneous model: " + model);
                }

                modelList.add(model);
            }

            // A RemoteException from the handler is only logged, so the batch result is then lost
            // and not retried.
            try {
                mResponseHandler.onResponse(new Response(modelList));
            } catch (final RemoteException e) {
                Log.e(TAG, "Error while calling remote: ", e);
            }
        }
    }
}
