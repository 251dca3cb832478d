package com.amazon.livetv.contentservice.utils;

import android.os.RemoteException;
import android.util.Log;

import com.amazon.livetv.contentservice.IResponseHandler;
import com.amazon.livetv.contentservice.Response;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.resolver.Hub;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class ModelResolveUtil {
  private static final String TAG = ModelResolveUtil.class.getSimpleName();

  /**
   * Synchronously resolve the GCS Id to the corresponding model.
   *
   * @param hub       The content Resolver
   * @param gcsIdUri The gcs id
   * @param <T>       Model object extending the BaseModel
   * @return Model object corresponding to the GCS id supplied, null if the resolved model is an error
   */
  public static <T extends BaseModel> T resolveGCSSync(Hub hub, String gcsIdUri) {
    // The handler may run on another thread, so the result is handed over under the monitor of
    // ret.
    final AtomicReference<Response> ret = new AtomicReference<>();
    hub.request(Collections.singletonList(gcsIdUri), 0, new IResponseHandler.Stub() {
      @Override
      public void onResponse(Response result) throws RemoteException {
        synchronized (ret) {
          ret.set(result);
          ret.notifyAll();
        }
      }
    });

    synchronized (ret) {
      // The loop covers spurious wakeups and a response that arrives before wait() starts.
      // An interrupt restores the thread's interrupt flag and returns null.
      while (ret.get() == null) {
        try {
          ret.wait();
        } catch (InterruptedException e) {
          Log.e(TAG, "Exception", e);
          Thread.currentThread().interrupt();
          return null;
        }
      }
    }
    // Only the first result is read. An empty result list throws IndexOutOfBoundsException.
    BaseModel t = ret.get().getResults().get(0);

    return t.isError() ? null : (T) t;
  }
}
