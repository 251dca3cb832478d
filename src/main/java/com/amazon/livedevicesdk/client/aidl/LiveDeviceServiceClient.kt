/*
 * Wraps calls to a bound ILiveDeviceService in suspend functions that return SDKResult. Every
 * public call goes through executeRequest. It waits for a binder from the helper, turns it into
 * the AIDL interface, runs the call, and releases the binder on every exit path. Errors become
 * Failure, except coroutine cancellation, which is rethrown. getBulkStations receives its data
 * through a pipe: a reader coroutine drains the read end while the service writes into the write
 * end.
 */
package com.amazon.livedevicesdk.client.aidl

import android.os.ParcelFileDescriptor
import com.amazon.livedevicesdk.LogWrapper
import com.amazon.livedevicesdk.client.aidl.model.customization.ApplyCustomizationsRequest
import com.amazon.livedevicesdk.client.aidl.model.program.GetProgramAiringsRequest
import com.amazon.livedevicesdk.client.aidl.model.program.GetProgramAiringsResponse
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationCountsRequest
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationCountsResponse
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationsRequest
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationsResponse
import com.amazon.livedevicesdk.client.aidl.model.station.readGetStationResponseFromFd
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.GetStationGroupsRequest
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.GetStationGroupsResponse
import com.amazon.livedevicesdk.client.model.SDKResult
import java.io.BufferedInputStream
import java.io.Closeable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

internal class LiveDeviceServiceClient {
    private val clientHelper = LiveDeviceServiceClientHelper()

    private val logWrapper = LogWrapper()

    suspend fun getStations(request: GetStationsRequest): SDKResult<GetStationsResponse> {
        return executeRequest("getstations") { service -> service.getStations(request) }
    }

    suspend fun getBulkStations(request: GetStationsRequest): SDKResult<GetStationsResponse> {
        return executeRequest("getBulkStations") { service ->
            val pipe = ParcelFileDescriptor.createPipe()
            val readFd = pipe[0]
            val writeFd = pipe[1]
            try {
                supervisorScope {
                    val responseDeferred =
                        async(Dispatchers.IO) {
                            BufferedInputStream(ParcelFileDescriptor.AutoCloseInputStream(readFd)).use { inputStream ->
                                readGetStationResponseFromFd(inputStream)
                            }
                        }
                    // Closing the local write end after the call lets the reader reach end of
                    // stream once the service side has also closed its copy.
                    writeFd.use {
                        service.getBulkStations(writeFd, 12, -1, request)
                    }
                    // Inside supervisorScope, a reader failure does not cancel the scope directly.
                    // await rethrows it, and executeRequest turns it into Failure.
                    responseDeferred.await()
                }
            } finally {
                // This also covers failures before the reader or the use block ran. Close errors
                // are only logged, so they cannot replace an exception already in flight.
                tryClose(readFd)
                tryClose(writeFd)
            }
        }
    }

    suspend fun getProgramAirings(request: GetProgramAiringsRequest): SDKResult<GetProgramAiringsResponse> {
        return executeRequest("getProgramAirings") { service -> service.getProgramAirings(request) }
    }

    suspend fun getStationGroups(request: GetStationGroupsRequest): SDKResult<GetStationGroupsResponse> {
        return executeRequest("getStationGroups") { service -> service.getStationGroups(request) }
    }

    suspend fun applyCustomization(request: ApplyCustomizationsRequest): SDKResult<Unit> {
        return executeRequest("applyCustomization") { service -> service.applyCustomization(request) }
    }

    suspend fun getStationCounts(request: GetStationCountsRequest): SDKResult<GetStationCountsResponse> {
        return executeRequest("getStationCounts") { service -> service.getStationCounts(request) }
    }

    suspend fun startStationsProvidersGroupsWorkflow(): SDKResult<Unit> {
        return executeRequest("startStationsProvidersGroupsWorkflow") { service -> service.startStationsProvidersGroupsWorkflow() }
    }

    suspend fun <T : Any> executeRequest(
        apiName: String,
        block: suspend (ILiveDeviceService) -> T,
    ): SDKResult<T> {
        // If no binder is obtained, nothing has been acquired, so this path returns early without
        // releasing.
        val serviceBinder =
            clientHelper.awaitConnection().getOrElse { e ->
                logWrapper.logError(TAG, "Failed to get binder in $apiName: ${e.message}", e)
                return SDKResult.Failure(e)
            }
        try {
            val service = ILiveDeviceService.Stub.asInterface(serviceBinder)
            return SDKResult.Success(block(service))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return SDKResult.Failure(e)
        } finally {
            // This pairs with awaitConnection on every path after a binder is obtained, including
            // cancellation and exceptions.
            clientHelper.releaseConnection(serviceBinder)
        }
    }

    private fun tryClose(closeable: Closeable) =
        try {
            closeable.close()
        } catch (e: Exception) {
            logWrapper.logError(TAG, "Failed to close descriptor", e)
        }

    companion object {
        private const val TAG = "LiveDeviceServiceClient"
    }
}
