/*
 * Checks that launching protected screens runs through the PIN gate activities. With parental
 * controls off, the gate forwards its target at once. With controls on, the gate files a PIN
 * request, waits, and then forwards or finishes depending on the answer broadcast back to it.
 * Parental control state lives in secure settings. A PIN answer is simulated by broadcasting the
 * restrictions manager's response bundle, whose request id matches the one the gate filed.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.PersistableBundle;
import android.provider.Settings;

import com.amazon.tv.livetv.feature_manage_channels.ChannelMngWithPConActivity;

import device.RestrictionsManagerService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The PIN gates in front of protected screens (PconProtectingActivity, ChannelMngWithPConActivity). */
@RunWith(RobolectricTestRunner.class)
public class ParentalControlGateTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The tests use 0 for off and 1 for on.
     */
    private void parentalControls(int state) {
        Settings.Secure.putInt(app.getContentResolver(), "PARENTAL_CONTROLS_STATE", state);
    }

    /**
     * Builds the response the PIN dialog would send: a result code plus the request id the gate
     * filed. It is broadcast as PERMISSION_RESPONSE_RECEIVED, and the main looper is idled so the
     * gate handles it.
     */
    private void answerPin(int result) {
        PersistableBundle response = new PersistableBundle();
        // The result codes used are RestrictionsManager's: 1 is RESULT_APPROVED and 2 is
        // RESULT_DENIED.
        response.putInt(RestrictionsManager.RESPONSE_KEY_RESULT, result);
        response.putString(RestrictionsManager.REQUEST_KEY_ID, "com.amazon.tv.livetv.PARENTAL_CONTROL_REQUEST");
        shadowOf(app).grantPermissions("android.permission.BIND_DEVICE_ADMIN");
        app.sendBroadcast(new Intent("android.content.action.PERMISSION_RESPONSE_RECEIVED")
                .putExtra(RestrictionsManager.EXTRA_RESPONSE_BUNDLE, response));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void withParentalControlsOffTheProtectedScreenOpensAtOnce() {
        parentalControls(0);
        Intent protectedIntent = new Intent("com.amazon.tv.livetv.action.FAVORITE_MANAGEMENT");
        // createLaunchIntent wraps the protected intent in a launch of the gate. With controls
        // off, the gate starts the wrapped intent in a new task and finishes.
        Activity gate = Robolectric.buildActivity(PconProtectingActivity.class,
                PconProtectingActivity.createLaunchIntent(app, protectedIntent)).setup().get();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.amazon.tv.livetv.action.FAVORITE_MANAGEMENT", started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(gate.isFinishing());
    }

    @Test
    public void aComponentNameIsOpenedInTheAppWithTheOtherExtras() {
        parentalControls(0);
        // "INTENT_COMPONENT" names a class inside this app. The gate opens that class, carries
        // over the other extras such as "source", and drops "INTENT_COMPONENT" itself.
        Intent launch = new Intent(app, PconProtectingActivity.class)
                .putExtra("INTENT_COMPONENT", "com.amazon.tv.livetv.settings.LiveTvSettings")
                .putExtra("source", "CARD");
        Robolectric.buildActivity(PconProtectingActivity.class, launch).setup();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.amazon.tv.livetv.settings.LiveTvSettings", started.getComponent().getClassName());
        assertEquals("CARD", started.getStringExtra("source"));
        assertTrue(!started.hasExtra("INTENT_COMPONENT"));
    }

    @Test
    public void aRightPinOpensChannelManagementAndAWrongOneOpensNothing() {
        parentalControls(1);
        Intent launch = new Intent(app, ChannelMngWithPConActivity.class)
                .putExtra("live_settings_launch_action", "com.amazon.tv.livetv.action.CHANNEL_MANAGEMENT");
        Activity gate = Robolectric.buildActivity(ChannelMngWithPConActivity.class, launch).setup().get();
        // With controls on, nothing starts before the PIN is answered, and exactly one parental
        // control request has been filed.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Collections.singletonList("com.amazon.tv.livetv.PARENTAL_CONTROL_REQUEST"),
                RestrictionsManagerService.getRequests());

        answerPin(1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.amazon.tv.livetv.action.CHANNEL_MANAGEMENT", started.getAction());
        // The forwarded action is confined to this app's own package.
        assertEquals(app.getPackageName(), started.getPackage());
        assertTrue(gate.isFinishing());

        // A second gate is built from the same launch intent, this time to be refused.
        Activity second = Robolectric.buildActivity(ChannelMngWithPConActivity.class, launch).setup().get();
        // A denied PIN starts nothing, but the gate still finishes.
        answerPin(2);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(second.isFinishing());
    }

    @Test
    public void aRightPinWithExtrasButNoLaunchActionOpensTheLiveSettings() {
        parentalControls(1);
        // Without "live_settings_launch_action", an approved PIN falls back to the LIVE_SETTINGS
        // action and keeps the extras.
        Intent launch = new Intent(app, ChannelMngWithPConActivity.class).putExtra("source", "CARD");
        Robolectric.buildActivity(ChannelMngWithPConActivity.class, launch).setup();

        answerPin(1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.amazon.tv.livetv.action.LIVE_SETTINGS", started.getAction());
        assertEquals("CARD", started.getStringExtra("source"));
    }
}
