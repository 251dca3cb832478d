/*
 * Serves launcher card images through openFile and applies favorite and recording actions from the
 * launcher through update, while query, insert, delete and getType throw. openFile either streams
 * a generated station-number image through a pipe filled on a background coroutine, or opens a
 * stored static logo file read-only. update finds the station from the URI path, then force-pushes
 * its lineup, toggles its favorite state through the hub, or runs a recording action for the
 * program chosen by time and offset. Hub lookups go through resolveGCSSync, which blocks the
 * caller on a lock and condition until HubResponseHandler or TimeoutRunnable fills a shared
 * AtomicReference, and the first writer wins. Every injected field is set in onCreate and must not
 * be read before it.
 */
package com.amazon.tv.livetv.cardmanagement

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.ParcelFileDescriptor
import com.amazon.firecard.template.TvLiveItemTemplate
import com.amazon.livetv.contentservice.HandlerFactory
import com.amazon.livetv.contentservice.IResponseHandler
import com.amazon.livetv.contentservice.Response
import com.amazon.livetv.contentservice.ResponseCode
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.CommandResult
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.model.ProgramEventList
import com.amazon.livetv.contentservice.resolver.Hub
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationNumber
import com.amazon.livetv.contentservice.sync.Invalidator
import com.amazon.livetv.contentservice.sync.StaticLogoDirectory
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.amazon.tv.livetv.cardmanagement.usecase.SimplifiedCxCardImageUseCase
import com.amazon.tv.livetv.cardmanagement.usecase.SimplifiedCxCardUriUseCase
import com.amazon.tv.livetv.config.ConfigurationManager
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.ScheduleRecordingManager
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RecordingOperationHandler
import com.amazon.tv.livetv.dvrlibrary.SeriesOrEpisodeRecording
import com.amazon.tv.livetv.dvrlibrary.SeriesRecordingAllChannelsDialog
import com.amazon.tv.livetv.metrics.Metrics
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWtf
import com.amazon.tv.livetv.utils.SourceName
import dagger.Lazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import kotlin.concurrent.withLock

/** Content provider that serves station card images and handles card updates from the launcher. */
class CardProvider : ContentProvider() {

  /**
   * Set by ContentServiceComponent in onCreate; the Lazy-wrapped dependencies below are only
   * created on their first get().
   */
  @set:Inject lateinit var applicationCoroutineScope: CoroutineScope

  @set:Inject lateinit var ioDispatcher: CoroutineDispatcher
  @set:Inject lateinit var parcelFileDescriptorWrapper: ParcelFileDescriptorWrapper
  @set:Inject lateinit var stationRegistry: Lazy<IStationRegistry>
  @set:Inject lateinit var providerRegistry: Lazy<IProviderRegistry>
  @set:Inject lateinit var programLineupPusher: Lazy<ProgramLineupPusher>
  @set:Inject lateinit var onNowItemInvalidator: Lazy<OnNowItemInvalidator>
  @set:Inject lateinit var hub: Lazy<Hub>
  @set:Inject lateinit var invalidator: Lazy<Invalidator>
  @set:Inject lateinit var simplifiedCxCardImageUseCase: SimplifiedCxCardImageUseCase
  @set:Inject lateinit var simplifiedCxCardUriUseCase: SimplifiedCxCardUriUseCase
  @set:Inject lateinit var staticLogoDirectory: StaticLogoDirectory

  /**
   * Built on first use by resolveGCSSync; its own HandlerThread lets timeout tasks fire while the
   * requesting thread is blocked waiting.
   */
  private val timeoutHandler: Handler by
    lazy {
      HandlerFactory.createHandlerWithThread(
        HandlerThread("timeout-thread", 5)
      )
    }

  /**
   * Read again on every request, falling back to 5000 ms when there is no ConfigurationManager
   * instance or it gives no value.
   */
  private val requestTimeoutMillis: Long
    get() = ConfigurationManager.getInstance()?.cardProviderTimeoutMillis ?: 5000L

  override fun onCreate(): Boolean {
    ContentServiceComponent.get().inject(this)
    return true
  }

