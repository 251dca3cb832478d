/*
 * Holds the content URI and SQLite schema for the channel extension table, plus builders for its
 * per-channel URIs. It also maps the provider attribute strings stored in that table to
 * EpgStationAttribute values, which the helper uses to filter attribute lists.
 */
package com.amazon.livetv.contentservice.tifextension;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;

/** TIF Extension channels table. */
public final class TifExtensionContract$Channels {

    /** Content URI of the channel extension table. */
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.amazon.tv.livetv.tifextension/channel");

    /**
     * Matches exactly and is case-sensitive, so "free" gives FREE while "Free" gives null; any
     * unrecognized input, null included, also gives null because equals is called on the literal.
     */
    @Nullable
    public static EpgStationAttribute getProviderAttribute(String providerAttr) {
        if ("promoted_extension".equals(providerAttr)) {
            return EpgStationAttribute.PROMOTED_EXTENSION;
        }
        if ("encrypted".equals(providerAttr)) {
            return EpgStationAttribute.ENCRYPTED;
        }
        if ("free".equals(providerAttr)) {
            return EpgStationAttribute.FREE;
        }
        return null;
    }

    /** Define the table structure to store the TIF extension. */
    public static void createTable(SupportSQLiteDatabase db) {
        // channel_id is the primary key, so the table holds one row per TIF channel across all
        // packages; IF NOT EXISTS makes repeat calls no-ops, and an existing table keeps its old
        // columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS channel_extension ("
                + "channel_id INTEGER PRIMARY KEY,"
                + "package_name TEXT NOT NULL,"
                + "input_id TEXT NOT NULL,"
                + "external_id_type TEXT,"
                + "external_id_value TEXT,"
                + "genre TEXT,"
                + "attribute TEXT,"
                + "groupId TEXT" + ");");
    }

    public static Uri buildFavoriteHideNotificationUri(long tifChannelId) {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.amazon.tv.livetv.tifextension")
                .path("channel")
                .appendPath(String.valueOf(tifChannelId)).build();
    }
}
