/*
 * Builds the mobile weblab client for the app and seeds each Weblab's treatments from it.
 * createWeblabClient configures storage, endpoint, and app and OS attributes, registers every
 * weblab with "C_Default", creates the client, then reads each assignment. Control assignments
 * apply 0 directly. Numbered ones are compared with the value saved in shared preferences: they
 * are applied at once when nothing is saved, kept pending when they differ from the saved value,
 * and applied when equal. The endpoint comes from a system property and the session id is derived
 * from the device id.
 */
package com.amazon.tv.livetv.weblab;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.tv.livetv.utils.SharedPrefFiles;
import com.amazon.tv.livetv.utils.SystemProperties;
import com.amazon.tv.livetv.utils.Version;
import com.amazon.weblab.mobile.IMobileWeblabClient;
import com.amazon.weblab.mobile.MobileWeblabClientFactory;
import com.amazon.weblab.mobile.settings.MobileWeblabCachePolicyType;
import com.amazon.weblab.mobile.settings.MobileWeblabClientAttributes;
import com.amazon.weblab.mobile.settings.MobileWeblabOS;
import com.amazon.weblab.mobile.settings.MobileWeblabRuntimeConfiguration;
import com.amazon.weblab.mobile.settings.MobileWeblabServiceEndpoint;

import java.io.File;
import java.math.BigInteger;
import java.util.List;

public class WeblabClientFactory {
    private static final String TAG = WeblabClientFactory.class.getSimpleName();

    /**
     * The manager's class name is used as the client identifier given to the attributes.
     */
    private static final String WEBLAB_ID = WeblabManager.class.getName();

    /**
     * Create an instance of MobileWeblabClient with the supplied Android {@link Context} and the list of {@link Weblab}s passed in.
     *
     * Note: This method will block the calling thread while it reads and writes to disk.
     *
     * @param context - the Android {@link Context}
     * @param accountManager - the {@link MAPAccountManager}
     * @param deviceId - the device id in base 36
     * @param preferredMarketplace - the marketplace id from which the user is interacting
     * @param weblabs - a list of all {@link Weblab} for which this client has to retrieve the treatments
     *
     * @return IMobileWeblabClient instance
     *
     * @throws PackageManager.NameNotFoundException
     */
    public static IMobileWeblabClient createWeblabClient(final Context context,
                                                         final MAPAccountManager accountManager,
                                                         final String deviceId,
                                                         final String preferredMarketplace,
                                                         final List<Weblab> weblabs) throws PackageManager.NameNotFoundException {
        final File storageDir = context.getDir("weblab", Context.MODE_PRIVATE);
        final MobileWeblabRuntimeConfiguration runtimeConfig = new MobileWeblabRuntimeConfiguration(storageDir.getAbsolutePath());
        final MobileWeblabServiceEndpoint endpoint = getWeblabEndpoint();
        // Falls back to "0" when the build property is unset.
        final String osVersion = SystemProperties.get("ro.build.version.number", "0");
        final String appName = context.getApplicationContext().getPackageName();
        final String appVersion = String.valueOf(Version.getAppVersionCode(context));

        runtimeConfig.setEndpoint(endpoint);
        /*
         * Treatments are not fetched during initialization
         */
        runtimeConfig.setUpdateAtInitEnabled(false);
        /*
         * weblab cache is disabled
         */
        runtimeConfig.setCachePolicy(MobileWeblabCachePolicyType.DISABLED);

        final MobileWeblabClientAttributes attributes = new MobileWeblabClientAttributes(WEBLAB_ID,
                appName,
                appVersion,
                MobileWeblabOS.FIRE_OS,
                osVersion);

        // Registers each name with C_Default as its default assignment, the same string the loop
        // below maps to treatment 0.
        for (final Weblab weblab : weblabs) {
            attributes.addWeblab(weblab.getName(), "C_Default");
        }

        final String accountId = accountManager.getAccount();
        final String sessionId = WeblabClientFactory.getSessionId(deviceId);

        final IMobileWeblabClient client = MobileWeblabClientFactory.createMobileWeblabClient(
                attributes,
                runtimeConfig,
                sessionId,
                preferredMarketplace,
                accountId,
                context);

        // Holds the last applied treatment per weblab name; setFirstTreatment writes into this
        // same file.
        final SharedPreferences pref = context.getSharedPreferences(SharedPrefFiles.WEBLAB_INFO.getFileName(), Context.MODE_PRIVATE);
        int savedTreatment, newTreatment;
        for (final Weblab weblab : weblabs) {
            final String treatment = client.getWeblab(weblab.getName()).getTreatmentAssignment();
            int value;
            // Control assignments apply 0 at once and never read or write preferences, so a saved
            // numbered treatment stays stored.
            if ("C".equals(treatment)
                    || "C_Default".equals(treatment)) {
                value = 0;
                weblab.setTreatment(value);
            } else {
                try {
                    value = Integer.parseInt(treatment.substring(1)); // Treatments look like "T1": the number follows the first char
                } catch (final NumberFormatException e) {
                    Log.w(TAG, "treatment is not correct format treatment=["
                            + treatment + "]", e);
                    value = 0;
                }

                // A result of -1000 means nothing was ever saved under this name.
                savedTreatment = pref.getInt(weblab.getName(), -1000);
                newTreatment = value;

                if (savedTreatment == -1000) {
                    Log.i(TAG, String.format("Weblab found with no prior treatments saved: %s and " +
                                                     "treatment: %d", weblab.getName(), newTreatment));
                    // On first sight the value is applied and saved at once; e.g. nothing saved
                    // and assignment T2 makes treatment 2 live.
                    weblab.setFirstTreatment(newTreatment, pref);
                } else if (savedTreatment != newTreatment) {
                    Log.i(TAG, String.format("New treatment found for weblab: %s with treatment: %d " +
                                                     "from previous treatment: %d", weblab.getName(), newTreatment, savedTreatment));
                    weblab.setTreatment(savedTreatment);
                    weblab.setNewTreatment(newTreatment);
                } else {
                    Log.i(TAG, "No new treatment found for weblab: " + weblab.getName());
                    weblab.setTreatment(newTreatment);
                }
            }
        }

        return client;
    }