  /**
   * The mode argument is not used; only the parsed URI decides which kind of file is returned.
   */
  override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
    when (val parseResult = simplifiedCxCardUriUseCase.parseStationNumber(uri)) {
      is OpenFileParseResult.StationNumberBackground -> {
        return try {
          // The read end, pipe[0], goes back to the caller at once, while the write end is filled
          // asynchronously, so the reader waits until the image bytes arrive.
          val pipe = parcelFileDescriptorWrapper.createPipe()
          createStationNumberImage(parseResult.stationNumber, pipe[1])
          pipe[0]
        } catch (e: Throwable) {
          // Any failure while creating the pipe or launching the writer returns null instead of a
          // descriptor.
          logError(e) { "Unable to create pipe" }
          null
        }
      }
      is OpenFileParseResult.StaticLogoBackground -> {
        // The last path segment is parsed as the numeric logo id, and a URI without one returns
        // null.
        val segment = uri.lastPathSegment ?: return null
        val staticLogoFile = staticLogoDirectory.getFile(segment.toLong())
        if (staticLogoFile.exists()) {
          return parcelFileDescriptorWrapper.open(staticLogoFile, ParcelFileDescriptor.MODE_READ_ONLY)
        }
        return null
      }
    }
  }

  /**
   * ATOMIC start means the coroutine cannot be cancelled before its body begins, so the use block
   * always runs and closes the write end, giving the reader end-of-file.
   */
  private fun createStationNumberImage(
    stationNumber: StationNumber?,
    downstream: ParcelFileDescriptor
  ) {
    applicationCoroutineScope.launch(ioDispatcher, CoroutineStart.ATOMIC) {
      try {
        parcelFileDescriptorWrapper.autoCloseOutputStream(downstream).use {
          simplifiedCxCardImageUseCase.writeStationToOutputStream(stationNumber, it)
        }
      } catch (e: Throwable) {
        // IOException, for example when the reader has already closed its end, is logged as an
        // error; any other failure goes to logWtf.
        when (e) {
          is IOException -> logError(e) { "Unable to generate station number card image due to exception." }
          else -> logWtf(e) { "Unable to generate station number card image." }
        }
      }
    }
  }

  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    throw UnsupportedOperationException("Does not support insert")
  }

  /**
   * Requests offset + 1 programs from time onward and picks one by index. Example: offset 1 with
   * time inside the first airing picks index 1; with time before the first airing's start the
   * index drops to 0. With offset 0 and time before that start, position becomes -1 and null is
   * returned.
   */
  private fun getProgramFromStation(station: Station, time: Long, offset: Int): ProgramAiring? {
    val limitUri = station.buildStationLimitNumProgramsUri(time, offset + 1)
    val result = resolveGCSSync<ProgramEventList>(hub.get(), limitUri, "schedule")
    if (result != null && result.programEvents.isNotEmpty()) {

      /*
       * Check if requested is inside the first on now program.
       * If requested time is before the onnow start time, requested is
       * outside the top-1 on now program.
       */
      var position = offset
      if (time < result.programEvents[0].startTime) {
        // move index by one for clients that request outside top-1 on now
        position -= 1
      }
      if (position >= 0 && result.programEvents.size > position) {
        val programEvent = result.programEvents[position]
        val programUri = programEvent.programUri
        return resolveGCSSync(hub.get(), programUri, "program")
      }
    }
    return null
  }

  override fun query(
    uri: Uri,
    projection: Array<out String>?,
    selection: String?,
    selectionArgs: Array<out String>?,
    sortOrder: String?
  ): Cursor? {
    throw UnsupportedOperationException("Query to this provider is no longer supported!")
  }

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
    throw UnsupportedOperationException("Does not support delete")
  }

  @Suppress("NestedBlockDepth", "CyclomaticComplexMethod", "LongMethod")
  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<out String>?
  ): Int {
    logInfo { "update - $uri" }

    // Missing parameters default to the current time and offset 0, the on-now program.
    val time = uri.getQueryParameter("time")?.toLong() ?: System.currentTimeMillis()
    val offset = uri.getQueryParameter("offset")?.toInt() ?: 0
    var returnCount = 0

    // Strips the leading slash, so "/uid-42" becomes "uid-42"; a null path becomes "" and fails
    // the TIF id parse below.
    val stationId = uri.path?.substring(1) ?: ""

    val station: Station?

    station = try {
      // Paths of the form "uid-<n>" are looked up by uid, all others by TIF id.
      if (stationId.startsWith("uid-")) {
        // For "uid-42" the uid looked up is 42.
        stationRegistry.get().getByUid(stationId.substring(4).toLong())
      } else {
        stationRegistry.get().getByTifId(stationId.toLong())
      }
    } catch (e: Throwable) {
      // Any lookup or number-parse failure is treated the same as an unknown station.
      null
    }

    if (station == null) {
      logError { "Error getting a null station." }
      return returnCount
    }

    // A force push skips every favorite and recording change in values and returns 0.
    if (uri.getBooleanQueryParameter("force_push", false)) {
      programLineupPusher.get().pushProgramsForStation(station)
      logInfo { "Skipping notify update for force push" }
      return returnCount
    }

    // This source tag is passed to the favorite and recording calls, defaulting to the launcher
    // when values has none.
    val cdaCardTarget =
      (values?.get("cdaCardTarget") as String?) ?: SourceName.LAUNCHER.sourceName

    if (values != null) {
      val isFavorite = values.get("favorite")
      if (isFavorite != null) {
        // Unentitled stations open their app deeplink instead of changing favorites, and nothing
        // is counted for it.
        if (station.isUnentitled) {
          val viewIntent =
            Intent().apply {
              action = Intent.ACTION_VIEW
              data = Uri.parse(station.appDeeplink)
              flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
          context?.startActivity(viewIntent)
        } else {
          // Only the text "true", in any letter case, gives true; any other value means remove
          // from favorites.
          val favoriteBoolean = isFavorite.toString().toBoolean()
          // A hidden or deleted station, or one already in the requested state, means the
          // launcher's view is stale, so a debounced refresh is requested and the favorite is left
          // unchanged and uncounted.
          if (station.isHiddenOrDeleted(null) || station.isFavorite == favoriteBoolean) {
            logError { "Station favorite status is not in sync with launcher ${station.uri}" }
            // Trigger a refresh of this station
            invalidator.get().invalidateDebounced(station.uri)
          } else {
            val path = station.buildFavoriteAddRemoveUri(favoriteBoolean, cdaCardTarget)
            // Success is judged only from the Station model the hub returns; a mismatch or null
            // returns early, so any recording value in the same update is skipped.
            val favoriteModel =
              getStationModel(resolveGCSSync<BaseModel>(hub.get(), path, "station"))
            if (favoriteModel != null && favoriteModel.isFavorite == favoriteBoolean)
              returnCount++
            else {
              logError { "Update station favorite failed for station ${station.uri}" }
              return returnCount
            }
          }
        }
      }
    }

    // Process Station Recording
    if (values != null) {
      // The value must be the exact name of a ContextMenuMessage constant, or valueOf throws
      // IllegalArgumentException.
      val recordingValue = values.get("recording")
      if (recordingValue != null) {
        val program = getProgramFromStation(station, time, offset)
        if (program == null) {
          logError { "Error. Got a null program model." }
          return returnCount
        }

        // Startup and the recording helpers below need a non-null context.
        val context = context!!

        // Existing schedule data for this channel and the program's start and end window; it may
        // be null and is only needed by the options and cancel branches.
        val scheduleRecordingData = ScheduleRecordingManager.getScheduleRecordingData(
            context,
            station.playbackInputId,
            station.tifChannelId.toString(),
            program.startTime,
            program.endTime
          )
        val contextMenuMessage =
          TvLiveItemTemplate.ContextMenuMessage.valueOf(recordingValue.toString())
        when (contextMenuMessage) {
          TvLiveItemTemplate.ContextMenuMessage.RECORD_SERIES -> {
            SeriesRecordingAllChannelsDialog.record(
              station.playbackInputId,
              station.tifChannelId,
              program,
              context,
              cdaCardTarget
            )
          }
          TvLiveItemTemplate.ContextMenuMessage.RECORD -> {

            SeriesOrEpisodeRecording.record(
              station.playbackInputId,
              station.tifChannelId,
              program,
              context,
              cdaCardTarget
            )
          }
          TvLiveItemTemplate.ContextMenuMessage.RECORDING_OPTIONS -> {
            // Without a recording rule id no screen is opened, yet the action is still counted
            // below.
            if (
              scheduleRecordingData != null &&
                scheduleRecordingData.recordingRuleId != null
            ) {
              val intent =
                Intent().apply {
                  action = "com.amazon.tv.action.RECORDING_OPTIONS"
                  putExtra(
                    "recording_rule_id",
                    scheduleRecordingData.recordingRuleId
                  )
                  flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
              context.startActivity(intent)
            }
          }

          TvLiveItemTemplate.ContextMenuMessage.CANCEL_RECORDING -> {
            // The schedule id is converted to a Long for the cancel call.
            if (scheduleRecordingData != null) {
              RecordingOperationHandler.cancelRecording(
                context,
                station.playbackInputId,
                scheduleRecordingData.scheduleRecordingId.toLong(),
                null
              )
            } else {
              logError {
                "Could not find scheduleRecordingData while trying to cancel recording"
              }
            }
          }
          else -> {
            // Any other menu message is counted as a failed recording action and returns before
            // the increment.
            logError {
              "Invalid context menu sent by Launcher or Station recording status is not in sync with launcher ${station.uri}"
            }
            // Trigger a refresh of this station
            invalidator.get().invalidateDebounced(station.uri)
            return returnCount
          }
        }
        // Reached by every branch but the else, so update returns at most 2: one for the favorite
        // and one for the recording.
        returnCount++
      }
    }

    return returnCount
  }

  override fun getType(uri: Uri): String? {
    throw UnsupportedOperationException("Does not support getType")
  }

  /**
   * Only a CommandResult wrapping a Station yields a value; any other model, or null, gives null.
   */
  private fun getStationModel(model: BaseModel?): Station? {
    return if (model != null) {
      if (model is CommandResult) {
        val resultModel = model.model
        if (resultModel != null && resultModel is Station) {
          return resultModel
        } else return null
      } else {
        null
      }
    } else {
      null
    }
  }

  /*
    TimeoutRunnable is a Runnable to represent a timeout task for a specific request. It will be posted in the timeout queue
    and wait for requestTimeout ms. If timeout happens, it will check if client already gets the response.
    If not, the response will be constructed with a failed response code and ref.
  */
  inner class TimeoutRunnable
  internal constructor(
    private val ref: AtomicReference<Response>,
    val uri: String,
    private val lock: ReentrantLock,
    private val condition: Condition
  ) : Runnable {
    override fun run() {
      lock.withLock {
        // Checked under the lock so a response that has already arrived is never replaced by the
        // failed result.
        if (ref.get() == null) {
          logError { "Request timeout, return failed result : $uri" }
          ref.set(Response(ResponseCode.FAILED, null))
          condition.signalAll()
        }
      }
    }
  }

  /*
    HubResponseHandler is an IResponseHandler for a client request to the Hub. It handles the logic
    when the handler gets a Response object from the GCS proxy. Basically it will unblock the calling thread
    and set the AtomicReference ref to the Response.
  */
  inner class HubResponseHandler
  internal constructor(
    private val ref: AtomicReference<Response>,
    private val uri: String,
    private val lock: ReentrantLock,
    private val condition: Condition
  ) : IResponseHandler.Stub() {

    override fun onResponse(result: Response) {
      lock.withLock {
        // Only the first value is kept, so a hub response arriving after the timeout has filled
        // ref is dropped.
        if (ref.get() == null) {
          ref.set(result)
          condition.signalAll()
        }
      }
    }
  }

  /**
   * Blocks the calling thread until a response or the timeout arrives. A fresh lock, condition and
   * reference are made per call, so concurrent lookups do not wake each other.
   */
  private fun <T : BaseModel> resolveGCSSync(hub: Hub, uri: String, type: String): T? {
    val uriList = listOf(uri)
    val ref = AtomicReference<Response>()
    val lock = ReentrantLock()
    val condition = lock.newCondition()
    hub.request(uriList, 0L, HubResponseHandler(ref, uri, lock, condition))
    val timeoutTask = TimeoutRunnable(ref, uri, lock, condition)
    // Both writers set ref under the same lock the waiter holds while checking it, so a response
    // arriving before await starts is still seen by the loop.
    timeoutHandler.postDelayed(timeoutTask, requestTimeoutMillis)

    // wait until ref is set
    lock.withLock {
      // Looping on ref covers spurious wakeups; an interrupt is logged and the wait simply
      // continues.
      while (ref.get() == null) {
        try {
          condition.await()
        } catch (e: InterruptedException) {
          logError(e) { "Exception" }
        }
      }
    }
    val response = ref.get()
    if (response != null && response.hasSucceeded()) {
      // One URI was requested, so only the first result is read, cast to the caller's type; the
      // pending timeout task is cancelled only on this success path.
      val result = response.results[0] as T
      timeoutHandler.removeCallbacks(timeoutTask)
      // A result that reports isError is returned as null, just like a failure.
      return if (!result.isError) result else null
    }
    // Reported for every unsuccessful response, whether it came from the timeout or from the hub,
    // and tagged with the lookup type.
    Metrics.getCardProviderQueryTimeoutEvent(type).report()
    return null
  }
}
