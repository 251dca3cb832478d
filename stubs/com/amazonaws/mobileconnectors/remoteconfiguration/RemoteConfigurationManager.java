// Stand-in for the AWS remote-configuration SDK: the defaults, overlaid by files/remote-config-<appId>.json when present.
package com.amazonaws.mobileconnectors.remoteconfiguration;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteConfigurationManager {
    private static final String TAG = RemoteConfigurationManager.class.getSimpleName();
    private static final Map<String, RemoteConfigurationManager> sManagers = new ConcurrentHashMap<>();

    private final File mFile;
    private final JSONObject mDefaults;
    private final Attributes mAttributes = new Attributes();
    private volatile Configuration mConfiguration;

    private RemoteConfigurationManager(Context context, String appId, JSONObject defaults) {
        mFile = new File(context.getFilesDir(), "remote-config-" + appId + ".json");
        mDefaults = defaults;
        mConfiguration = new Configuration(defaults.toString());
        try {
            mConfiguration = load();
        } catch (IOException | JSONException e) {
            Log.w(TAG, "Using default configuration: " + e);
        }
    }

    public static RemoteConfigurationManager getInstance(String appId) {
        return sManagers.get(appId);
    }

    public static Builder forAppId(Context context, String appId) {
        return new Builder(context, appId);
    }

    public Attributes openAttributes() {
        return mAttributes;
    }

    public Configuration openConfiguration() {
        return mConfiguration;
    }

    /**
     * Unlike the SDK, which fetches from its remote service, this stub only rereads the defaults
     * and the local file, so onThrottle is never called.
     */
    public void sync(ConfigurationSyncCallback callback) {
        Log.i(TAG, "Sync with attributes " + mAttributes);
        Configuration configuration;
        try {
            configuration = load();
        } catch (IOException | JSONException e) {
            callback.onFailure(e);
            return;
        }
        boolean modified = !configuration.getAsJsonString().equals(mConfiguration.getAsJsonString());
        mConfiguration = configuration;
        if (modified) {
            callback.onConfigurationModified(configuration);
        } else {
            callback.onConfigurationUnmodified(configuration);
        }
    }

    private Configuration load() throws IOException, JSONException {
        JSONObject merged = new JSONObject(mDefaults.toString());
        if (mFile.isFile()) {
            JSONObject local = new JSONObject(new String(Files.readAllBytes(mFile.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = local.keys(); keys.hasNext(); ) {
                String key = keys.next();
                merged.put(key, local.get(key));
            }
        }
        return new Configuration(merged.toString());
    }

    public static class Builder {
        private final Context mContext;
        private final String mAppId;
        private JSONObject mDefaults = new JSONObject();

        Builder(Context context, String appId) {
            mContext = context;
            mAppId = appId;
        }

        public Builder withDefaultConfiguration(JSONObject defaults) {
            mDefaults = defaults;
            return this;
        }

        public RemoteConfigurationManager createOrGet() {
            return sManagers.computeIfAbsent(mAppId,
                    appId -> new RemoteConfigurationManager(mContext, appId, mDefaults));
        }
    }
}