    private static MobileWeblabServiceEndpoint getWeblabEndpoint() {
        // Any value other than beta or gamma, including an unset property, selects production.
        final String weblabEndpoint = SystemProperties.get("gordon.weblab.endpoint", "prod");

        if ("beta".equals(weblabEndpoint)) {
            return MobileWeblabServiceEndpoint.BETA;
        } else if ("gamma".equals(weblabEndpoint)) {
            return MobileWeblabServiceEndpoint.GAMMA;
        } else {
            return MobileWeblabServiceEndpoint.PROD;
        }
    }

    /**
     * Creates a sessionId for this session from the device id, formatted
     * as "XXX-XXXXXXX-XXXXXXX" from its last 17 decimal digits.
     *
     * @param deviceId the device id in base 36
     * @return the String sessionId
     */
    private static String getSessionId(final String deviceId) {
        String sessionId = "";
        try {
            String digestString;

            // Parses the id as base 36; a malformed, empty or null id throws here and ends in the
            // catch below.
            BigInteger bigInteger = new BigInteger(deviceId, Character.MAX_RADIX);
            String formatString = bigInteger.toString(10);
            // Keeps at most the last 17 decimal digits; e.g. a 20-digit value drops its first 3.
            int startingIndex = Math.max(0, formatString.length() - 17);
            String suffix = formatString.substring(startingIndex);

            StringBuilder sb = new StringBuilder();
            // Starting from 17 zeros left-pads shorter suffixes; e.g. suffix 12345 is written from
            // index 12, giving 00000000000012345.
            sb.insert(0, "00000000000000000");
            int index = 17 - suffix.length();
            int insertIndex = Math.max(0, index);
            sb.replace(insertIndex, 17, suffix);
            // The second dash index counts the first dash, giving 3-7-7 groups; e.g.
            // 00000000000012345 becomes 000-0000000-0012345.
            sb.insert(3, '-');
            sb.insert(11, '-');
            // The string is exactly 19 characters here, so the substring keeps it whole.
            digestString = sb.substring(0, 19);

            sessionId = digestString;
        } catch (final Exception e) {
            Log.e(TAG, "Error while generating the unique sessionID, using a default one.", e);
            // This fixed id is used after any exception, so every device whose id fails to parse
            // gets the same session id.
            sessionId = "123-1234567-1234567";
        }
        return sessionId;
    }
}
