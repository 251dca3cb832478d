/*
 * Builds a debug panel where a tester can turn debug mode on or off, set a service endpoint and a
 * message topic by typed text or from preset drop-downs, and send two sync broadcasts. onCreate
 * injects dependencies and creates the DebugSettings and KarmaManager that later steps rely on.
 * onActivityCreated then wires every view, so it must run after both onCreate and onCreateView.
 * Typed text and drop-down choices both pass through setEndpoint and setTopic, which refuse
 * changes while debug mode is off. A GetIPAddressTask fills the connectivity text with Wi-Fi
 * state, the first non-loopback IPv4 address and Bluetooth state.
 */
package com.amazon.tv.livetv.settings.debug;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.livetv.contentservice.executors.TaskName;
import com.amazon.livetv.contentservice.executors.TimedMetricExecutor;
import com.amazon.tv.karma.Karma;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.debug.DebugSettings;
import com.amazon.tv.livetv.debug.DebugTopicEvent;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.routing.KarmaManager;

import java.lang.ref.WeakReference;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Debug settings for the endpoint, the topic and forcing syncs.
 */
public final class DebugFragment extends Fragment {

    private static final String TAG = DebugFragment.class.getSimpleName();
    /**
     * Built once and reused on every click; the action string selects which receivers get the
     * forced sync broadcast.
     */
    private static final Intent SYNC_INTENT  = new Intent("com.amazon.tv.livetv.action.FORCE_SYNC");
    private static final Intent ARCUS_FORCE_SYNC_INTENT  = new Intent("com.amazon.tv.livetv.config.ACTION_FORCE_SYNC");

    private DebugSettings mDebugSettings;
    private KarmaManager mKarmaManager;
    /**
     * Package-private, not private, so DebugFragment_MembersInjector in the same package can
     * assign it; it stays null until inject runs in onCreate.
     */
    TimedMetricExecutor mTimedMetricExecutor;

    private CheckBox mDebugCheckBox;
    private TextView mEndpoint;
    private TextView mTopic;
    private TextView mConnectivityTextBox;
    private Button mSyncButton;
    private Button mArcusSyncButton;

