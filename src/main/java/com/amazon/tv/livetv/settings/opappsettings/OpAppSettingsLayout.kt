package com.amazon.tv.livetv.settings.opappsettings

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import androidx.core.util.Consumer
import com.amazon.ftvopappmanager.apix.OpAppId
import com.amazon.ftvopappmanager.apix.OpAppResult
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.opapp.OpAppIdImpl
import com.amazon.tv.livetv.opapp.OpAppLauncher
import com.amazon.tv.livetv.opapp.OpAppManagerAdapter
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.settingslib.Layout
import com.amazon.tv.settingslib.Layout.Action
import com.amazon.tv.settingslib.Layout.Header
import com.amazon.tv.settingslib.Layout.LayoutGetter
import com.amazonaws.com.google.gson.Gson
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This class has logic for constructing the SettingsLib layout for the OpApp Settings Plugin.
 * It has the logic to build the header and the sub-headers for interacting with the different
 * OpApps. It also has logic for interacting with the layout when the headers are clicked.
 *
 * @param context The Context used to read strings and resources for the layout.
 * @param opAppManagerAdapter An instance of [OpAppManagerAdapter] for interacting
 * with the OpApp Manager library.
 * @param opAppLauncher An instance of [OpAppLauncher] for interacting with the
 * installation and settings Activities of the OpApps.
 */
