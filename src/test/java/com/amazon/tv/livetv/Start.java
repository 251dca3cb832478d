package com.amazon.tv.livetv;

import static org.robolectric.Shadows.shadowOf;

import amazon.media.tv.AmazonTvContract;
import amazon.media.tv.dvr.recorded.TvRecordedProgramClient;
import amazon.media.tv.dvr.recorded.TvRecordedProgramRequest;
import amazon.media.tv.dvr.rule.TvRecordingRuleClient;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;
import amazon.media.tv.dvr.rule.filter.TvProgramFilter;
import amazon.media.tv.dvr.rule.filter.TvRecordingRuleFilter;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.amazon.livetv.contentservice.sync.SyncSchedulerService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import device.RestrictionsManagerService;
import device.TunerChannels;
import device.TvInputManagerService;

import liveservice.LiveServiceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The start: runs the app's real Application from the manifest under Robolectric and starts one manifest
 * component with the intent given as system properties (README, "Start"):
 * start.component (class name; default: the launcher activity), start.action, start.data,
 * start.extras ("key=value;key=value"; a value such as 42L is a long), start.keys (the remote's keys once the screen
 * is up, "DPAD_RIGHT,DPAD_CENTER"), start.sysprops (the device's system
 * properties, "key=value;key=value"), start.secure (the device's secure settings, "name=value;name=value"),
 * start.png (where the screen's picture goes); the device's content:
 * start.channels (the tuner's channels), start.recordings (the DVR's recordings) and start.liveservice (the live
 * service's answers), each a file; start.alert (the text of an emergency alert on the air, which the tuner sends
 * while a channel plays).
 * An activity's texts are printed and its screen is written as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // the device's system properties (start.sysprops), as the device would have them
        for (String pair : System.getProperty("start.sysprops", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                ShadowSystemProperties.override(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // the device's clock: the time of day, which the framework's own clocks (the guide's and mini guide's) read
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        AppProcess.actAsDevice(app);
        // the device's secure settings (start.secure), as the device would have them
        for (String pair : System.getProperty("start.secure", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                Settings.Secure.putString(app.getContentResolver(), pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String alert = System.getProperty("start.alert", "");
        if (!alert.isEmpty()) {
            TunerChannels.setAlert(alert);
        }
        String channels = System.getProperty("start.channels", "");
        if (!channels.isEmpty()) {
            receiveChannels(app, channels);
        }
        String recordings = System.getProperty("start.recordings", "");
        if (!recordings.isEmpty()) {
            receiveRecordings(app, recordings);
        }
        String answers = System.getProperty("start.liveservice", "");
        LiveServiceServer service = answers.isEmpty() ? null : serve(app, answers);
        AppProcess.online(app);
        AppProcess.bindContentService(app);
        runSyncs(app);
        // the device's time passes: the app's deferred start-up runs (its start-up sync and periodic sync)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        runSyncs(app);
        runPeriodicSync(app);
        Intent intent = new Intent();
        String action = System.getProperty("start.action", "");
        if (!action.isEmpty()) {
            intent.setAction(action);
        }
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        for (String pair : System.getProperty("start.extras", "").split(";")) {
            int eq = pair.indexOf('=');
            String value = pair.substring(eq + 1);
            if (eq > 0 && value.matches("-?\\d+L")) {
                intent.putExtra(pair.substring(0, eq), Long.parseLong(value.substring(0, value.length() - 1)));
            } else if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), value);
            }
        }
        String name = System.getProperty("start.component", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        }
        intent.setComponent(new ComponentName(app.getPackageName(), name));
        Class<?> type = Class.forName(name);
        System.out.println("start: " + intent + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        if (Activity.class.isAssignableFrom(type)) {
            // a TV's window has the focus, so its views take focus
            Deque<ActivityController<? extends Activity>> shown = new ArrayDeque<>();
            shown.push(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup()
                    .windowFocusChanged(true));
            Activity activity = shown.peek().get();
            settle();
            View root = activity.getWindow().getDecorView();
            Dialog shownDialog = ShadowDialog.getLatestDialog();
            printTexts(shownDialog != null && shownDialog.isShowing() ? shownDialog.getWindow().getDecorView() : root);
            // the remote's keys (start.keys), each to the window that has the focus: a showing dialog's, else the
            // front activity's
            Toast toast = ShadowToast.getLatestToast();
            for (String key : System.getProperty("start.keys", "").split(",")) {
                if (!key.isEmpty()) {
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    System.out.println("key: " + key);
                    AppProcess.press(dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow(),
                            KeyEvent.keyCodeFromString("KEYCODE_" + key));
                    settle();
                    activity = front(app, shown);
                    root = activity.getWindow().getDecorView();
                    dialog = ShadowDialog.getLatestDialog();
                    printTexts(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : root);
                    // a toast that the key showed
                    if (ShadowToast.getLatestToast() != toast) {
                        toast = ShadowToast.getLatestToast();
                        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                    }
                }
            }
            // the screen as the device composes it: the activities' windows from the bottom up, so that a
            // see-through one (an options menu) shows the one below it; drawn twice, as the device draws frame after
            // frame: a view's animation (a focused card's scale-up) starts on the first frame and has ended by the last
            Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
            for (int frame = 0; frame < 2; frame++) {
                // the home screen below the app's windows, black here
                bitmap.eraseColor(Color.BLACK);
                for (Iterator<ActivityController<? extends Activity>> up = shown.descendingIterator(); up.hasNext(); ) {
                    Activity below = up.next().get();
                    View window = below.getWindow().getDecorView();
                    // a finished activity's window, or one not shown, is not on the screen
                    if (below.isFinishing() || below.isDestroyed() || !window.isShown()) {
                        continue;
                    }
                    window.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
                    window.layout(0, 0, 1920, 1080);
                    // the frame's time, which the view root sets before it draws
                    ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime",
                            SystemClock.uptimeMillis());
                    window.draw(new Canvas(bitmap));
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            // a showing dialog over them, in the middle of the screen
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                window.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST));
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
                Canvas canvas = new Canvas(bitmap);
                // its dim over the screen behind it
                if ((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb(dialog.getWindow().getAttributes().dimAmount, 0f, 0f, 0f));
                }
                canvas.translate((1920 - window.getMeasuredWidth()) / 2f, (1080 - window.getMeasuredHeight()) / 2f);
                window.draw(canvas);
            }
            String png = System.getProperty("start.png", "target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png + (activity.isFinishing() ? " (the activity finished)" : ""));
        } else if (Service.class.isAssignableFrom(type)) {
            Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
        } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
            // delivered as the platform delivers a broadcast, with its pending result (goAsync)
            app.sendBroadcast(intent);
        }
        // what the service or receiver hands to the app's own threads runs on, as in the device's process
        if (!Activity.class.isAssignableFrom(type)) {
            settle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (service != null) {
            service.close();
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("started activity: " + next);
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("started service: " + next);
        }
        // what the app asked the platform's DVR to record or remove
        for (TvRecordingRuleRequest request : TvRecordingRuleClient.getExecutedRequests()) {
            // a series rule names its show, an episode rule its programme
            TvRecordingRuleFilter filter = request.getRule().getTvRecordingRuleFilter();
            TvProgramFilter program = filter.getTvProgram();
            System.out.println("recording request: " + request.getOperation() + " " + program.getType() + " "
                    + (program.getType() == TvProgramFilter.Type.TV_SHOW ? program.getShowId() : program.getProgramId())
                    + " " + filter.getChannelUri());
        }
        for (TvRecordedProgramRequest request : TvRecordedProgramClient.getExecutedRequests()) {
            System.out.println("recording request: " + request.getOperation() + " "
                    + (request.getProgram() != null ? request.getProgram().getUri() : request.getProgramUris()));
        }
        // what the app asked the device's parental controls (their PIN screen)
        for (String request : RestrictionsManagerService.getRequests()) {
            System.out.println("PIN request: " + request);
        }
    }

    /**
     * The platform's activity stack: an activity of the app that the front one starts comes to the front and takes
     * the window's focus; once the front one has finished, the one below it is resumed and has the focus again.
     */
    private static Activity front(Application app, Deque<ActivityController<? extends Activity>> shown)
            throws Exception {
        Intent next;
        ResolveInfo resolved;
        // the platform resolves an intent by its action too
        while ((next = shadowOf(app).peekNextStartedActivity()) != null
                && (resolved = app.getPackageManager().resolveActivity(next, 0)) != null
                && app.getPackageName().equals(resolved.activityInfo.packageName)) {
            shadowOf(app).getNextStartedActivity();
            System.out.println("started activity: " + next);
            shown.peek().pause().windowFocusChanged(false);
            shown.push(Robolectric.buildActivity(Class.forName(resolved.activityInfo.name)
                    .asSubclass(Activity.class), next).setup().windowFocusChanged(true));
            settle();
        }
        while (shown.size() > 1 && shown.peek().get().isFinishing()) {
            shown.pop().pause().stop().destroy();
            shown.peek().resume().windowFocusChanged(true);
            settle();
        }
        return shown.peek().get();
    }

    /** The screen loads what it shows on the app's own threads, while the device's clock runs on. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * The platform runs the sync services that the app has started so far (the content service's station and
     * guide sync), and WorkManager the sync work that each schedules.
     */
    private static void runSyncs(Application app) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent sync;
        while ((sync = AppProcess.nextStartedService(app, SyncSchedulerService.class)) != null) {
            Robolectric.buildService(SyncSchedulerService.class, sync).create().startCommand(0, 1);
            String trigger = String.valueOf(sync.getSerializableExtra("SYNC_TRIGGER"));
            List<WorkInfo> work = null;
            for (int i = 0; i < 600 && (work == null || work.isEmpty() || !work.get(0).getState().isFinished()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
                work = WorkManager.getInstance(app).getWorkInfosByTag(trigger).get();
            }
            System.out.println("sync: " + trigger + " " + (work.isEmpty() ? "not run" : work.get(0).getState()));
        }
    }

    /**
     * WorkManager runs the periodic sync's first period (the sync that checks the live device service mode), and
     * the LDS enablement work that it queues.
     */
    private static void runPeriodicSync(Application app) throws Exception {
        WorkManager work = WorkManager.getInstance(app);
        List<WorkInfo> periodic = work.getWorkInfosForUniqueWork("PeriodicSyncJob").get();
        if (periodic.isEmpty()) {
            return;
        }
        // once run, it waits for its next period
        for (int i = 0; i < 600 && !ranFirstPeriod(periodic.get(0)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            periodic = work.getWorkInfosForUniqueWork("PeriodicSyncJob").get();
        }
        System.out.println("sync: periodic " + (ranFirstPeriod(periodic.get(0)) ? "run" : "not run"));
        List<WorkInfo> enablement = work.getWorkInfosForUniqueWork("LdsEnablementSync").get();
        for (int i = 0; i < 600 && !enablement.isEmpty() && !enablement.get(0).getState().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            enablement = work.getWorkInfosForUniqueWork("LdsEnablementSync").get();
        }
        if (!enablement.isEmpty()) {
            System.out.println("sync: LdsEnablementSync " + enablement.get(0).getState());
        }
    }

    private static boolean ranFirstPeriod(WorkInfo periodic) {
        return periodic.getState() == WorkInfo.State.ENQUEUED
                && periodic.getNextScheduleTimeMillis() > System.currentTimeMillis();
    }

    /**
     * The tuner's channels (a JSON array of TV provider channel rows; an object or array value, such as
     * internal_provider_data, is stored as its JSON text): the device's tuner receives them and has scanned them
     * into the TV provider.
     */
    static void receiveChannels(Application app, String file) throws Exception {
        List<ContentValues> rows = rows(file);
        TunerChannels.set(rows);
        for (ContentValues row : rows) {
            System.out.println("channel: " + app.getContentResolver().insert(TvContract.Channels.CONTENT_URI, row) + " "
                    + row.getAsString(TvContract.Channels.COLUMN_DISPLAY_NUMBER) + " "
                    + row.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME));
        }
    }

    /**
     * The DVR's recordings (a JSON array of recorded_program rows, the columns of the DVR provider's and of the TV
     * provider's recorded programs): each is written where the device keeps it, in both providers, and the tuner
     * input that recorded it is one that can record.
     */
    private static void receiveRecordings(Application app, String file) throws Exception {
        for (ContentValues row : rows(file)) {
            TvInputManagerService.addRecordingInput(row.getAsString(TvContract.RecordedPrograms.COLUMN_INPUT_ID));
            app.getContentResolver().insert(AmazonTvContract.RecordedPrograms.CONTENT_URI, row);
            System.out.println("recording: " + app.getContentResolver().insert(TvContract.RecordedPrograms.CONTENT_URI,
                    row) + " " + row.getAsString(TvContract.RecordedPrograms.COLUMN_TITLE));
        }
    }

    /** The rows of a JSON array of provider rows; an object or array value is stored as its JSON text. */
    private static List<ContentValues> rows(String file) throws Exception {
        List<ContentValues> rows = new ArrayList<>();
        for (JsonNode channel : new ObjectMapper().readTree(new File(file))) {
            ContentValues row = new ContentValues();
            for (Iterator<Map.Entry<String, JsonNode>> fields = channel.fields(); fields.hasNext(); ) {
                Map.Entry<String, JsonNode> field = fields.next();
                JsonNode value = field.getValue();
                if (value.isContainerNode()) {
                    row.put(field.getKey(), value.toString().getBytes(StandardCharsets.UTF_8));
                } else if (value.isBoolean()) {
                    row.put(field.getKey(), value.asBoolean() ? 1 : 0);
                } else if (value.isIntegralNumber()) {
                    row.put(field.getKey(), value.asLong());
                } else {
                    row.put(field.getKey(), value.asText());
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * Serves the live service's answers (a JSON object: "answers", the body for each path; "values", for each path
     * of a batch request, its keys with their values; ${today} and ${hour} stand for this UTC day and hour) and
     * points the device's routing at it, as the routing service does.
     */
    static LiveServiceServer serve(Application app, String file) throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat hour = new SimpleDateFormat("yyyy-MM-dd'T'HH:00:00");
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        hour.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date now = new Date();
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)
                .replace("${today}", day.format(now)).replace("${hour}", hour.format(now));
        JsonNode content = new ObjectMapper().readTree(text);
        LiveServiceServer service = LiveServiceServer.start();
        for (Iterator<Map.Entry<String, JsonNode>> paths = content.path("answers").fields(); paths.hasNext(); ) {
            Map.Entry<String, JsonNode> path = paths.next();
            service.answer(path.getKey(), path.getValue());
        }
        for (Iterator<Map.Entry<String, JsonNode>> paths = content.path("values").fields(); paths.hasNext(); ) {
            Map.Entry<String, JsonNode> path = paths.next();
            for (JsonNode entry : path.getValue()) {
                service.put(path.getKey(), entry.get("key"), entry.get("value"));
            }
        }
        System.out.println("live service: " + service.endpoint());
        Settings.Global.putString(app.getContentResolver(), "karma_liveServicesEndpoint", service.endpoint());
        shadowOf(app).grantPermissions("com.amazon.tv.permission.ROUTINGINFO_CHANGED");
        app.sendBroadcast(new Intent("com.amazon.tv.ROUTINGINFO_CHANGED",
                Uri.parse("amzn://com.amazon.tv.routinginfo/liveServicesEndpoint")),
                "com.amazon.tv.permission.ROUTINGINFO_CHANGED");
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
