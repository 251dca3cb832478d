package com.amazon.livetv.contentservice.db;

import android.database.Cursor;

import com.amazon.livetv.contentservice.model.GordonUri;

/**
 * Class knowing how to translate a database ModelObject
 * To/from some other data type.
 * @param <T> The data type to translate ModelObject to/from
 */
public abstract class DatabaseModel<T> {

    public abstract String[] getDbProjection();

    public abstract T buildFromDbCursor(GordonUri modelUri, Cursor cursor);
}
