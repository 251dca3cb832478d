/*
 * Looks up station rows whose key and source, joined by an underscore, match any string in a
 * caller-supplied array, and maps each row into a Station object. The query text is built with one
 * placeholder per array element, and the elements are bound in order. The work then runs through
 * Room's coroutine helper with a cancellation signal, off the calling thread. Inside the callable,
 * column positions are resolved once, and each row is read field by field, with null checks for
 * nullable columns. The cursor and the pooled statement are freed in a finally block.
 */
package com.amazon.livetv.contentservice.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.amazon.livetv.contentservice.db.entities.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Key-based station lookup built on Room helpers; it holds only the database handle and keeps no
 * state between calls.
 */
public final class StationsByKeyDao_Impl extends StationsByKeyDao {
  /**
   * Database handle used both to run the coroutine work and to open the cursor; it is set once in
   * the constructor and never reassigned.
   */
  private final RoomDatabase __db;

  /**
   * Receives the database that owns this DAO; every query below goes through this handle.
   */
  public StationsByKeyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Returns Object because, as a Kotlin suspend function seen from Java, it hands back either the
   * result list or a suspension marker, with the list later delivered through the continuation.
   */
  @Override
  public Object getStationsByKey(final String[] stationKeyList,
      Continuation<? super List<Station>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Each stationKeyList entry must be the composite key, underscore, source string; for key "12"
    // and source "x" the matching entry is "12_x".
    _stringBuilder.append("SELECT * FROM station WHERE key||'_'||source  IN(");
    final int _inputSize = stationKeyList.length;
    // Adds one comma-separated ? per element, so three keys give IN(?,?,?); an empty array gives
    // IN() and binds nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the array length because the SQL has no other parameters; acquire
    // uses this count to size the binding slots.
    final int _argCount = 0 + _inputSize;
    // The statement comes from Room's shared pool and goes back to it through release() in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind positions start at 1, so the first element binds to index 1 and the last to the
    // array length.
    int _argIndex = 1;
    for (String _item : stationKeyList) {
      // A null element is bound as SQL NULL, and since NULL equals nothing inside IN, such an
      // entry matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The same signal is passed to both execute and query, so cancelling the coroutine can cancel
    // the query in progress.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read outside a transaction; Room runs the callable off the caller's
    // thread and resumes the continuation with the returned list.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Station>>() {
      @Override
      public List<Station> call() throws Exception {
        // The false argument tells DBUtil not to copy the cursor into memory, so rows are read
        // from the live cursor, which must be closed below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Column positions are looked up once before the loop, so each row costs only index
          // reads; a missing column name throws here instead of yielding a wrong value.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfTifId = CursorUtil.getColumnIndexOrThrow(_cursor, "tif_id");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTifName = CursorUtil.getColumnIndexOrThrow(_cursor, "tif_name");
          final int _cursorIndexOfAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "attrs");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfEnhancedLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "enhanced_logo");
          final int _cursorIndexOfLocalLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "local_logo");
          // The tsId value is read from the column named tsid_id, so this string must keep
          // matching the table's column name.
          final int _cursorIndexOfTsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tsid_id");
          final int _cursorIndexOfAmzId = CursorUtil.getColumnIndexOrThrow(_cursor, "amz_id");
          final int _cursorIndexOfMetadataExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_expiration_time");
          final int _cursorIndexOfAffiliateCallsign = CursorUtil.getColumnIndexOrThrow(_cursor, "affiliate_callsign");
          final int _cursorIndexOfAffiliateName = CursorUtil.getColumnIndexOrThrow(_cursor, "affiliate_name");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_type");
          final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type");
          final int _cursorIndexOfExternalIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id_type");
          final int _cursorIndexOfExternalIdValue = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id_value");
          final int _cursorIndexOfPlaybackDeepLinkUri = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_deep_link_uri");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfRankingOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "ranking_options");
          final int _cursorIndexOfBrowsable = CursorUtil.getColumnIndexOrThrow(_cursor, "browsable");
          final int _cursorIndexOfSearchable = CursorUtil.getColumnIndexOrThrow(_cursor, "searchable");
          final int _cursorIndexOfShortServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_service_name");
          final int _cursorIndexOfBarkerChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "barker_channel_id");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
          final int _cursorIndexOfSvlId = CursorUtil.getColumnIndexOrThrow(_cursor, "svl_id");
          final int _cursorIndexOfOriginalNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_network_id");
          // The list is sized by getCount() because each row becomes exactly one Station.
          final List<Station> _result = new ArrayList<Station>(_cursor.getCount());
          // The cursor starts before the first row and moveToNext returns false after the last, so
          // no matching rows yields an empty list.
          while(_cursor.moveToNext()) {
            final Station _item;
            final int _tmpUid;
            // uid, metadata_expiration_time, browsable, searchable and barker_channel_id are read
            // as primitive ints with no null check, so those fields always reach Station as plain
            // int values.
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final Integer _tmpTifId;
            // Nullable columns follow one pattern, isNull first and then the typed read, so a
            // stored NULL reaches Station as Java null rather than a primitive default.
            if (_cursor.isNull(_cursorIndexOfTifId)) {
              _tmpTifId = null;
            } else {
              _tmpTifId = _cursor.getInt(_cursorIndexOfTifId);
            }
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpTifName;
            if (_cursor.isNull(_cursorIndexOfTifName)) {
              _tmpTifName = null;
            } else {
              _tmpTifName = _cursor.getString(_cursorIndexOfTifName);
            }
            final String _tmpAttrs;
            if (_cursor.isNull(_cursorIndexOfAttrs)) {
              _tmpAttrs = null;
            } else {
              _tmpAttrs = _cursor.getString(_cursorIndexOfAttrs);
            }
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            // rank is the only column read with getFloat, and it is kept as a nullable Float.
            final Float _tmpRank;
            if (_cursor.isNull(_cursorIndexOfRank)) {
              _tmpRank = null;
            } else {
              _tmpRank = _cursor.getFloat(_cursorIndexOfRank);
            }
            final String _tmpEnhancedLogo;
            if (_cursor.isNull(_cursorIndexOfEnhancedLogo)) {
              _tmpEnhancedLogo = null;
            } else {
              _tmpEnhancedLogo = _cursor.getString(_cursorIndexOfEnhancedLogo);
            }
            final String _tmpLocalLogo;
            if (_cursor.isNull(_cursorIndexOfLocalLogo)) {
              _tmpLocalLogo = null;
            } else {
              _tmpLocalLogo = _cursor.getString(_cursorIndexOfLocalLogo);
            }
            final Integer _tmpTsId;
            if (_cursor.isNull(_cursorIndexOfTsId)) {
              _tmpTsId = null;
            } else {
              _tmpTsId = _cursor.getInt(_cursorIndexOfTsId);
            }
            final String _tmpAmzId;
            if (_cursor.isNull(_cursorIndexOfAmzId)) {
              _tmpAmzId = null;
            } else {
              _tmpAmzId = _cursor.getString(_cursorIndexOfAmzId);
            }
            final int _tmpMetadataExpirationTime;
            _tmpMetadataExpirationTime = _cursor.getInt(_cursorIndexOfMetadataExpirationTime);
            final String _tmpAffiliateCallsign;
            if (_cursor.isNull(_cursorIndexOfAffiliateCallsign)) {
              _tmpAffiliateCallsign = null;
            } else {
              _tmpAffiliateCallsign = _cursor.getString(_cursorIndexOfAffiliateCallsign);
            }
            final String _tmpAffiliateName;
            if (_cursor.isNull(_cursorIndexOfAffiliateName)) {
              _tmpAffiliateName = null;
            } else {
              _tmpAffiliateName = _cursor.getString(_cursorIndexOfAffiliateName);
            }
            final String _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
            }
            final String _tmpServiceType;
            if (_cursor.isNull(_cursorIndexOfServiceType)) {
              _tmpServiceType = null;
            } else {
              _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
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
            final String _tmpPlaybackDeepLinkUri;
            if (_cursor.isNull(_cursorIndexOfPlaybackDeepLinkUri)) {
              _tmpPlaybackDeepLinkUri = null;
            } else {
              _tmpPlaybackDeepLinkUri = _cursor.getString(_cursorIndexOfPlaybackDeepLinkUri);
            }
            final String _tmpGenres;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmpGenres = null;
            } else {
              _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
            }
            final String _tmpRankingOptions;
            if (_cursor.isNull(_cursorIndexOfRankingOptions)) {
              _tmpRankingOptions = null;
            } else {
              _tmpRankingOptions = _cursor.getString(_cursorIndexOfRankingOptions);
            }
            // browsable and searchable are passed to Station as ints rather than converted to
            // booleans.
            final int _tmpBrowsable;
            _tmpBrowsable = _cursor.getInt(_cursorIndexOfBrowsable);
            final int _tmpSearchable;
            _tmpSearchable = _cursor.getInt(_cursorIndexOfSearchable);
            final String _tmpShortServiceName;
            if (_cursor.isNull(_cursorIndexOfShortServiceName)) {
              _tmpShortServiceName = null;
            } else {
              _tmpShortServiceName = _cursor.getString(_cursorIndexOfShortServiceName);
            }
            final int _tmpBarkerChannelId;
            _tmpBarkerChannelId = _cursor.getInt(_cursorIndexOfBarkerChannelId);
            final String _tmpServiceId;
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmpServiceId = null;
            } else {
              _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            final String _tmpSvlId;
            if (_cursor.isNull(_cursorIndexOfSvlId)) {
              _tmpSvlId = null;
            } else {
              _tmpSvlId = _cursor.getString(_cursorIndexOfSvlId);
            }
            final String _tmpOriginalNetworkId;
            if (_cursor.isNull(_cursorIndexOfOriginalNetworkId)) {
              _tmpOriginalNetworkId = null;
            } else {
              _tmpOriginalNetworkId = _cursor.getString(_cursorIndexOfOriginalNetworkId);
            }
            // The arguments must stay in the exact order of Station's constructor, thirty values
            // from uid to originalNetworkId; many adjacent ones are Strings, so swapping two would
            // still compile but put data in the wrong field.
            _item = new Station(_tmpUid,_tmpTifId,_tmpSource,_tmpKey,_tmpName,_tmpTifName,_tmpAttrs,_tmpNumber,_tmpRank,_tmpEnhancedLogo,_tmpLocalLogo,_tmpTsId,_tmpAmzId,_tmpMetadataExpirationTime,_tmpAffiliateCallsign,_tmpAffiliateName,_tmpChannelType,_tmpServiceType,_tmpExternalIdType,_tmpExternalIdValue,_tmpPlaybackDeepLinkUri,_tmpGenres,_tmpRankingOptions,_tmpBrowsable,_tmpSearchable,_tmpShortServiceName,_tmpBarkerChannelId,_tmpServiceId,_tmpSvlId,_tmpOriginalNetworkId);
            _result.add(_item);
          }
          // The list goes back to CoroutinesRoom, which delivers it to the suspended caller
          // through the continuation.
          return _result;
        } finally {
          // The finally block runs on success and on any exception, so the cursor is closed even
          // when a column lookup or a read throws.
          _cursor.close();
          // The statement is released inside the callable, after the query has used its bound
          // arguments; releasing it earlier would return it to the pool while it is still in use.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * No type converters are needed because every column maps directly to int, Integer, Float or
   * String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
