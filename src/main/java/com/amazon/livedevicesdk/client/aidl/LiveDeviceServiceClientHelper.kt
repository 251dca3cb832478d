/*
 * Connects to a privileged service through BinderUtils and turns its callback-based connection
 * into a suspend call that returns a Result. awaitConnection moves to the IO dispatcher and
 * suspends until an LDSServiceCallback resumes it with either the binder or a
 * BinderConnectionFailed error. releaseConnection hands a binder back to BinderUtils and logs any
 * exception instead of throwing it.
 */
package com.amazon.livedevicesdk.client.aidl

import android.os.IBinder

import com.amazon.livedevicesdk.LogWrapper
import com.amazon.livedevicesdk.client.aidl.model.exception.BinderConnectionFailed
import com.amazon.neo.service.api.BinderInternal
import com.amazon.neo.service.api.BinderUtils
import com.amazon.neo.service.api.ServiceCallback

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LiveDeviceServiceClientHelper {

    companion object {
        private const val TAG = "LiveDeviceServiceClientHelper"
        private const val LIVE_DEVICE_SERVICE_NAME = "com.amazon.livedeviceservice"
    }

    private val logWrapper = LogWrapper()

    private val binderUtil: BinderUtils = BinderUtils.Builder()
        .withBinderInternal(BinderInternal())
        .build()

    suspend fun awaitConnection(): Result<IBinder> {
        return withContext(Dispatchers.IO) {
            // The coroutine stays suspended until one of the callback methods resumes this
            // continuation, and it may be resumed only once.
            suspendCoroutine { continuation ->
                binderUtil.getPrivilegedService(LIVE_DEVICE_SERVICE_NAME, LDSServiceCallback(continuation))
            }
        }
    }

    fun releaseConnection(binder: IBinder) {
        try {
            // Any exception from releasing is logged and swallowed, so callers never see a failure
            // from this method.
            binderUtil.releasePrivilegedService(binder)
        } catch (e: Exception) {
            logWrapper.logError(TAG, "Failed to release service", e)
        }
    }

    /**
     * Declared inner so the callback can use the enclosing helper's logWrapper.
     */
    inner class LDSServiceCallback(private val continuation: Continuation<Result<IBinder>>): ServiceCallback() {
        override fun onServiceConnected(serviceName: String, binder: IBinder) {
            continuation.resume(Result.success(binder))
        }

        override fun onServiceFailed(serviceName: String, errorMessage: String) {
            logWrapper.logWarning(TAG, "Service connection failed with error: $errorMessage")
            // The failure is returned as a Result instead of being thrown, so the caller of
            // awaitConnection must check it.
            continuation.resume(Result.failure(BinderConnectionFailed(errorMessage)))
        }
    }
}