class OpAppSettingsLayout(
    private val context: Context,
    private val opAppManagerAdapter: OpAppManagerAdapter,
    private val opAppLauncher: OpAppLauncher
) {
    /**
     * The SettingsAPI calls this function to get the layout.
     */
    val layoutGetter = object : LayoutGetter() {
        override fun get(): Layout {
            val title = context.getString(R.string.opapps_title)
            val details = context.getString(R.string.opapps_details)
            val resources = context.resources
            val opAppsPage = Header.Builder(resources, METRICS_NAME)
                .title(title)
                .detailsPane(details)
                .build()

            // Get layout for all the opApps
            opAppManagerAdapter.getSupportedOpApps { result ->
                if (result.payload != null) {
                    // A null payload leaves the page with only its title and details and no
                    // per-OpApp headers.
                    for (opAppId in result.payload!!) {
                        val opAppName = getOpAppNameFromId(opAppId)
                        val opAppHeader = Header.Builder(resources, METRICS_NAME)
                            .title(opAppName)
                            .build()
                        opAppsPage.add(addIndividualOpAppLayout(opAppId, opAppHeader))
                    }
                }
            }
            return Layout().add(opAppsPage)
        }
    }

    /**
     * When an action within the OpApp Layout is clicked, this is the callback.
     *
     * @param action The action that was clicked by the user.
     * @param actionContext The instance of Context
     * @param result The result of the action that will be delivered back to the caller.
     */
    fun onActionClicked(action: Action, actionContext: Context, result: Consumer<Boolean>) {
        // The key and the JSON form must match what addIndividualOpAppLayout writes into the
        // action's Bundle.
        val jsonPayload: String? = action.data.getString("opAppId")
        val opAppId = Gson().fromJson(jsonPayload, OpAppIdImpl::class.java)

        // Action IDs are built as ordinal + OPAPP_ACTION_ID_OFFSET, so subtracting the offset
        // recovers the enum ordinal (action ID 501 maps to ordinal 1). IDs that match no
        // OpAppAction fall through and `result` is never called.
        when (action.actionId - OPAPP_ACTION_ID_OFFSET) {
            OpAppAction.INSTALL.ordinal -> {
                // The install and settings paths call `result` only on success; on failure the
                // caller gets no answer.
                install(opAppId) { isSuccess ->
                    if (isSuccess) {
                        result.accept(isSuccess)
                    }
                }
            }
            OpAppAction.UNINSTALL.ordinal -> {
                uninstall(opAppId, actionContext) { isSuccess ->
                    if (isSuccess) {
                        result.accept(isSuccess)
                    }
                }
            }
            OpAppAction.SETTINGS.ordinal -> {
                launchOpAppSettings(opAppId) { isSuccess ->
                    if (isSuccess) {
                        result.accept(isSuccess)
                    }
                }
            }
        }
    }

    /**
     * Helper function to launch the OpApp's settings Activity.
     *
     * @param opAppId Unique identifier for the OpApp.
     */
    private fun launchOpAppSettings(opAppId: OpAppId, consumer: Consumer<Boolean>) {
        opAppLauncher.attemptLaunchOpAppSettings(
            ACTION_OPAPP_SETTINGS,
            opAppId,
            opAppManagerAdapter,
            { isSuccess ->
                if (isSuccess) {
                    consumer.accept(true)
                }
            }
        )
    }

    /**
     * Runs code on the Main Thread.
     *
     * @param runnable Callback containing bit of code to run on a different thread.
     */
    private fun runInUIThread(runnable: Runnable): Boolean {
        // post() returns false if the main looper is exiting, in which case the runnable never
        // runs.
        return Handler(Looper.getMainLooper()).post(runnable)
    }

    /**
     * Helper function to uninstall the OpApps.
     *
     * @param opAppId Unique identifier of the OpApp to uninstall.
     * @param context [Context] to launch the dialog.
     */
    private fun uninstall(opAppId: OpAppId, context: Context, consumer: Consumer<Boolean>) {
        val dialog = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.opapp_uninstall))
            .setMessage(context.getString(R.string.opapp_uninstall_application_body))
            .setPositiveButton(context.getString(R.string.opapp_uninstall_confirm)) { _, _ ->
                opAppManagerAdapter.uninstallManually(opAppId) { result ->
                    var isSucess = true
                    if (result.status == OpAppResult.Status.SUCCESS) {
                        logInfo {
                            "Successfully uninstalled OpApp"
                        }
                    } else {
                        logError {
                            "Failed to uninstall OpApp. Reason: ${result.reason}"
                        }
                        isSucess = false
                    }
                    // Uninstall, unlike install and settings, also reports false when the manager
                    // returns a non-SUCCESS status.
                    consumer.accept(isSucess)
                }
            }
            .setNegativeButton(context.getString(R.string.opapp_uninstall_cancel)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .create()
        // If the dialog is dismissed by back, by touching outside or by the cancel button,
        // `consumer` is never called.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // show() is posted to the main looper so the dialog opens on the UI thread whichever
        // thread calls uninstall.
        runInUIThread {
            dialog.show()
        }
    }

    /**
     * Helper function to launch the OpApp's installation Activity.
     *
     * @param opAppId Unique identifier of the OpApp.
     */
    private fun install(opAppId: OpAppId, consumer: Consumer<Boolean>) {
        opAppLauncher.attemptLaunchInstallation(
            ACTION_OPAPP_INSTALL,
            opAppId,
            opAppManagerAdapter,
            { isSuccess ->
                if (isSuccess) {
                    consumer.accept(true)
                }
            }
        )
    }

    /**
     * Adds individual actions for each supported OpApp.
     *
     * @param sourceHeader The entry in the homepage that lists all OpApps
     */
    private fun addIndividualOpAppLayout(opAppId: OpAppId, sourceHeader: Header): Header {
        val resources = context.resources
        val bundle = Bundle()
        // Every action of this OpApp shares this one Bundle, so each carries the same serialized
        // ID.
        bundle.putString("opAppId", Gson().toJson(opAppId))
        var validOpAppActionList: List<OpAppAction>
        // The header is returned at once. Its actions are added later from a Default-dispatcher
        // thread, after the install state is known.
        CoroutineScope(Dispatchers.Default).launch {
            validOpAppActionList = getValidOpAppActionList(opAppId)
            for (opAppAction in validOpAppActionList) {
                // The action ID is offset by OPAPP_ACTION_ID_OFFSET so onActionClicked can map it
                // back to the OpAppAction.
                val action = Action.Builder(
                    resources,
                    opAppAction.ordinal + OPAPP_ACTION_ID_OFFSET,
                    METRICS_NAME
                )
                    .title(opAppAction.getActionTitle(context))
                    .shouldListenForClickEvent(true)
                    .data(bundle)
                    .build()
                sourceHeader.add(action)
            }
        }
        return sourceHeader
    }

    /**
     * Get list of OpAppActions to show to the user.
     *
     * @param opAppId Unique identifier of the OpApp.
     */
    @VisibleForTesting
    suspend fun getValidOpAppActionList(opAppId: OpAppId): List<OpAppAction> {
        // This is completed only when the install-state payload is non-null, and await() suspends
        // until then.
        val result: CompletableDeferred<List<OpAppAction>> = CompletableDeferred()
        opAppManagerAdapter.isInstalled(opAppId) { opAppHelperResult ->
            if (opAppHelperResult.payload != null) {
                val opApps = mutableListOf<OpAppAction>()
                // The resulting list keeps the enum's declaration order.
                val opAppActions: Array<OpAppAction> = OpAppAction.values()
                for (opApp in opAppActions) {
                    // An action is kept only if the device is OpApp capable and the action's
                    // isApplicableWhenInstalled matches the actual install state. A device that is
                    // not capable gets an empty list.
                    if (!(
                        opAppManagerAdapter.isOpAppCapable() &&
                            opApp.isApplicableWhenInstalled == opAppHelperResult.payload
                        )
                    ) {
                        continue
                    }
                    opApps.add(opApp)
                }
                result.complete(opApps.toList())
            }
        }
        return result.await()
    }

    /**
     * Get the display name of an OpApp from the appId.
     *
     * @param opAppId The appId of the OpApp.
     */
    private fun getOpAppNameFromId(opAppId: OpAppId): String {
        // TODO (LiveTV): Map the appId to its display name
        return if (opAppId.appId == 400) {
            "Freely"
        } else {
            ""
        }
    }

    companion object {
        private const val METRICS_NAME = "opapp_settings"
        /**
         * This offset is added when action IDs are built and subtracted in onActionClicked, so
         * both sides must use the same value.
         */
        const val OPAPP_ACTION_ID_OFFSET = 500
        private const val ACTION_OPAPP_SETTINGS = "com.amazon.tv.livetv.action.OPAPP_SETTINGS"
        private const val ACTION_OPAPP_INSTALL = "com.amazon.tv.livetv.action.OPAPP_INSTALL"
    }
}
