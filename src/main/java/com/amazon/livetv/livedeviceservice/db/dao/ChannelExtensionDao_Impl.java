/*
 * Room DAO implementation that reads every row of channel_extension into ChannelExtension objects.
 * getAllChannelExtensions acquires a pooled statement and runs it through DBUtil. It resolves each
 * column index once by name, then walks the cursor and builds one object per row. The cursor and
 * statement are released in finally, even when mapping throws. getRequiredConverters reports that
 * this DAO needs no type converters.
 */
package com.amazon.livetv.livedeviceservice.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.amazon.livetv.contentservice.db.entities.ChannelExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ChannelExtensionDao_Impl extends ChannelExtensionDao {
  private final RoomDatabase __db;



  public ChannelExtensionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;

  }

  @Override
  public List<ChannelExtension> getAllChannelExtensions() {
    final String _sql = "SELECT * FROM channel_extension";
    // The argument count is 0 because the query has no bind parameters. The statement comes from a
    // shared pool and must be released afterward.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guards against running this blocking query from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied, and null means no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once before the loop. A name that does not match a column, such as a
      // wrongly cased groupId, throws IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfInputId = CursorUtil.getColumnIndexOrThrow(_cursor, "input_id");
      final int _cursorIndexOfExternalIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id_type");
      final int _cursorIndexOfExternalIdValue = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id_value");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfAttribute = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      // Pre-sized to the row count, so an empty table yields an empty list, never null.
      final List<ChannelExtension> _result = new ArrayList<ChannelExtension>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelExtension _item;
        final int _tmpChannelId;
        // Read without a null check because it maps to a primitive int.
        _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
        final String _tmpPackageName;
        // Each string column is checked with isNull first, so an SQL NULL becomes a Java null
        // explicitly.
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpInputId;
        if (_cursor.isNull(_cursorIndexOfInputId)) {
          _tmpInputId = null;
        } else {
          _tmpInputId = _cursor.getString(_cursorIndexOfInputId);
        }
        final String _tmpExternalIdType;
        if (_cursor.isNull(_cursorIndexOfExternalIdType)) {
          _tmpExternalIdType = null;
        } else {
          _tmpExternalIdType = _cursor.getString(_cursorIndexOfExternalIdType);
        }
        final String _tmpExternalIdValue;
        if (_cursor.isNull(_cursorIndexOfExternalIdValue)) {
          _tmpExternalIdValue = null;
        } else {
          _tmpExternalIdValue = _cursor.getString(_cursorIndexOfExternalIdValue);
        }
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        final String _tmpAttribute;
        if (_cursor.isNull(_cursorIndexOfAttribute)) {
          _tmpAttribute = null;
        } else {
          _tmpAttribute = _cursor.getString(_cursorIndexOfAttribute);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        // Arguments follow the ChannelExtension constructor's parameter order, and swapping any
        // two would silently swap those fields.
        _item = new ChannelExtension(_tmpChannelId,_tmpPackageName,_tmpInputId,_tmpExternalIdType,_tmpExternalIdValue,_tmpGenre,_tmpAttribute,_tmpGroupId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally keeps a thrown mapping error from leaking the cursor or the pooled
      // statement.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
