/*
 * Room-backed implementation of PublishedAlexaCapabilitiesDao. It stores one row per providerId in
 * published_alexa_capabilities, with the input-id set serialized to text by InputIdSetConverter.
 * Upserts use INSERT OR REPLACE, so writing an existing providerId overwrites its inputIds, and
 * removals delete by providerId alone. Each write list is committed in its own transaction, and
 * updatePublishedCapabilities runs the superclass's combined logic inside one outer transaction.
 * Reads return all rows through a Continuation.
 */
package com.amazon.livetv.contentservice.capability;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.amazon.livetv.contentservice.db.converter.InputIdSetConverter;
import com.amazon.livetv.contentservice.db.entities.PublishedAlexaCapability;
import com.amazon.livetv.contentservice.model.InputId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PublishedAlexaCapabilitiesDao_Impl extends PublishedAlexaCapabilitiesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PublishedAlexaCapability> __insertionAdapterOfPublishedAlexaCapability;

  // A single converter instance serves both insert binding and query mapping, so both directions
  // use the same string format.
  private final InputIdSetConverter __inputIdSetConverter = new InputIdSetConverter();

  private final EntityDeletionOrUpdateAdapter<PublishedAlexaCapability> __deletionAdapterOfPublishedAlexaCapability;

  public PublishedAlexaCapabilitiesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPublishedAlexaCapability = new EntityInsertionAdapter<PublishedAlexaCapability>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `published_alexa_capabilities` (`providerId`,`inputIds`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PublishedAlexaCapability value) {
        // Bind index 1 is providerId and index 2 is inputIds, matching the column order in
        // createQuery. A null providerId or a null converted string is bound as SQL NULL.
        if (value.getProviderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProviderId());
        }
        final String _tmp;
        _tmp = __inputIdSetConverter.fromSet(value.getInputIds());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__deletionAdapterOfPublishedAlexaCapability = new EntityDeletionOrUpdateAdapter<PublishedAlexaCapability>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `published_alexa_capabilities` WHERE `providerId` = ?";
      }

      // Only providerId is bound because it is the sole key in the DELETE. The entity's inputIds
      // are ignored, so an entity with a stale set still removes the row.
      @Override
      public void bind(SupportSQLiteStatement stmt, PublishedAlexaCapability value) {
        if (value.getProviderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProviderId());
        }
      }
    };
  }

  @Override
  protected Object upsertPublishedAlexaCapabilities(
      final List<PublishedAlexaCapability> toAdd, final Continuation<? super Unit> completion) {
    // The true argument runs the callable on Room's transaction executor. beginTransaction and
    // endTransaction then make inserting the whole list atomic.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPublishedAlexaCapability.insert(toAdd);
          // setTransactionSuccessful must run before endTransaction in finally. If insert throws,
          // this call is skipped and endTransaction rolls back every row of toAdd.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  @Override
  protected Object removePublishedAlexaCapabilities(
      final List<PublishedAlexaCapability> toRemove, final Continuation<? super Unit> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfPublishedAlexaCapability.handleMultiple(toRemove);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  @Override
  public Object updatePublishedCapabilities(final List<PublishedAlexaCapability> toUpsert,
      final List<PublishedAlexaCapability> toRemove, final Continuation<? super Unit> completion) {
    // withTransaction runs the suspending superclass method inside one outer transaction. The
    // beginTransaction calls in the upsert and remove methods nest inside it, so a failure in
    // either step rolls both back.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // Calls the superclass body rather than this override, which avoids recursing back into
        // this method.
        return PublishedAlexaCapabilitiesDao_Impl.super.updatePublishedCapabilities(toUpsert, toRemove, __cont);
      }
    }, completion);
  }

  @Override
  public Object getPublishedAlexaCapabilities(
      final Continuation<? super List<PublishedAlexaCapability>> completion) {
    final String _sql = "SELECT * FROM published_alexa_capabilities";
    // Zero bind arguments, because the query has no placeholders. The statement is pooled and must
    // be released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a plain read that is not wrapped in a transaction. The cancellation
    // signal lets coroutine cancellation abort the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PublishedAlexaCapability>>() {
      @Override
      public List<PublishedAlexaCapability> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfInputIds = CursorUtil.getColumnIndexOrThrow(_cursor, "inputIds");
          final List<PublishedAlexaCapability> _result = new ArrayList<PublishedAlexaCapability>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PublishedAlexaCapability _item;
            final String _tmpProviderId;
            if (_cursor.isNull(_cursorIndexOfProviderId)) {
              _tmpProviderId = null;
            } else {
              _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
            }
            final Set<InputId> _tmpInputIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfInputIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfInputIds);
            }
            // A NULL inputIds column reaches the converter as null, and InputIdSetConverter
            // decides which set results.
            _tmpInputIds = __inputIdSetConverter.toSet(_tmp);
            _item = new PublishedAlexaCapability(_tmpProviderId,_tmpInputIds);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, completion);
  }

  // No type converters need to be supplied from outside, since InputIdSetConverter is instantiated
  // directly in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