    /**
     * Maps display label to value. LinkedHashMap keeps insertion order, so key order matches
     * spinner positions. Being static, it is refilled with put on each onActivityCreated, which
     * overwrites the same keys without reordering or growing the map.
     */
    private static final LinkedHashMap<String, String> sEndpoints = new LinkedHashMap<String, String>();
    private static final LinkedHashMap<String, String> sTopics = new LinkedHashMap<String, String>();

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onCreate(final Bundle savedInstanceState) {
        // Injection comes first so that mTimedMetricExecutor is set before onActivityCreated,
        // which calls it with no null check.
        GordonUiComponent.get().inject(this);
        super.onCreate(savedInstanceState);
        mDebugSettings = new DebugSettings(getActivity());
        // KarmaManager is handed the same DebugSettings instance that this fragment reads and
        // writes.
        mKarmaManager = new KarmaManager(getActivity(), mDebugSettings, Karma.getInstance(
                getActivity()));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_debug, container, false);
    }

    @SuppressWarnings("unchecked")
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looked up before the task starts because onPostExecute writes its result into this
        // field.
        mConnectivityTextBox = (TextView) getView().findViewById(R.id.text_connectivity);
        final AsyncTask<Object, Void, String> getIPAddressTask = new GetIPAddressTask(this);

        // The task is handed to the injected executor under the DebugGetIpAddress task name rather
        // than started directly.
        mTimedMetricExecutor.executeWithMetrics(TaskName.DebugGetIpAddress.INSTANCE,
                getIPAddressTask);

        mDebugCheckBox = (CheckBox) getView().findViewById(R.id.debug_enable_mock);
        // The checkbox starts from the stored debug mode, and each toggle writes straight back to
        // the flag that setEndpoint and setTopic check.
        mDebugCheckBox.setChecked(mDebugSettings.isDebugMode());
        mDebugCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                mDebugSettings.setDebugMode(isChecked);
            }
        });

        mEndpoint = (TextView) getView().findViewById(R.id.text_endpoint);
        final Button endpointCommitButton = (Button) getView().findViewById(R.id.button_endpoint_commit);
        final String savedEndpoint = mDebugSettings.getDebugEndpoint();
        // A null stored endpoint shows as empty text; committing empty text is then refused by
        // setEndpoint.
        mEndpoint.setText(savedEndpoint != null ? savedEndpoint : "");
        endpointCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Surrounding whitespace is trimmed, so text made only of spaces becomes empty and
                // is refused.
                setEndpoint(mEndpoint.getText().toString().trim());
            }
        });

        sEndpoints.put("NA", "https://service-na.example");
        sEndpoints.put("EU", "https://service-eu.example");
        sEndpoints.put("FE", "https://service-fe.example");
        sEndpoints.put("NA - Gamma", "https://service-staging-na.example");
        sEndpoints.put("EU - Gamma", "https://service-staging-eu.example");
        sEndpoints.put("FE - Gamma", "https://service-staging-fe.example");
        // Labels are copied into an array in map order, and the spinner position indexes this
        // array; for example, position 3 gives "NA - Gamma".
        final String[] endpointtNames = new String[sEndpoints.keySet().size()];
        sEndpoints.keySet().toArray(endpointtNames);

        final ArrayAdapter<String> endpointDataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, endpointtNames);

        final Spinner endpointDropDown = (Spinner) getView().findViewById(R.id.endpoint_dropdown);
        endpointDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        endpointDropDown.setAdapter(endpointDataAdapter);
        endpointDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Workaround for spinner selecting a default option when instantiated
            public boolean mSpinnerInitialized = false;

            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
                                       final long id) {
                // The first callback is the spinner's own initial selection made during setup, so
                // it is skipped; otherwise opening the screen would push the "NA" endpoint.
                if (!mSpinnerInitialized) {
                    mSpinnerInitialized = true;
                } else {
                    // The lookup cannot return null because every label in the array came from the
                    // map's own keys.
                    setEndpoint(sEndpoints.get(endpointtNames[position]));
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                // Do nothing
            }
        });

        mTopic = (TextView) getView().findViewById(R.id.text_topic);
        final Button topicCommitButton = (Button) getView().findViewById(R.id.button_topic_commit);
        final String savedTopic = mDebugSettings.getDebugTopic();
        // A null stored topic shows as empty text, the same as for the endpoint.
        mTopic.setText(savedTopic != null ? savedTopic : "");
        topicCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                setTopic(mTopic.getText().toString().trim());
            }
        });

        sTopics.put("NA", "FireTvMessageChunk");
        sTopics.put("EU", "FireTvMessageChunk_EU");
        sTopics.put("FE", "FireTvMessageChunk_FE");
        sTopics.put("NA - Gamma", "FireTvMessageChunkGamma");
        sTopics.put("EU - Gamma", "FireTvMessageChunkGamma_EU");
        sTopics.put("FE - Gamma", "FireTvMessageChunkGamma_FE");
        sTopics.put("NA - Beta", "FireTvMessageChunkBeta");
        sTopics.put("EU - Beta", "FireTvMessageChunkBeta_EU");
        sTopics.put("FE - Beta", "FireTvMessageChunkBeta_FE");
        // There are nine topic labels against six endpoint labels, so the two spinners do not line
        // up by position; for example, topic position 6 is "NA - Beta", giving
        // "FireTvMessageChunkBeta".
        final String[] topicNames = new String[sTopics.keySet().size()];
        sTopics.keySet().toArray(topicNames);

        final ArrayAdapter<String> topicsDataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, topicNames);

        final Spinner topicDropDown = (Spinner) getView().findViewById(R.id.topic_dropdown);
        topicsDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        topicDropDown.setAdapter(topicsDataAdapter);
        topicDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Workaround for spinner selecting a default option when instantiated
            public boolean mSpinnerInitialized = false;

            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
                                       final long id) {
                // Same first-callback skip as the endpoint spinner, so opening the screen does not
                // set the "NA" topic.
                if (!mSpinnerInitialized) {
                    mSpinnerInitialized = true;
                } else {
                    setTopic(sTopics.get(topicNames[position]));
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                // Do nothing
            }
        });

        mSyncButton = (Button) getView().findViewById(R.id.sync_live_content);
        mSyncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The second argument is a receiver permission, so only receivers holding it get
                // this broadcast.
                getActivity().sendBroadcast(SYNC_INTENT, "com.amazon.permission.GLOBAL_SYNC");
            }
        });

        mArcusSyncButton = (Button) getView().findViewById(R.id.arcus_sync);
        mArcusSyncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Sent with no receiver permission, so any receiver registered for this action
                // gets it.
                getActivity().sendBroadcast(ARCUS_FORCE_SYNC_INTENT);
            }
        });
    }

    /**
     * Checks run in order. Empty input or debug mode off gives the generic error toast and stores
     * nothing. A URL accepted by URLUtil.isValidUrl is stored and echoed back as read from the
     * settings. Anything else is rejected, and the message names the endpoint KarmaManager
     * reports; for example, "abc" with debug mode on leaves the stored endpoint unchanged.
     */
    private void setEndpoint(final String url) {
        String message;
        if (url.isEmpty() || !mDebugSettings.isDebugMode()) {
            toastErrorMessage();
            return;
        } else if (URLUtil.isValidUrl(url)) {
            mDebugSettings.setDebugEndpoint(url);
            message = "Using " + mDebugSettings.getDebugEndpoint();
        } else {
            final String endpoint = mKarmaManager.getLiveServiceEndpoint();
            message = "Rejecting invalid endpoint " + url + ". Using old endpoint " + endpoint;
        }

        // isAdded skips the toast when the fragment is no longer attached to an activity.
        if (isAdded()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rejects empty input or debug mode off the same way setEndpoint does, but applies no format
     * check: any non-empty topic is stored and then posted as a DebugTopicEvent on the default
     * EventBus.
     */
    private void setTopic(final String topic) {
        if (topic.isEmpty() || !mDebugSettings.isDebugMode()) {
            toastErrorMessage();
            return;
        } else {
            mDebugSettings.setDebugTopic(topic);
            // Post an event
            EventBus.getDefault().post(new DebugTopicEvent(topic));
            final String message = "Update topic to: " + topic;
            if (isAdded()) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shared failure path for both setters; one message covers both causes because the callers do
     * not tell them apart.
     */
    private void toastErrorMessage() {
        final String message = "Invalid Input or debug is not enabled.";
        if (isAdded()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A static nested class holding only a weak reference, so a pending task does not keep the
     * fragment and its views reachable.
     */
    private static class GetIPAddressTask extends AsyncTask<Object, Void, String> {

        private final WeakReference<DebugFragment> mFragment;

        GetIPAddressTask(final DebugFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected String doInBackground(final Object... params) {
            // Returned when no non-loopback IPv4 address is found or when enumerating the
            // interfaces throws.
            String ip = "Unknown";
            try {
                // Interfaces and addresses are walked in enumeration order, and the first
                // non-loopback IPv4 address is returned at once; IPv6 addresses are passed over,
                // so a device with only IPv6 addresses reports "Unknown".
                for (final NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (final InetAddress addr : Collections.list(intf.getInetAddresses())) {
                        if (!addr.isLoopbackAddress()) {
                            if (addr instanceof Inet4Address) {
                                return addr.getHostAddress();
                            }
                        }
                    }
                }
            } catch (SocketException e) {
                // Fall back to "Unknown"
            }
            return ip;
        }

        @Override
        protected void onPostExecute(final String ip) {

            // By the time the scan ends, the fragment may be gone or its activity missing or
            // finishing; in any of those cases no view is touched and only a warning is logged.
            final DebugFragment fragment = mFragment.get();
            if (fragment != null && fragment.getActivity() != null &&
                    !fragment.getActivity().isFinishing()) {
                // Connectivity
                final WifiManager wifiManager =
                        (WifiManager) fragment.getActivity().getApplicationContext()
                                .getSystemService(Context.WIFI_SERVICE);
                final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                // Produces three newline-separated lines, for example "Wi-Fi: Enabled", "IP
                // Address: Unknown" and "Bluetooth: Disabled".
                final StringBuilder sb = new StringBuilder();
                sb.append("Wi-Fi: ").
                        append(wifiManager.isWifiEnabled() ? "Enabled" : "Disabled").
                        append("\nIP Address: ").
                        append(ip).
                        append("\nBluetooth: ").
                        append(bluetoothAdapter.isEnabled() ? "Enabled" : "Disabled");

                // onPostExecute runs on the main thread, so the view can be updated directly.
                fragment.mConnectivityTextBox.setText(sb.toString());
            } else {
                Log.w(TAG, "onPostExecute(): Activity is already cleaned up.");
            }
        }
    }
}
