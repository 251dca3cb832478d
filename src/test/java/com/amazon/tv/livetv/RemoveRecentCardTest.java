/*
 * Robolectric test that inserts three launcher cards for the app, broadcasts REMOVE_FROM_RECENT
 * naming two of them, and waits until all three rows are gone from the card provider. The
 * broadcast names one recents card and the recording card, yet both recents cards, which share
 * uid-42 and local-profile, are expected to go. It then waits for a CARDS_UPDATED broadcast whose
 * CDA_TARGET is livetv @@ recents and checks its category.
 */
package com.amazon.tv.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.amazon.firecard.cda.contract.UriHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoveRecentCardTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void aStationRemovedFromRecentsLeavesBothRecentsRowsOfTheProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the launcher's card data agent holds the app's recents cards and one recording card
        List<String> cards = Arrays.asList("home @@ recents @@ uid-42 @@ local-profile",
                "livetv @@ recents @@ uid-42 @@ local-profile", "livetv @@ recordings @@ rec-7");
        // Each card is inserted as the app's own, with the app's package as producer_id.
        for (String card : cards) {
            ContentValues row = new ContentValues();
            row.put("card_id", card);
            row.put("producer_id", app.getPackageName());
            app.getContentResolver().insert(UriHelper.getCardsUri(), row);
        }

        // the launcher names the card as the card data agent stores it: target path, card id, profile
        app.sendBroadcast(new Intent("com.amazon.tv.launcher.intent.action.REMOVE_FROM_RECENT")
                .setPackage(app.getPackageName())
                .putStringArrayListExtra("com.amazon.tv.launcher.intent.extra.CARD_ID",
                        new ArrayList<>(Arrays.asList(cards.get(0), cards.get(2)))));

        // the app deletes both recents rows of the profile and the recording card
        List<String> left = new ArrayList<>(cards);
        // Polls up to 800 times, 25 ms apart, re-reading every card_id; retainAll drops rows other
        // than the three test cards, so the loop ends once none of them remains.
        for (int i = 0; i < 800 && !left.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            left.clear();
            try (Cursor held = app.getContentResolver().query(UriHelper.getCardsUri(), new String[] {"card_id"},
                    null, null, null)) {
                while (held.moveToNext()) {
                    left.add(held.getString(0));
                }
            }
            left.retainAll(cards);
        }
        assertEquals(Collections.emptyList(), left);

        // the launcher is told to reload its recents row (the app tells it of other rows too)
        Intent updated = null;
        // Polls up to 800 times, 20 ms apart, scanning every broadcast sent so far; the last
        // matching intent in the list is the one kept.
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
}
