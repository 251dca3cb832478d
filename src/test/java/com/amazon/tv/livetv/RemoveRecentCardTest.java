package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RemoveRecentCardTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aStationRemovedFromRecentsLeavesBothRecentsRowsOfTheProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(CardDataAgent.class, "com.amazon.firecard.deviceagent.provider");
        CardDataAgent.CALLS.clear();

        // the launcher names the card as the card data agent stores it: target path, card id, profile
        app.sendBroadcast(new Intent("com.amazon.tv.launcher.intent.action.REMOVE_FROM_RECENT")
                .setPackage(app.getPackageName())
                .putStringArrayListExtra("com.amazon.tv.launcher.intent.extra.CARD_ID", new ArrayList<>(Arrays.asList(
                        "home @@ recents @@ uid-42 @@ local-profile", "livetv @@ recordings @@ rec-7"))));
        shadowOf(Looper.getMainLooper()).idle();

        // the app may push and delete cards of its own meanwhile
        Bundle delete;
        do {
            delete = CardDataAgent.CALLS.poll(20, TimeUnit.SECONDS);
            assertNotNull("the cards were not deleted", delete);
        } while (!"delete".equals(delete.getString("method"))
                || !delete.getStringArrayList("cardIds").contains("livetv @@ recordings @@ rec-7"));
        assertEquals(Arrays.asList("home @@ recents @@ uid-42 @@ local-profile",
                        "livetv @@ recents @@ uid-42 @@ local-profile", "livetv @@ recordings @@ rec-7"),
                delete.getStringArrayList("cardIds"));

        // the launcher is told to reload its recents row (the app tells it of other rows too)
        Intent updated = null;
        for (int i = 0; i < 800 && updated == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("com.amazon.tv.launcher.intent.action.CARDS_UPDATED".equals(sent.getAction())
                        && "livetv @@ recents".equals(sent.getStringExtra("com.amazon.tv.cardflow.intent.extra.CDA_TARGET"))) {
                    updated = sent;
                }
            }
            Thread.sleep(20);
        }
        assertNotNull("the launcher was not told", updated);
        assertTrue(updated.hasCategory("com.amazon.tv.livetv"));
    }

    /** The launcher's card data agent: keeps each call that the app's card producer makes. */
    public static final class CardDataAgent extends ContentProvider {
        static final LinkedBlockingQueue<Bundle> CALLS = new LinkedBlockingQueue<>();

        @Override
        public Bundle call(String method, String producer, Bundle extras) {
            Bundle call = new Bundle(extras);
            call.putString("method", method);
            call.putString("producer", producer);
            CALLS.add(call);
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
