/*
 * Loads OpApp configuration JSON into an OpAppConfigData and answers per-device queries on it. The
 * constructor prefers the raw resource opapp_settings from the customization resources package;
 * when that package or resource is absent, it reads the opapp.json asset of the calling app. Each
 * path either assigns config or throws OpAppConfigException. Queries key the data by the Build
 * model and the country from DeviceInfo, and the supported list drops the Freely entry on devices
 * without that capability.
 */
package com.amazon.ftvopappmanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.amazon.ftvopappmanager.api.OpAppId;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the OpApp configuration from the CCP 'opapp_settings' resource, or from the local
 * 'opapp.json' asset as fallback.
 */
class OpAppConfig {
    private static final String TAG = "OpAppConfig";
    private OpAppConfigData config;

    OpAppConfig(Context context) throws OpAppConfigException {
        Resources ccpResource = getResources(context.getPackageManager());

        if (ccpResource != null) {
            final String RESOURCE_PACKAGE = "com.amazon.tv.customization.resources";
            final String RESOURCE_NAME = "opapp_settings";

            int ccpResourceId =
                    ccpResource.getIdentifier(
                            RESOURCE_NAME, "raw", RESOURCE_PACKAGE);

            // getIdentifier returns 0 when the resource does not exist, which routes to the local
            // asset.
            if (ccpResourceId > 0) {
                Log.i(TAG, "Reading config from ccp");
                initConfig(ccpResource, ccpResourceId);
                return;
            }

            readFromDefaultConfig(context);
        } else {
            readFromDefaultConfig(context);
        }
    }

    public List<OpAppId> getSupportedOpApps(final Context context) {
        // The country lookup runs again on every call, not once per instance.
        List<OpAppId> result =
                config.getSupportForModel(DeviceInfo.getModel(), DeviceInfo.getCountry(context));
        // filter out and exclude freely from this list if device is not freely capable.
        return filterUnsupportedOpApps(result);
    }

    /**
     * Removes entries in place through the iterator, so the list from the config data must be
     * mutable; that same list is returned, not a copy.
     */
    private List<OpAppId> filterUnsupportedOpApps(List<OpAppId> opApps) {
        final Iterator<OpAppId> iter = opApps.iterator();
        while (iter.hasNext()) {
            final OpAppId opApp = iter.next();
            // remove 'Freely' from the OpApp support list if the device is not freely capable
            if (isFreely(opApp) && !isFreelyCapable()) {
                iter.remove();
            }
        }
        return opApps;
    }

    private boolean isFreely(OpAppId appId) {
        final int FREELY_ORG_ID = 880;
        final int FREELY_APP_ID = 400;

        // All three must match, so the same org and app id under another protocol stays in the
        // list.
        return appId.getOrgId() == FREELY_ORG_ID
                && appId.getAppId() == FREELY_APP_ID
                && "DVB_T".equals(appId.getProtocol());
    }

    private boolean isFreelyCapable() {
        final String PROP_FREELY_CAPABLE = "persist.freely.capable.state";
        final int FREELY_CAPABLE_STATE_TRUE = 1;
        // Only the value 1 counts as capable; the default passed is 0.
        return SystemProperties.getInt(PROP_FREELY_CAPABLE, 0) == FREELY_CAPABLE_STATE_TRUE;
    }

    public String getInputIdFromProtocol(final Context context, final String protocol) {
        return config.getInputIdForProtocol(
                DeviceInfo.getModel(), DeviceInfo.getCountry(context), protocol);
    }

    private void readFromDefaultConfig(Context context) {
        Log.i(TAG, "Reading from local opapp config json file for " + Build.MODEL);
        initConfigFromLocal(
                getResources(context.getPackageManager(), context.getPackageName()));
    }

    /**
     * Returns null when the package is not found, and the caller passes that result straight on to
     * asset reading.
     */
    private static Resources getResources(PackageManager packageManager, String packageName) {
        Resources resources = null;
        try {
            resources = packageManager.getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot find local resource", e);
        }
        return resources;
    }

    private static Resources getResources(PackageManager packageManager) {
        Resources ccpResource = null;
        try {
            ccpResource = packageManager.getResourcesForApplication("com.amazon.tv.customization.resources");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot find CCP resource com.amazon.tv.customization.resources/opapp_settings", e);
        }
        return ccpResource;
    }

    private void initConfigFromLocal(Resources localResource) throws OpAppConfigException {
        String jsonString = readFileFromResources(localResource);
        try {
            config = OpAppConfigData.fromJson(new JSONObject(jsonString));
            Log.i(TAG, "OpAppConfig successfully loaded.");
        } catch (JSONException e) {
            Log.e(TAG, "Could not read json file" + e.toString());
            // The parse error is kept as the cause.
            throw new OpAppConfigException("JSON serialisation failed", e);
        }
    }

    private static String readFileFromResources(Resources localResource) throws OpAppConfigException {
        AssetManager am = localResource.getAssets();
        // Try-with-resources closes the asset stream after reading or on failure.
        try (InputStream inputStream = am.open("opapp.json")) {
            Log.i(TAG, "Reading from fallback -> local json file");
            return readTextFile(inputStream);
        } catch (Resources.NotFoundException | IOException e) {
            Log.e(TAG, "Could not read json file");
            throw new OpAppConfigException("Configuration resource not found or not readable", e);
        }
    }

    private void initConfig(Resources ccp, int ccpResourceId) throws OpAppConfigException {
        // Rechecks the id so the method holds on its own, even though the constructor already
        // filters it.
        if (ccpResourceId <= 0) {
            throw new OpAppConfigException("Configuration resource not found for current device.");
        }

        try (InputStream inputStream = ccp.openRawResource(ccpResourceId)) {
            String jsonString = readTextFile(inputStream);
            config = OpAppConfigData.fromJson(new JSONObject(jsonString));
            Log.i(TAG, "OpAppConfig loaded successfully.");
        } catch (Resources.NotFoundException | JSONException | IOException e) {
            throw new OpAppConfigException("Configuration resource not found, JSON serialisation failed or IO stream is not readable", e);
        }
    }

    /**
     * Reads in 1024-byte chunks until end of stream, then decodes the bytes with the platform
     * default charset.
     */
    private static String readTextFile(InputStream in) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[1024];
                int read;

                while ((read = in.read(buffer)) != -1) {
                    baos.write(buffer, 0, read);
                }

                return baos.toString();
            } finally {
                baos.close();
            }
        } catch (IOException e) {
            // Thrown without a throws clause, so OpAppConfigException is unchecked and also
            // propagates through readFromDefaultConfig.
            throw new OpAppConfigException("Could not read text file", e);
        }
    }
}
