/*
 * Keeps one shared experiment client and the treatment of each registered Weblab up to date.
 * initialize stores its collaborators once, builds the client asynchronously on a single-thread
 * executor and refreshes treatments when the stored refresh time is stale. It also hooks the
 * device sleep monitor and the event bus. Refreshes are queued on the same executor behind client
 * creation, and each new refresh cancels the previous task. Callers get the client through
 * tryGetElseNull, which turns creation failures into null plus a metric.
 */
package com.amazon.tv.livetv.weblab

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.amazon.identity.auth.device.api.MAPAccountManager
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.livetv.contentservice.sync.IDeviceSleepMonitor
import com.amazon.livetv.contentservice.utils.GcsMetrics
import com.amazon.tv.livetv.LiveTvConstants
import com.amazon.tv.livetv.account.AccountManager
import com.amazon.tv.livetv.utils.getNotInfinite
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.SharedPrefFiles
import com.amazon.tv.livetv.utils.SharedPrefKeys
import com.amazon.weblab.mobile.IMobileWeblab
import com.amazon.weblab.mobile.IMobileWeblabClient
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
object WeblabManager {

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var weblabSharedPrefs: SharedPreferences

    // The client is created on the executor thread and handed out as a future.
    @Volatile
    lateinit var weblabClient: Future<IMobileWeblabClient>

    private lateinit var timeProvider: TimeProvider
    private lateinit var deviceSleepMonitor: IDeviceSleepMonitor

    /**
     * Copy-on-write, so the executor thread and the sleep listener can iterate the list while
     * initialize adds entries. addAllAbsent keeps entries from being added twice.
     */
    private val weblabs = CopyOnWriteArrayList<Weblab>()

