/*
 * Checks three ways of deleting recordings against the platform's recorded-program store. They are
 * a single delete from DeleteRecordingsActivity, a removal directive URI opened in
 * RemoveRecordingsActivity, and a bulk delete of a show that leaves protected recordings out.
 * Before each test two finished recordings of one show are inserted: id 5 protected and id 6 not.
 * Each test counts the requests that TvRecordedProgramClient has already executed, confirms the
 * dialog, waits for the next request past that count, and checks its operation and program URIs.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import amazon.media.tv.AmazonTvContract;
import amazon.media.tv.dvr.recorded.TvRecordedProgramClient;
import amazon.media.tv.dvr.recorded.TvRecordedProgramRequest;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.amazon.tv.livetv.dvr.DeleteRecordingsActivity;
import com.amazon.tv.livetv.dvrcontentviewer.activity.RemoveRecordingsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeleteRecordingsTest {

    /**
     * The input id is written into every inserted row and passed in each intent, so the activities
     * and the stored recordings refer to the same input.
     */
    private static final String INPUT = "com.example.tuner/.TunerService";

    @Rule
    public final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void thePlatformsRecordings() {
        // The first recording starts 48 hours ago and the second 24 hours later, each lasting one
        // hour, so both have ended when the tests run.
        long start = System.currentTimeMillis() - 48 * 3600_000L;
        record(5L, "rec-a", true, start);
        record(6L, "rec-b", false, start + 24 * 3600_000L);
    }

    @Test
    public void confirmingTheDeleteOfARecordingAsksThePlatformToRemoveIt() throws Exception {
        // Counting first means requests from earlier tests in the same process are skipped;
        // awaitRequest returns the request at this index.
        int before = TvRecordedProgramClient.getExecutedRequests().size();
        // what the details page sends for its "Delete" button
        Activity activity = Robolectric.buildActivity(DeleteRecordingsActivity.class,
                new Intent(app, DeleteRecordingsActivity.class).putExtra("inputId", INPUT).putExtra("recording_id", "5")
                        .putExtra("is_bulk_delete", false).putExtra("has_protected_recordings", false)
                        .putExtra("has_unprotected_recordings", true)).setup().get();
        // The dialog fragment is found by its tag "dialog"; setup has already run, so the fragment
        // is attached.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        assertEquals(app.getString(R.string.delete_recording), text(dialog, R.id.title));
        dialog.getView().findViewById(R.id.dialog_button1).performClick();

        TvRecordedProgramRequest request = awaitRequest(before);
        assertEquals(TvRecordedProgramRequest.Operation.REMOVE, request.getOperation());
        // The request targets recorded program 5, matching the "recording_id" extra.
        assertEquals(TvContract.buildRecordedProgramUri(5), request.getProgram().getUri());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRemoveDirectiveRemovesTheRecordingsItNamesOnceConfirmed() throws Exception {
        int before = TvRecordedProgramClient.getExecutedRequests().size();
        // what the platform sends for "delete these recordings" (a voice or remote directive)
        Uri directive = Uri.parse("livetv://com.amazon.tv.livetv/removeRecording").buildUpon().appendQueryParameter(
                "providerId", "{\"recorded_program_ids\":[\"rec-a\",\"rec-b\"],\"inputId\":\"" + INPUT
                        + "\",\"source\":100}").build();
        Activity activity = Robolectric.buildActivity(RemoveRecordingsActivity.class,
                new Intent(Intent.ACTION_VIEW, directive).setClass(app, RemoveRecordingsActivity.class)).setup().get();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        assertEquals(app.getString(R.string.remove_recordings_confirm), text(dialog, R.id.confirm_message));
        dialog.getView().findViewById(R.id.confirm).performClick();
        assertTrue(activity.isFinishing());

        // the ids are looked up off the main thread; the main looper is left alone here, since its next task is the
        // "removed" toast, which Robolectric's Toast can't make with the app's null placeholder text
        TvRecordedProgramRequest request = null;
        // Polls up to 200 times at 50 ms, about 10 seconds, reading only the client's request
        // list.
        for (int i = 0; i < 200 && request == null; i++) {
            Thread.sleep(50);
            List<TvRecordedProgramRequest> requests = TvRecordedProgramClient.getExecutedRequests();
            request = requests.size() > before ? requests.get(before) : null;
        }
        assertEquals(TvRecordedProgramRequest.Operation.BULK_REMOVE, request.getOperation());
        // Both recordings are in the removal, including the protected 5, in the order in which the
        // directive lists their ids.
        assertEquals(Arrays.asList(TvContract.buildRecordedProgramUri(5), TvContract.buildRecordedProgramUri(6)),
                request.getProgramUris());
    }

    @Test
    public void deletingAllUnprotectedRecordingsOfAShowKeepsTheProtectedOnes() throws Exception {
        int before = TvRecordedProgramClient.getExecutedRequests().size();
        // what My Recordings sends for "Delete" on a show card that holds a protected recording
        Activity activity = Robolectric.buildActivity(DeleteRecordingsActivity.class,
                new Intent(app, DeleteRecordingsActivity.class).putExtra("programId", "amzn1.show.1")
                        .putExtra("programType", "amazon.live.item-type.show").putExtra("is_bulk_delete", true)
                        .putExtra("has_protected_recordings", true).putExtra("has_unprotected_recordings", true)
                        .putExtra("inputId", INPUT)).setup().get();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        // When protected recordings exist, the confirm button reads as the "delete all
        // unprotected" string.
        assertEquals(app.getString(R.string.delete_all_unprotected), text(dialog, R.id.dialog_button1));
        dialog.getView().findViewById(R.id.dialog_button1).performClick();

        TvRecordedProgramRequest request = awaitRequest(before);
        assertEquals(TvRecordedProgramRequest.Operation.BULK_REMOVE, request.getOperation());
        // Only 6, the row with automatic_delete 1, is in the bulk request; 5, with
        // automatic_delete 0, is left out.
        assertEquals(Arrays.asList(TvContract.buildRecordedProgramUri(6)), request.getProgramUris());
    }

    /** A finished recording of show amzn1.show.1 as the platform keeps it; a protected one is not deleted automatically. */
    private void record(long id, String internalId, boolean isProtected, long start) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("internal_provider_id", internalId);
        row.put("input_id", INPUT);
        row.put("program_id", "amzn1.program." + id);
        row.put("show_id", "amzn1.show.1");
        row.put("recording_start_time_utc_millis", start);
        row.put("recording_end_time_utc_millis", start + 3600_000L);
        row.put("soft_removed", 0);
        // automatic_delete 0 marks a protected recording and 1 an unprotected one; the bulk-delete
        // test relies on this split.
        row.put("automatic_delete", isProtected ? 0 : 1);
        row.put("browsable", 1);
        // Inserted through the content resolver into the platform's recorded-programs table, with
        // explicit _id values so that the tests can build the URIs for 5 and 6.
        app.getContentResolver().insert(AmazonTvContract.RecordedPrograms.CONTENT_URI, row);
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    /** The next recorded-program request that the platform is handed (the DVR client answers on its own thread). */
    private static TvRecordedProgramRequest awaitRequest(int before) throws InterruptedException {
        // Idles the main looper before each check so that work posted by the click runs, then
        // sleeps 50 ms while the client works on its own thread; 200 rounds give about 10 seconds.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<TvRecordedProgramRequest> requests = TvRecordedProgramClient.getExecutedRequests();
            if (requests.size() > before) {
                return requests.get(before);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no recorded program request reached the platform");
    }
}
