/*
 * Receives a start request carrying a channel number, runs briefly in the foreground, passes any
 * non-empty number to the injected router, and then stops itself. onCreate injects the router
 * before any start command arrives. Each onStartCommand first promotes the service to the
 * foreground, then routes the number, then calls stopSelf.
 */
package com.amazon.tv.livetv

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.amazon.tv.livetv.dependencies.GordonUiComponent
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import javax.inject.Inject

class StationNumberRoutingService : Service() {

  companion object {
    private const val NOTIFICATION_ID = 10000
    private const val CHANNEL_ID = "gordon_background_notification"
    private const val CHANNEL_NAME = "Background Updates"
    /**
     * This is the extra key read for the station number; an intent without it, or with an empty
     * value, is dropped without routing.
     */
    private const val EXTRA_CHANNEL_NUMBER = "channelNumber"
  }

  @Inject
  lateinit var stationNumberRouter: StationNumberRouter

  private fun routeIntent(intent: Intent) {
    val stationNumber = intent.getStringExtra(EXTRA_CHANNEL_NUMBER)

    logInfo { "Intent includes channel number = [$stationNumber]" }

    if (stationNumber.isNullOrEmpty()) {
      return
    }
    stationNumberRouter.routeIntent(applicationContext, stationNumber)
  }

  override fun onCreate() {
    super.onCreate()

    // This fills stationNumberRouter; calling routeIntent before this injection would throw,
    // because the field is lateinit.
    GordonUiComponent.get().inject(this)
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    // Promotion comes before the null check, so every path, including a null intent, still calls
    // startForeground.
    startServiceInForeground()

    when {
      intent == null -> {
        logError { "Intent is null" }
      }
      else -> {
        routeIntent(intent)
      }
    }

    // The service handles one request per start and then asks to stop.
    stopSelf()

    return super.onStartCommand(intent, flags, startId)
  }

  override fun onBind(intent: Intent?): IBinder? {
    TODO("Not yet implemented")
  }

  @TargetApi(Build.VERSION_CODES.O)
  private fun startServiceInForeground() {
    // Below API 26 notification channels do not exist, so the service runs without foreground
    // promotion.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

    val notificationBuilder = Notification.Builder(applicationContext, CHANNEL_ID)

    val notification = notificationBuilder
      .setSmallIcon(R.drawable.ic_live_icon)
      .build()

    val notificationChannel = NotificationChannel(
      CHANNEL_ID,
      CHANNEL_NAME,
      NotificationManager.IMPORTANCE_NONE
    )

    val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Creating a channel whose id already exists does not fail, so repeated starts can rerun this
    // safely.
    notificationManager.createNotificationChannel(notificationChannel)

    startForeground(NOTIFICATION_ID, notification)
  }
}