    // Single thread executor, so client initialization and treatment refreshes never run concurrently.
    private val executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor())
    /**
     * Starts as an already cancelled future, so the first cancel(true) returns false and logs
     * nothing. After that it always holds the latest refresh task.
     */
    private var listenableFuture: ListenableFuture<*> = Futures.immediateCancelledFuture<Any?>()

    @Synchronized
    fun initialize(context: Context,
                   mapAccountManager: MAPAccountManager,
                   deviceId: String,
                   event: AccountManager.UserLocationFetchedEvent,
                   sharedPreferences: SharedPreferences,
                   deviceSleepMonitor: IDeviceSleepMonitor,
                   timeProvider: TimeProvider,
                   weblabs: List<Weblab>) {

        // Repeat calls return here without registering the listener or event bus again.
        // @Synchronized makes concurrent callers wait until weblabClient has been assigned.
        if (this::weblabClient.isInitialized) {
            return
        }

        this.weblabs.addAllAbsent(weblabs)

        this.sharedPreferences = sharedPreferences
        this.deviceSleepMonitor = deviceSleepMonitor
        this.timeProvider = timeProvider
        this.weblabSharedPrefs = context.getSharedPreferences(SharedPrefFiles.WEBLAB_INFO.fileName, Context.MODE_PRIVATE)

        val marketplace = getMarketplace(event)
        // Client creation is the first task on the single-thread executor, so every later refresh
        // runs after it.
        weblabClient = executor.submit(Callable {
            WeblabClientFactory.createWeblabClient(
                    context,
                    mapAccountManager,
                    deviceId,
                    marketplace,
                    weblabs
            )
        })

        // The stored refresh time defaults to 0 when it is missing, so a first run always counts
        // as expired and fetches treatments.
        val isExpired = expired()

        if (isExpired) {
            refreshAllTreatments()
        }

        // On each sleep-monitor callback, stale treatments are fetched again and then replaced
        // once the fetch completes. Fresh treatments are only replaced from weblabSharedPrefs.
        deviceSleepMonitor.addListener {
            if (expired()) {
                refreshAllTreatments(::replaceAllTreatments)
            } else {
                replaceAllTreatments()
            }
        }

        // Registration happens after weblabClient is assigned, so onEvent never reads an
        // uninitialized lateinit.
        EventBus.getDefault().register(this)
    }

    fun recordTrigger(weblab: Weblab) {
        // Does nothing when client creation failed. Calling it before initialize throws, because
        // the lateinit field is read directly.
        val mobileWeblab: IMobileWeblab? = tryGetElseNull(weblabClient)?.getWeblab(weblab.name)
        mobileWeblab?.recordTrigger()
    }

    fun refreshTreatments(vararg weblabsToRefresh: Weblab) {
        if (!this::weblabClient.isInitialized) {
            return
        }
        refreshWeblabTreatments(weblabsToRefresh.toList())
    }

    fun refreshAllTreatments(onRefreshComplete: () -> Unit = {}) {
        refreshWeblabTreatments(weblabs, onRefreshComplete)
        logInfo { "Refreshing all treatments" }
    }

    private fun refreshWeblabTreatments(weblabsToRefresh: List<Weblab>, onRefreshComplete: () -> Unit = {}){
        // cancel(true) interrupts a running refresh, and it returns true only when that task had
        // not finished. The interrupted runnable then skips the timestamp write and the callback.
        if (listenableFuture.cancel(true)) {
            logInfo { "Last round refreshment has not been completed, cancelling it before starting a new refreshment." }
        }
        // Blocks the calling thread until the client exists. A null result means creation failed,
        // and no refresh is queued.
        val client = tryGetElseNull(weblabClient)

        client?.let {
            val refreshRunnable = WeblabTreatmentRefreshRunnable(client, weblabsToRefresh, sharedPreferences, timeProvider, onRefreshComplete)
            listenableFuture = executor.submit(refreshRunnable)
        }
    }

    private fun expired(): Boolean {
        val refreshedAt = sharedPreferences.getLong(SharedPrefKeys.WEBLAB_TREATMENT_LAST_UPDATE_TIME.key, 0)
        // A refresh stored at time T is stale once the current time passes T plus twelve hours.
        return System.currentTimeMillis() > (refreshedAt + WEBLAB_VALUE_TTL_MS)
    }

    fun replaceAllTreatments() {
        logInfo { "Replacing all treatments" }
        weblabs.forEach {
            it.replaceTreatment(weblabSharedPrefs)
        }
    }

    @Subscribe
    fun onEvent(event: AccountManager.UserLocationFetchedEvent) {
        val client = tryGetElseNull(weblabClient) ?: return
        val marketplace: String = getMarketplace(event)
        // Re-targets the client and fetches every treatment again only when the marketplace is
        // unset or differs from the event's.
        if (client.marketplace == null || client.marketplace != marketplace) {
            logInfo { "Updating weblab to the new marketplace: $marketplace" }
            client.setMarketplaceId(marketplace)

            refreshAllTreatments()
        }
    }

    fun onAccountChanged(newAccountId: String?) {

        if (!this::weblabClient.isInitialized) {
            return
        }

        if (newAccountId == null) {
            return
        }

        val client = tryGetElseNull(weblabClient) ?: return

        // Same rule as for the marketplace: an unchanged account id leaves the client and
        // treatments untouched.
        if (client.directedId == null || client.directedId != newAccountId) {
            logInfo { "Updating weblab with the new account id: $newAccountId" }
            client.directedId = newAccountId

            refreshAllTreatments()
        }
    }

    private fun getMarketplace(userLocationFetchedEvent: AccountManager.UserLocationFetchedEvent): String {
        // Countries in SIMPLIFIED_CX_COUNTRIES map to one fixed marketplace id. Every other
        // country uses the event's preferredMarketplace.
        return if (LiveTvConstants.SIMPLIFIED_CX_COUNTRIES.contains(userLocationFetchedEvent.userLocation.countryOfResidence)) {
            // All simplified CX countries share a single marketplace
            "A1805IZSGTT6HS"
        } else {
            userLocationFetchedEvent.userLocation.preferredMarketplace
        }
    }

    private fun tryGetElseNull(future: Future<IMobileWeblabClient>): IMobileWeblabClient? {
        return try {
            future.getNotInfinite()
        } catch (e:Exception) {
            // Only ExecutionException and InterruptedException are converted to null and reported.
            // Any other exception is rethrown to the caller.
            when (e) {
                is ExecutionException, is InterruptedException -> {
                    logError(e) { "Failed to get weblab" }
                    GcsMetrics.getWeblabClientException().report()
                    null
                }
                else -> throw e
            }
        }
    }

    private val WEBLAB_VALUE_TTL_MS = TimeUnit.HOURS.toMillis(12)
}
