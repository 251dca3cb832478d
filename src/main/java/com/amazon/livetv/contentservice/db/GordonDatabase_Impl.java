/*
 * Implements the Room database for this package. It declares nineteen SQLite tables and their
 * indices, checks an existing file against that exact shape, and hands out DAO objects bound to
 * this instance, each built lazily. createOpenHelper wires a RoomOpenHelper delegate whose
 * createAllTables, dropAllTables and onValidateSchema must describe the same schema. Room runs
 * creation for a new file, validation after creation or migration, and dropping on destructive
 * fallback. onOpen records the connection in mDatabase and prepares the invalidation tracker, and
 * createInvalidationTracker names the same nineteen tables. clearAllTables empties every table in
 * one transaction, then checkpoints and vacuums the file.
 */
package com.amazon.livetv.contentservice.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.amazon.livetv.contentservice.capability.PublishedAlexaCapabilitiesDao;
import com.amazon.livetv.contentservice.capability.PublishedAlexaCapabilitiesDao_Impl;
import com.amazon.livetv.contentservice.db.dao.BasicStationDao;
import com.amazon.livetv.contentservice.db.dao.BasicStationDao_Impl;
import com.amazon.livetv.contentservice.db.dao.NonHiddenStationInputIdDao;
import com.amazon.livetv.contentservice.db.dao.NonHiddenStationInputIdDao_Impl;
import com.amazon.livetv.contentservice.db.dao.StationsByKeyDao;
import com.amazon.livetv.contentservice.db.dao.StationsByKeyDao_Impl;
import com.amazon.livetv.livedeviceservice.db.dao.ChannelExtensionDao;
import com.amazon.livetv.livedeviceservice.db.dao.ChannelExtensionDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class. Each DAO getter caches one instance in a volatile field. The table list
 * is written out separately in createAllTables, dropAllTables, onValidateSchema, clearAllTables
 * and createInvalidationTracker, so a table added, renamed or removed in one place must be changed
 * in all five, or opening, clearing or change notification will disagree with the file.
 */
@SuppressWarnings("unchecked")
public final class GordonDatabase_Impl extends GordonDatabase {
  /**
   * Null until its getter first runs, then holds the single instance for this database. volatile
   * lets the unlocked fast path in the getter see a fully built object instead of a partly
   * published reference.
   */
  private volatile PublishedAlexaCapabilitiesDao _publishedAlexaCapabilitiesDao;

  /**
   * Lazily created StationsByKeyDao_Impl, published through the same volatile double-checked
   * pattern as the field above.
   */
  private volatile StationsByKeyDao _stationsByKeyDao;

  /**
   * Lazily created ChannelExtensionDao_Impl, published through the same volatile double-checked
   * pattern as the fields above.
   */
  private volatile ChannelExtensionDao _channelExtensionDao;

  /**
   * Builds the helper that Room uses for every connection. A RoomOpenHelper callback carries this
   * schema's create, drop, validate and open hooks. It is wrapped in a
   * SupportSQLiteOpenHelper.Configuration with the configured context and file name, then handed
   * to whatever factory the DatabaseConfiguration supplies. Room calls this while initializing the
   * database, before any DAO can run a query.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate gets 74 as its schema version, which RoomOpenHelper compares with the version
    // stored in the file to choose between creation, migration or neither. The two strings after
    // the delegate are the identity hash that createAllTables writes and a legacy hash. On open,
    // RoomOpenHelper rejects a file whose stored hash matches neither, so any schema edit needs a
    // new version and a matching hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(74) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT on the integer key makes SQLite never hand out a rowid that a deleted
        // record once used, at the cost of bookkeeping in sqlite_sequence. row_id is the only
        // other NOT NULL column, so every insert must supply it; all remaining fields may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `card_refresh_record` (`card_refresh_record_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider_id` INTEGER, `card_content_id` INTEGER, `start_time_utc_millis` INTEGER, `end_time_utc_millis` INTEGER, `last_update_time_utc_millis` INTEGER, `is_data_dirty` INTEGER, `row_id` TEXT NOT NULL)");
        // channel_id is a plain INTEGER primary key without AUTOINCREMENT, so SQLite may reuse the
        // id of a deleted row. package_name and input_id are required, while the external id pair,
        // genre, attribute and groupId are all nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_extension` (`channel_id` INTEGER NOT NULL, `package_name` TEXT NOT NULL, `input_id` TEXT NOT NULL, `external_id_type` TEXT, `external_id_value` TEXT, `genre` TEXT, `attribute` TEXT, `groupId` TEXT, PRIMARY KEY(`channel_id`))");
        // is_end_time_extendible is the only nullable column here that has a default: an insert
        // that omits it stores 0, while an explicit NULL stays NULL. program_id, amz_station_id
        // and bucket_id are required text, but no foreign keys are declared, so the schema does
        // not tie them to rows in program, station or schedulebucket.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `program_id` TEXT NOT NULL, `amz_station_id` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `attrs` TEXT, `is_end_time_extendible` INTEGER DEFAULT 0, `tv_rating` TEXT, `tv_rating_attrs` TEXT, `bucket_id` TEXT NOT NULL)");
        // Four single-column, non-unique indices on event cover lookups by station, start time,
        // end time and program. onValidateSchema lists the same four names and columns, so
        // renaming or re-keying one here alone makes validation fail.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_event_station_id` ON `event` (`amz_station_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_event_start_time` ON `event` (`start_time`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_event_end_time` ON `event` (`end_time`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_event_program_id` ON `event` (`program_id`)");
        // _id is supplied by the writer (no AUTOINCREMENT). Only type and title are mandatory. The
        // time, duration, isLive, interaction_count and weight columns are nullable INTEGERs, so
        // readers must handle absent values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `preview_program` (`_id` INTEGER NOT NULL, `channel_id` INTEGER, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `poster_url` TEXT, `isLive` INTEGER, `start_time_utc_millis` INTEGER, `end_time_utc_millis` INTEGER, `duration_utc_millis` INTEGER, `logo` TEXT, `preview_video_inputId` TEXT, `preview_video_uri` TEXT, `rating` TEXT, `deeplink_uri` TEXT, `up_next` TEXT, `interaction_count` INTEGER, `original_air_date` TEXT, `original_air_time` TEXT, `weight` INTEGER, PRIMARY KEY(`_id`))");
        // prg_id is a TEXT primary key, so uniqueness is by exact string value. type_id is NOT
        // NULL with a quoted text default: an insert may omit it, but an explicit NULL is
        // rejected. invalid and expiration_time must always be given.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `program` (`prg_id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `description` TEXT, `short_description` TEXT, `img_poster` TEXT, `img_bg` TEXT, `release_year` INTEGER, `release_date` TEXT, `invalid` INTEGER NOT NULL, `expiration_time` INTEGER NOT NULL, `type_id` TEXT NOT NULL DEFAULT 'amazon.live.item-type.unknown', `show_id` TEXT, `season_id` TEXT, `season_number` INTEGER, `episode_number` INTEGER, `genres` TEXT, `genre_rank` TEXT, PRIMARY KEY(`prg_id`))");
        // Each bucket row has a text key, one required program_id and a required integer
        // expiration; request_type may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `programdetailbucket` (`_id` TEXT NOT NULL, `program_id` TEXT NOT NULL, `request_type` TEXT, `expiration` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // The primary key is the pair (providerId, qualifierId), and qualifierId defaults to the
        // empty string, so one providerId can appear once per qualifier. For example, rows
        // ('p','') and ('p','x') coexist, while a second ('p','') conflicts. displayMode,
        // displayModeLastSyncTime and previewDefaultMode are NOT NULL but default to 0 when
        // omitted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `provider` (`providerId` TEXT NOT NULL, `logoId` TEXT, `sortOrder` INTEGER, `providerRank` INTEGER, `providerRowId` TEXT, `supportTvInputs` TEXT, `qualifierId` TEXT NOT NULL DEFAULT '', `supportedContent` TEXT, `eventRowId` TEXT, `featureBlacklist` TEXT, `displayName` TEXT, `logoUrl` TEXT, `appAsin` TEXT, `stationListUploadJitterMinutes` INTEGER, `rowConfigs` TEXT, `providerName` TEXT, `providerBanner` TEXT, `displayMode` INTEGER NOT NULL DEFAULT 0, `displayModeLastSyncTime` INTEGER NOT NULL DEFAULT 0, `previewDefaultMode` INTEGER NOT NULL DEFAULT 0, `previewSortOrder` INTEGER, `deeplinkIntent` TEXT, `attributes` TEXT, PRIMARY KEY(`providerId`, `qualifierId`))");
        // groupId is the text key. shouldDisplayChannelNum is NOT NULL with no default, so every
        // insert has to supply it; the rank, order and display fields may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `provider_group` (`groupId` TEXT NOT NULL, `channelSortOrder` INTEGER, `groupRank` INTEGER, `groupRowId` TEXT, `displayName` TEXT, `shouldDisplayChannelNum` INTEGER NOT NULL, `rowConfigs` TEXT, PRIMARY KEY(`groupId`))");
        // The autoincrement id is only a surrogate key. Uniqueness of a membership comes from the
        // unique index created on the next statement, not from this key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `provider_group_membership` (`provider_group_membership_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` TEXT NOT NULL, `providerId` TEXT NOT NULL, `channelInclusion` TEXT)");
        // Unique over (groupId, providerId). Inserting the same provider into the same group twice
        // violates this index unless the statement uses a conflict clause, even though each row
        // would get a fresh surrogate id.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `ux_provider_group_membership_groupId_providerId` ON `provider_group_membership` (`groupId`, `providerId`)");
        // _id has no AUTOINCREMENT and input_id is the only other required column. Program,
        // channel and both pairs of time columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recorded_programs` (`_id` INTEGER NOT NULL, `input_id` TEXT NOT NULL, `program_id` TEXT, `channel_id` INTEGER, `start_time_utc_millis` INTEGER, `end_time_utc_millis` INTEGER, `recording_start_time_utc_millis` INTEGER, `recording_end_time_utc_millis` INTEGER, PRIMARY KEY(`_id`))");
        // start_time, expiration and invalid are required, but end_time and amz_station_id may be
        // null, so a bucket can exist without a station or an end.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedulebucket` (`_id` TEXT NOT NULL, `amz_station_id` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `expiration` INTEGER NOT NULL, `invalid` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Uses its own autoincrement key alongside a required text scheduled_recording_id. No
        // unique index covers that text id, so the schema itself allows two rows with the same
        // value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_recording` (`scheduled_recording_primary_key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheduled_recording_id` TEXT NOT NULL, `input_id` TEXT NOT NULL, `program_id` TEXT, `channel_id` INTEGER, `start_time_utc_millis` INTEGER, `end_time_utc_millis` INTEGER, `recording_rule_id` TEXT)");
        // Thirty columns keyed by the integer uid. rank is the only REAL column in the whole
        // schema. key is nullable here, unlike the key columns of user_stations and user_rank.
        // browsable, searchable and barker_channel_id are NOT NULL without defaults, so each
        // insert must provide them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `station` (`uid` INTEGER NOT NULL, `tif_id` INTEGER, `source` TEXT NOT NULL, `key` TEXT, `name` TEXT NOT NULL, `tif_name` TEXT, `attrs` TEXT, `number` TEXT NOT NULL, `rank` REAL, `enhanced_logo` TEXT, `local_logo` TEXT, `tsid_id` INTEGER, `amz_id` TEXT, `metadata_expiration_time` INTEGER NOT NULL, `affiliate_callsign` TEXT, `affiliate_name` TEXT, `channel_type` TEXT NOT NULL, `service_type` TEXT NOT NULL, `external_id_type` TEXT, `external_id_value` TEXT, `playback_deep_link_uri` TEXT, `genres` TEXT, `ranking_options` TEXT, `browsable` INTEGER NOT NULL, `searchable` INTEGER NOT NULL, `short_service_name` TEXT, `barker_channel_id` INTEGER NOT NULL, `service_id` TEXT, `svl_id` TEXT, `original_network_id` TEXT, PRIMARY KEY(`uid`))");
        // Non-unique index on amz_id. amz_id is nullable, so any number of stations may share a
        // value or have none.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_station_amz_id` ON `station` (`amz_id`)");
        // Surrogate autoincrement id, with all three data columns required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `station_external_id_map` (`station_external_id_map_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id_type` TEXT NOT NULL, `external_id_value` TEXT NOT NULL, `amazon_id` TEXT NOT NULL)");
        // Unique over (external_id_type, external_id_value), so a given type-and-value pair maps
        // to at most one row and therefore one mapped id. A second insert of the same pair fails
        // unless a conflict clause is used.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `ux_station_external_id_map_external_id_type_external_id_value` ON `station_external_id_map` (`external_id_type`, `external_id_value`)");
        // One row per provider_id. station_hash falls back to the literal text NO_HASH when an
        // insert omits it, and timestamp must always be supplied.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `station_sync_status` (`provider_id` TEXT NOT NULL, `station_hash` TEXT NOT NULL DEFAULT 'NO_HASH', `timestamp` INTEGER NOT NULL, PRIMARY KEY(`provider_id`))");
        // Defaults let an insert name only providerId: qualifierId becomes '', profile_id
        // 'device', tags '', user_rank 2147483647 (Integer.MAX_VALUE, so it still fits a Java int)
        // and user_sort_order -1. preview_state has no default and stays NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_providers` (`user_providers_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `providerId` TEXT NOT NULL, `qualifierId` TEXT NOT NULL DEFAULT '', `profile_id` TEXT NOT NULL DEFAULT 'device', `tags` TEXT NOT NULL DEFAULT '', `user_rank` INTEGER NOT NULL DEFAULT 2147483647, `user_sort_order` INTEGER NOT NULL DEFAULT -1, `preview_state` INTEGER)");
        // Unique over (providerId, qualifierId, profile_id). Because of the defaults above, two
        // inserts that give only providerId 'p' both resolve to ('p', '', 'device'), and the
        // second violates this index; giving a different profile_id to the second lets it through.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `ux_user_providers_providerId_qualifierId_profile_id` ON `user_providers` (`providerId`, `qualifierId`, `profile_id`)");
        // key, source and group_id are required. profile_id defaults to 'device' and user_rank to
        // Integer.MAX_VALUE.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_rank` (`user_rank_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` TEXT NOT NULL, `profile_id` TEXT NOT NULL DEFAULT 'device', `key` TEXT NOT NULL, `source` TEXT NOT NULL, `user_rank` INTEGER NOT NULL DEFAULT 2147483647)");
        // Unique over group_id, key, source and profile_id in that order. The same key and source
        // may be ranked once per group and profile; a repeat of all four conflicts.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `ux_user_rank_group_id_key_source_profile_id` ON `user_rank` (`group_id`, `key`, `source`, `profile_id`)");
        // user_rank here defaults to -1, not Integer.MAX_VALUE as in user_providers and user_rank,
        // so code copying rows between these tables must not rely on a shared default.
        // last_tune_time defaults to 0 and tags to ''.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_stations` (`user_stations_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `profile_id` TEXT NOT NULL DEFAULT 'device', `source` TEXT NOT NULL, `last_tune_time` INTEGER NOT NULL DEFAULT 0, `tags` TEXT NOT NULL DEFAULT '', `user_rank` INTEGER NOT NULL DEFAULT -1, `original_station_id` TEXT, `hashed_key` TEXT)");
        // Unique over (key, source, profile_id). The same station key may exist once per source
        // and profile, so omitting profile_id on two inserts of the same key and source makes the
        // second conflict on 'device'.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `ux_user_stations_key_source_profile_id` ON `user_stations` (`key`, `source`, `profile_id`)");
        // One row per providerId. inputIds is required text, so a provider row cannot exist
        // without some stored value there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `published_alexa_capabilities` (`providerId` TEXT NOT NULL, `inputIds` TEXT NOT NULL, PRIMARY KEY(`providerId`))");
        // room_master_table holds the identity hash that RoomOpenHelper checks when the file
        // opens. It is not an entity, so it is absent from the validation, drop, clear and
        // invalidation lists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so running creation again
        // overwrites the hash instead of adding a second row. The hash text must equal the first
        // string passed to the RoomOpenHelper constructor, or the next open is rejected.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb2869cdc3d022e627f55726cf1bc288')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `card_refresh_record`");
        _db.execSQL("DROP TABLE IF EXISTS `channel_extension`");
        _db.execSQL("DROP TABLE IF EXISTS `event`");
        _db.execSQL("DROP TABLE IF EXISTS `preview_program`");
        _db.execSQL("DROP TABLE IF EXISTS `program`");
        _db.execSQL("DROP TABLE IF EXISTS `programdetailbucket`");
        _db.execSQL("DROP TABLE IF EXISTS `provider`");
        _db.execSQL("DROP TABLE IF EXISTS `provider_group`");
        _db.execSQL("DROP TABLE IF EXISTS `provider_group_membership`");
        _db.execSQL("DROP TABLE IF EXISTS `recorded_programs`");
        _db.execSQL("DROP TABLE IF EXISTS `schedulebucket`");
        _db.execSQL("DROP TABLE IF EXISTS `scheduled_recording`");
        _db.execSQL("DROP TABLE IF EXISTS `station`");
        _db.execSQL("DROP TABLE IF EXISTS `station_external_id_map`");
        _db.execSQL("DROP TABLE IF EXISTS `station_sync_status`");
        _db.execSQL("DROP TABLE IF EXISTS `user_providers`");
        _db.execSQL("DROP TABLE IF EXISTS `user_rank`");
        _db.execSQL("DROP TABLE IF EXISTS `user_stations`");
        _db.execSQL("DROP TABLE IF EXISTS `published_alexa_capabilities`");
        // mCallbacks holds the RoomDatabase.Callback objects registered on the builder and is null
        // when none were. Each callback is told, in registration order, only after every table has
        // been dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column takes the name, SQL type affinity, NOT NULL flag, position in the
        // primary key (0 when not part of it), default SQL text or null, and origin. The map
        // capacity equals the column count, 8 here.
        final HashMap<String, TableInfo.Column> _columnsCardRefreshRecord = new HashMap<String, TableInfo.Column>(8);
        _columnsCardRefreshRecord.put("card_refresh_record_id", new TableInfo.Column("card_refresh_record_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardRefreshRecord.put("provider_id", new TableInfo.Column("provider_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardRefreshRecord.put("card_content_id", new TableInfo.Column("card_content_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardRefreshRecord.put("start_time_utc_millis", new TableInfo.Column("start_time_utc_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardRefreshRecord.put("end_time_utc_millis", new TableInfo.Column("end_time_utc_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardRefreshRecord.put("last_update_time_utc_millis", new TableInfo.Column("last_update_time_utc_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardRefreshRecord.put("is_data_dirty", new TableInfo.Column("is_data_dirty", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardRefreshRecord.put("row_id", new TableInfo.Column("row_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This table declares neither foreign keys nor indices. The empty sets still take part in
        // the comparison, so adding an index in createAllTables without listing it here would fail
        // validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardRefreshRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCardRefreshRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCardRefreshRecord = new TableInfo("card_refresh_record", _columnsCardRefreshRecord, _foreignKeysCardRefreshRecord, _indicesCardRefreshRecord);
        // TableInfo.read asks SQLite for the table's columns, foreign keys and indices. For a
        // table that does not exist it yields a description with no columns, which never equals
        // the expected one, so a dropped table also fails here.
        final TableInfo _existingCardRefreshRecord = TableInfo.read(_db, "card_refresh_record");
        if (!_infoCardRefreshRecord.equals(_existingCardRefreshRecord)) {
          // The message names the table and its entity class and prints both descriptions one
          // after the other, which shows exactly which column, default or index differs.
          return new RoomOpenHelper.ValidationResult(false, "card_refresh_record(com.amazon.livetv.contentservice.db.entities.CardRefreshRecord).\n"
                  + " Expected:\n" + _infoCardRefreshRecord + "\n"
                  + " Found:\n" + _existingCardRefreshRecord);
        }
        // channel_extension: eight columns, channel_id as primary-key position 1, and no indices,
        // matching its CREATE TABLE.
        final HashMap<String, TableInfo.Column> _columnsChannelExtension = new HashMap<String, TableInfo.Column>(8);
        _columnsChannelExtension.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelExtension.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelExtension.put("input_id", new TableInfo.Column("input_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelExtension.put("external_id_type", new TableInfo.Column("external_id_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelExtension.put("external_id_value", new TableInfo.Column("external_id_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelExtension.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelExtension.put("attribute", new TableInfo.Column("attribute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelExtension.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelExtension = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelExtension = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelExtension = new TableInfo("channel_extension", _columnsChannelExtension, _foreignKeysChannelExtension, _indicesChannelExtension);
        final TableInfo _existingChannelExtension = TableInfo.read(_db, "channel_extension");
        if (!_infoChannelExtension.equals(_existingChannelExtension)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_extension(com.amazon.livetv.contentservice.db.entities.ChannelExtension).\n"
                  + " Expected:\n" + _infoChannelExtension + "\n"
                  + " Found:\n" + _existingChannelExtension);
        }
        // event: ten columns with _id as the key. The index set below must hold all four event
        // indices.
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(10);
        _columnsEvent.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("program_id", new TableInfo.Column("program_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("amz_station_id", new TableInfo.Column("amz_station_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("attrs", new TableInfo.Column("attrs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Defaults are compared as the SQL text taken from CREATE TABLE, so 0 appears unquoted
        // here, while text defaults elsewhere keep their single quotes.
        _columnsEvent.put("is_end_time_extendible", new TableInfo.Column("is_end_time_extendible", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("tv_rating", new TableInfo.Column("tv_rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("tv_rating_attrs", new TableInfo.Column("tv_rating_attrs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("bucket_id", new TableInfo.Column("bucket_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 4 for the four event indices. Each Index is a name, a unique flag and an
        // ordered column list, all of which must match createAllTables.
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(4);
        _indicesEvent.add(new TableInfo.Index("idx_event_station_id", false, Arrays.asList("amz_station_id")));
        _indicesEvent.add(new TableInfo.Index("idx_event_start_time", false, Arrays.asList("start_time")));
        _indicesEvent.add(new TableInfo.Index("idx_event_end_time", false, Arrays.asList("end_time")));
        _indicesEvent.add(new TableInfo.Index("idx_event_program_id", false, Arrays.asList("program_id")));
        final TableInfo _infoEvent = new TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(_db, "event");
        if (!_infoEvent.equals(_existingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "event(com.amazon.livetv.contentservice.db.entities.Event).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        // preview_program: twenty columns keyed by _id, with only _id, type and title marked NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsPreviewProgram = new HashMap<String, TableInfo.Column>(20);
        _columnsPreviewProgram.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("poster_url", new TableInfo.Column("poster_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("isLive", new TableInfo.Column("isLive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("start_time_utc_millis", new TableInfo.Column("start_time_utc_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("end_time_utc_millis", new TableInfo.Column("end_time_utc_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("duration_utc_millis", new TableInfo.Column("duration_utc_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("preview_video_inputId", new TableInfo.Column("preview_video_inputId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("preview_video_uri", new TableInfo.Column("preview_video_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("deeplink_uri", new TableInfo.Column("deeplink_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("up_next", new TableInfo.Column("up_next", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("interaction_count", new TableInfo.Column("interaction_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("original_air_date", new TableInfo.Column("original_air_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("original_air_time", new TableInfo.Column("original_air_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewProgram.put("weight", new TableInfo.Column("weight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreviewProgram = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreviewProgram = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreviewProgram = new TableInfo("preview_program", _columnsPreviewProgram, _foreignKeysPreviewProgram, _indicesPreviewProgram);
        final TableInfo _existingPreviewProgram = TableInfo.read(_db, "preview_program");
        if (!_infoPreviewProgram.equals(_existingPreviewProgram)) {
          return new RoomOpenHelper.ValidationResult(false, "preview_program(com.amazon.livetv.contentservice.db.entities.PreviewProgram).\n"
                  + " Expected:\n" + _infoPreviewProgram + "\n"
                  + " Found:\n" + _existingPreviewProgram);
        }
        // program: eighteen columns with the text prg_id as primary key.
        final HashMap<String, TableInfo.Column> _columnsProgram = new HashMap<String, TableInfo.Column>(18);
        _columnsProgram.put("prg_id", new TableInfo.Column("prg_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("short_description", new TableInfo.Column("short_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("img_poster", new TableInfo.Column("img_poster", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("img_bg", new TableInfo.Column("img_bg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("release_year", new TableInfo.Column("release_year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("release_date", new TableInfo.Column("release_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("invalid", new TableInfo.Column("invalid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("expiration_time", new TableInfo.Column("expiration_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is kept as the quoted SQL literal exactly as written in CREATE TABLE.
        // Changing the literal in only one of the two places fails validation.
        _columnsProgram.put("type_id", new TableInfo.Column("type_id", "TEXT", true, 0, "'amazon.live.item-type.unknown'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("show_id", new TableInfo.Column("show_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("season_id", new TableInfo.Column("season_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("season_number", new TableInfo.Column("season_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("episode_number", new TableInfo.Column("episode_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("genre_rank", new TableInfo.Column("genre_rank", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProgram = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProgram = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProgram = new TableInfo("program", _columnsProgram, _foreignKeysProgram, _indicesProgram);
        final TableInfo _existingProgram = TableInfo.read(_db, "program");
        if (!_infoProgram.equals(_existingProgram)) {
          return new RoomOpenHelper.ValidationResult(false, "program(com.amazon.livetv.contentservice.db.entities.Program).\n"
                  + " Expected:\n" + _infoProgram + "\n"
                  + " Found:\n" + _existingProgram);
        }
        // programdetailbucket: four columns and a text primary key, with no indices.
        final HashMap<String, TableInfo.Column> _columnsProgramDetailBucket = new HashMap<String, TableInfo.Column>(4);
        _columnsProgramDetailBucket.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgramDetailBucket.put("program_id", new TableInfo.Column("program_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgramDetailBucket.put("request_type", new TableInfo.Column("request_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgramDetailBucket.put("expiration", new TableInfo.Column("expiration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProgramDetailBucket = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProgramDetailBucket = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProgramDetailBucket = new TableInfo("programdetailbucket", _columnsProgramDetailBucket, _foreignKeysProgramDetailBucket, _indicesProgramDetailBucket);
        final TableInfo _existingProgramDetailBucket = TableInfo.read(_db, "programdetailbucket");
        if (!_infoProgramDetailBucket.equals(_existingProgramDetailBucket)) {
          return new RoomOpenHelper.ValidationResult(false, "programdetailbucket(com.amazon.livetv.contentservice.db.entities.ProgramDetailBucket).\n"
                  + " Expected:\n" + _infoProgramDetailBucket + "\n"
                  + " Found:\n" + _existingProgramDetailBucket);
        }
        // provider: twenty-three columns and a two-column primary key.
        final HashMap<String, TableInfo.Column> _columnsProvider = new HashMap<String, TableInfo.Column>(23);
        _columnsProvider.put("providerId", new TableInfo.Column("providerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("logoId", new TableInfo.Column("logoId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("providerRank", new TableInfo.Column("providerRank", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("providerRowId", new TableInfo.Column("providerRowId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("supportTvInputs", new TableInfo.Column("supportTvInputs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // qualifierId has primary-key position 2 and providerId position 1, mirroring PRIMARY
        // KEY(providerId, qualifierId). Swapping the positions would describe a different key and
        // fail against the file. Its default is the quoted empty-string literal.
        _columnsProvider.put("qualifierId", new TableInfo.Column("qualifierId", "TEXT", true, 2, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("supportedContent", new TableInfo.Column("supportedContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("eventRowId", new TableInfo.Column("eventRowId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("featureBlacklist", new TableInfo.Column("featureBlacklist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("appAsin", new TableInfo.Column("appAsin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("stationListUploadJitterMinutes", new TableInfo.Column("stationListUploadJitterMinutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("rowConfigs", new TableInfo.Column("rowConfigs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("providerName", new TableInfo.Column("providerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("providerBanner", new TableInfo.Column("providerBanner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // These three NOT NULL integers default to 0. Existing files must report the same default
        // text for validation to pass.
        _columnsProvider.put("displayMode", new TableInfo.Column("displayMode", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("displayModeLastSyncTime", new TableInfo.Column("displayModeLastSyncTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("previewDefaultMode", new TableInfo.Column("previewDefaultMode", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("previewSortOrder", new TableInfo.Column("previewSortOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("deeplinkIntent", new TableInfo.Column("deeplinkIntent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvider.put("attributes", new TableInfo.Column("attributes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProvider = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProvider = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProvider = new TableInfo("provider", _columnsProvider, _foreignKeysProvider, _indicesProvider);
        final TableInfo _existingProvider = TableInfo.read(_db, "provider");
        if (!_infoProvider.equals(_existingProvider)) {
          return new RoomOpenHelper.ValidationResult(false, "provider(com.amazon.livetv.contentservice.db.entities.Provider).\n"
                  + " Expected:\n" + _infoProvider + "\n"
                  + " Found:\n" + _existingProvider);
        }
        // provider_group: seven columns keyed by groupId. shouldDisplayChannelNum is the only
        // required non-key column.
        final HashMap<String, TableInfo.Column> _columnsProviderGroup = new HashMap<String, TableInfo.Column>(7);
        _columnsProviderGroup.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderGroup.put("channelSortOrder", new TableInfo.Column("channelSortOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderGroup.put("groupRank", new TableInfo.Column("groupRank", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderGroup.put("groupRowId", new TableInfo.Column("groupRowId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderGroup.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderGroup.put("shouldDisplayChannelNum", new TableInfo.Column("shouldDisplayChannelNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderGroup.put("rowConfigs", new TableInfo.Column("rowConfigs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProviderGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProviderGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProviderGroup = new TableInfo("provider_group", _columnsProviderGroup, _foreignKeysProviderGroup, _indicesProviderGroup);
        final TableInfo _existingProviderGroup = TableInfo.read(_db, "provider_group");
        if (!_infoProviderGroup.equals(_existingProviderGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "provider_group(com.amazon.livetv.contentservice.db.entities.ProviderGroup).\n"
                  + " Expected:\n" + _infoProviderGroup + "\n"
                  + " Found:\n" + _existingProviderGroup);
        }
        // provider_group_membership: surrogate key plus the groupId/providerId pair and one
        // nullable channelInclusion column.
        final HashMap<String, TableInfo.Column> _columnsProviderGroupMembership = new HashMap<String, TableInfo.Column>(4);
        _columnsProviderGroupMembership.put("provider_group_membership_id", new TableInfo.Column("provider_group_membership_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderGroupMembership.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderGroupMembership.put("providerId", new TableInfo.Column("providerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderGroupMembership.put("channelInclusion", new TableInfo.Column("channelInclusion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProviderGroupMembership = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProviderGroupMembership = new HashSet<TableInfo.Index>(1);
        // Unique flag true and columns in the order groupId then providerId, exactly as in its
        // CREATE UNIQUE INDEX; listing the columns in another order would be a different index.
        _indicesProviderGroupMembership.add(new TableInfo.Index("ux_provider_group_membership_groupId_providerId", true, Arrays.asList("groupId","providerId")));
        final TableInfo _infoProviderGroupMembership = new TableInfo("provider_group_membership", _columnsProviderGroupMembership, _foreignKeysProviderGroupMembership, _indicesProviderGroupMembership);
        final TableInfo _existingProviderGroupMembership = TableInfo.read(_db, "provider_group_membership");
        if (!_infoProviderGroupMembership.equals(_existingProviderGroupMembership)) {
          return new RoomOpenHelper.ValidationResult(false, "provider_group_membership(com.amazon.livetv.contentservice.db.entities.ProviderGroupMembership).\n"
                  + " Expected:\n" + _infoProviderGroupMembership + "\n"
                  + " Found:\n" + _existingProviderGroupMembership);
        }
        // recorded_programs: eight columns keyed by _id, with input_id also required.
        final HashMap<String, TableInfo.Column> _columnsRecordedPrograms = new HashMap<String, TableInfo.Column>(8);
        _columnsRecordedPrograms.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedPrograms.put("input_id", new TableInfo.Column("input_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedPrograms.put("program_id", new TableInfo.Column("program_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedPrograms.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedPrograms.put("start_time_utc_millis", new TableInfo.Column("start_time_utc_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedPrograms.put("end_time_utc_millis", new TableInfo.Column("end_time_utc_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedPrograms.put("recording_start_time_utc_millis", new TableInfo.Column("recording_start_time_utc_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedPrograms.put("recording_end_time_utc_millis", new TableInfo.Column("recording_end_time_utc_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordedPrograms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordedPrograms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordedPrograms = new TableInfo("recorded_programs", _columnsRecordedPrograms, _foreignKeysRecordedPrograms, _indicesRecordedPrograms);
        final TableInfo _existingRecordedPrograms = TableInfo.read(_db, "recorded_programs");
        if (!_infoRecordedPrograms.equals(_existingRecordedPrograms)) {
          return new RoomOpenHelper.ValidationResult(false, "recorded_programs(com.amazon.livetv.contentservice.db.entities.RecordedProgram).\n"
                  + " Expected:\n" + _infoRecordedPrograms + "\n"
                  + " Found:\n" + _existingRecordedPrograms);
        }
        // schedulebucket: six columns with a text key. end_time is nullable while start_time is
        // not.
        final HashMap<String, TableInfo.Column> _columnsScheduleBucket = new HashMap<String, TableInfo.Column>(6);
        _columnsScheduleBucket.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleBucket.put("amz_station_id", new TableInfo.Column("amz_station_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleBucket.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleBucket.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleBucket.put("expiration", new TableInfo.Column("expiration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleBucket.put("invalid", new TableInfo.Column("invalid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleBucket = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduleBucket = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduleBucket = new TableInfo("schedulebucket", _columnsScheduleBucket, _foreignKeysScheduleBucket, _indicesScheduleBucket);
        final TableInfo _existingScheduleBucket = TableInfo.read(_db, "schedulebucket");
        if (!_infoScheduleBucket.equals(_existingScheduleBucket)) {
          return new RoomOpenHelper.ValidationResult(false, "schedulebucket(com.amazon.livetv.contentservice.db.entities.ScheduleBucket).\n"
                  + " Expected:\n" + _infoScheduleBucket + "\n"
                  + " Found:\n" + _existingScheduleBucket);
        }
        // scheduled_recording: eight columns with the autoincrement key at primary-key position 1
        // and no indices.
        final HashMap<String, TableInfo.Column> _columnsScheduledRecording = new HashMap<String, TableInfo.Column>(8);
        _columnsScheduledRecording.put("scheduled_recording_primary_key", new TableInfo.Column("scheduled_recording_primary_key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledRecording.put("scheduled_recording_id", new TableInfo.Column("scheduled_recording_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledRecording.put("input_id", new TableInfo.Column("input_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledRecording.put("program_id", new TableInfo.Column("program_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledRecording.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledRecording.put("start_time_utc_millis", new TableInfo.Column("start_time_utc_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledRecording.put("end_time_utc_millis", new TableInfo.Column("end_time_utc_millis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledRecording.put("recording_rule_id", new TableInfo.Column("recording_rule_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduledRecording = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduledRecording = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduledRecording = new TableInfo("scheduled_recording", _columnsScheduledRecording, _foreignKeysScheduledRecording, _indicesScheduledRecording);
        final TableInfo _existingScheduledRecording = TableInfo.read(_db, "scheduled_recording");
        if (!_infoScheduledRecording.equals(_existingScheduledRecording)) {
          return new RoomOpenHelper.ValidationResult(false, "scheduled_recording(com.amazon.livetv.contentservice.db.entities.ScheduledRecording).\n"
                  + " Expected:\n" + _infoScheduledRecording + "\n"
                  + " Found:\n" + _existingScheduledRecording);
        }
        // station: thirty columns, the largest table, so the map is sized to 30. One non-unique
        // index follows.
        final HashMap<String, TableInfo.Column> _columnsStation = new HashMap<String, TableInfo.Column>(30);
        _columnsStation.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("tif_id", new TableInfo.Column("tif_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("tif_name", new TableInfo.Column("tif_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("attrs", new TableInfo.Column("attrs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Declared REAL, so this column compares as floating point rather than integer.
        _columnsStation.put("rank", new TableInfo.Column("rank", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("enhanced_logo", new TableInfo.Column("enhanced_logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("local_logo", new TableInfo.Column("local_logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("tsid_id", new TableInfo.Column("tsid_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("amz_id", new TableInfo.Column("amz_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("metadata_expiration_time", new TableInfo.Column("metadata_expiration_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("affiliate_callsign", new TableInfo.Column("affiliate_callsign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("affiliate_name", new TableInfo.Column("affiliate_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("channel_type", new TableInfo.Column("channel_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("service_type", new TableInfo.Column("service_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("external_id_type", new TableInfo.Column("external_id_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("external_id_value", new TableInfo.Column("external_id_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("playback_deep_link_uri", new TableInfo.Column("playback_deep_link_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("ranking_options", new TableInfo.Column("ranking_options", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("browsable", new TableInfo.Column("browsable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("searchable", new TableInfo.Column("searchable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("short_service_name", new TableInfo.Column("short_service_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("barker_channel_id", new TableInfo.Column("barker_channel_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("service_id", new TableInfo.Column("service_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("svl_id", new TableInfo.Column("svl_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("original_network_id", new TableInfo.Column("original_network_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStation = new HashSet<TableInfo.Index>(1);
        // Non-unique (flag false) single-column index on amz_id, named as in createAllTables.
        _indicesStation.add(new TableInfo.Index("idx_station_amz_id", false, Arrays.asList("amz_id")));
        final TableInfo _infoStation = new TableInfo("station", _columnsStation, _foreignKeysStation, _indicesStation);
        final TableInfo _existingStation = TableInfo.read(_db, "station");
        if (!_infoStation.equals(_existingStation)) {
          return new RoomOpenHelper.ValidationResult(false, "station(com.amazon.livetv.contentservice.db.entities.Station).\n"
                  + " Expected:\n" + _infoStation + "\n"
                  + " Found:\n" + _existingStation);
        }
        // station_external_id_map: four required columns and one unique index.
        final HashMap<String, TableInfo.Column> _columnsStationExternalIdMap = new HashMap<String, TableInfo.Column>(4);
        _columnsStationExternalIdMap.put("station_external_id_map_id", new TableInfo.Column("station_external_id_map_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationExternalIdMap.put("external_id_type", new TableInfo.Column("external_id_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationExternalIdMap.put("external_id_value", new TableInfo.Column("external_id_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationExternalIdMap.put("amazon_id", new TableInfo.Column("amazon_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStationExternalIdMap = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStationExternalIdMap = new HashSet<TableInfo.Index>(1);
        _indicesStationExternalIdMap.add(new TableInfo.Index("ux_station_external_id_map_external_id_type_external_id_value", true, Arrays.asList("external_id_type","external_id_value")));
        final TableInfo _infoStationExternalIdMap = new TableInfo("station_external_id_map", _columnsStationExternalIdMap, _foreignKeysStationExternalIdMap, _indicesStationExternalIdMap);
        final TableInfo _existingStationExternalIdMap = TableInfo.read(_db, "station_external_id_map");
        if (!_infoStationExternalIdMap.equals(_existingStationExternalIdMap)) {
          return new RoomOpenHelper.ValidationResult(false, "station_external_id_map(com.amazon.livetv.contentservice.db.entities.StationExternalIdMap).\n"
                  + " Expected:\n" + _infoStationExternalIdMap + "\n"
                  + " Found:\n" + _existingStationExternalIdMap);
        }
        // station_sync_status: three columns keyed by provider_id.
        final HashMap<String, TableInfo.Column> _columnsStationSyncStatus = new HashMap<String, TableInfo.Column>(3);
        _columnsStationSyncStatus.put("provider_id", new TableInfo.Column("provider_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is the quoted literal NO_HASH, matching the DEFAULT clause in CREATE TABLE.
        _columnsStationSyncStatus.put("station_hash", new TableInfo.Column("station_hash", "TEXT", true, 0, "'NO_HASH'", TableInfo.CREATED_FROM_ENTITY));
        _columnsStationSyncStatus.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStationSyncStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStationSyncStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStationSyncStatus = new TableInfo("station_sync_status", _columnsStationSyncStatus, _foreignKeysStationSyncStatus, _indicesStationSyncStatus);
        final TableInfo _existingStationSyncStatus = TableInfo.read(_db, "station_sync_status");
        if (!_infoStationSyncStatus.equals(_existingStationSyncStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "station_sync_status(com.amazon.livetv.contentservice.db.entities.StationSyncStatus).\n"
                  + " Expected:\n" + _infoStationSyncStatus + "\n"
                  + " Found:\n" + _existingStationSyncStatus);
        }
        // user_providers: eight columns. Five of them carry defaults that must match CREATE TABLE
        // text for text.
        final HashMap<String, TableInfo.Column> _columnsUserProviders = new HashMap<String, TableInfo.Column>(8);
        _columnsUserProviders.put("user_providers_id", new TableInfo.Column("user_providers_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProviders.put("providerId", new TableInfo.Column("providerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProviders.put("qualifierId", new TableInfo.Column("qualifierId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProviders.put("profile_id", new TableInfo.Column("profile_id", "TEXT", true, 0, "'device'", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProviders.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        // The default is held as the text "2147483647", Integer.MAX_VALUE written out, because
        // defaults are compared as SQL text rather than numbers.
        _columnsUserProviders.put("user_rank", new TableInfo.Column("user_rank", "INTEGER", true, 0, "2147483647", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProviders.put("user_sort_order", new TableInfo.Column("user_sort_order", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProviders.put("preview_state", new TableInfo.Column("preview_state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProviders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProviders = new HashSet<TableInfo.Index>(1);
        // Three-column unique index in the order providerId, qualifierId, profile_id.
        _indicesUserProviders.add(new TableInfo.Index("ux_user_providers_providerId_qualifierId_profile_id", true, Arrays.asList("providerId","qualifierId","profile_id")));
        final TableInfo _infoUserProviders = new TableInfo("user_providers", _columnsUserProviders, _foreignKeysUserProviders, _indicesUserProviders);
        final TableInfo _existingUserProviders = TableInfo.read(_db, "user_providers");
        if (!_infoUserProviders.equals(_existingUserProviders)) {
          return new RoomOpenHelper.ValidationResult(false, "user_providers(com.amazon.livetv.contentservice.db.entities.UserProvider).\n"
                  + " Expected:\n" + _infoUserProviders + "\n"
                  + " Found:\n" + _existingUserProviders);
        }
        // user_rank: six columns with a surrogate key. profile_id and user_rank have defaults.
        final HashMap<String, TableInfo.Column> _columnsUserRank = new HashMap<String, TableInfo.Column>(6);
        _columnsUserRank.put("user_rank_id", new TableInfo.Column("user_rank_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRank.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRank.put("profile_id", new TableInfo.Column("profile_id", "TEXT", true, 0, "'device'", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRank.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRank.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserRank.put("user_rank", new TableInfo.Column("user_rank", "INTEGER", true, 0, "2147483647", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserRank = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserRank = new HashSet<TableInfo.Index>(1);
        // The index column order is group_id, key, source, profile_id, which differs from the
        // order the columns are declared in. Only the index's own order has to match its CREATE
        // UNIQUE INDEX.
        _indicesUserRank.add(new TableInfo.Index("ux_user_rank_group_id_key_source_profile_id", true, Arrays.asList("group_id","key","source","profile_id")));
        final TableInfo _infoUserRank = new TableInfo("user_rank", _columnsUserRank, _foreignKeysUserRank, _indicesUserRank);
        final TableInfo _existingUserRank = TableInfo.read(_db, "user_rank");
        if (!_infoUserRank.equals(_existingUserRank)) {
          return new RoomOpenHelper.ValidationResult(false, "user_rank(com.amazon.livetv.contentservice.db.entities.UserRank).\n"
                  + " Expected:\n" + _infoUserRank + "\n"
                  + " Found:\n" + _existingUserRank);
        }
        // user_stations: nine columns. Four defaults and one unique index must line up with CREATE
        // TABLE.
        final HashMap<String, TableInfo.Column> _columnsUserStations = new HashMap<String, TableInfo.Column>(9);
        _columnsUserStations.put("user_stations_id", new TableInfo.Column("user_stations_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStations.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStations.put("profile_id", new TableInfo.Column("profile_id", "TEXT", true, 0, "'device'", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStations.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStations.put("last_tune_time", new TableInfo.Column("last_tune_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStations.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        // The -1 default here is distinct from the Integer.MAX_VALUE default used for user_rank in
        // the two tables above.
        _columnsUserStations.put("user_rank", new TableInfo.Column("user_rank", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStations.put("original_station_id", new TableInfo.Column("original_station_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStations.put("hashed_key", new TableInfo.Column("hashed_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserStations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserStations = new HashSet<TableInfo.Index>(1);
        _indicesUserStations.add(new TableInfo.Index("ux_user_stations_key_source_profile_id", true, Arrays.asList("key","source","profile_id")));
        final TableInfo _infoUserStations = new TableInfo("user_stations", _columnsUserStations, _foreignKeysUserStations, _indicesUserStations);
        final TableInfo _existingUserStations = TableInfo.read(_db, "user_stations");
        if (!_infoUserStations.equals(_existingUserStations)) {
          return new RoomOpenHelper.ValidationResult(false, "user_stations(com.amazon.livetv.contentservice.db.entities.UserStation).\n"
                  + " Expected:\n" + _infoUserStations + "\n"
                  + " Found:\n" + _existingUserStations);
        }
        // Last table checked: two required text columns keyed by providerId.
        final HashMap<String, TableInfo.Column> _columnsPublishedAlexaCapabilities = new HashMap<String, TableInfo.Column>(2);
        _columnsPublishedAlexaCapabilities.put("providerId", new TableInfo.Column("providerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublishedAlexaCapabilities.put("inputIds", new TableInfo.Column("inputIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPublishedAlexaCapabilities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPublishedAlexaCapabilities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPublishedAlexaCapabilities = new TableInfo("published_alexa_capabilities", _columnsPublishedAlexaCapabilities, _foreignKeysPublishedAlexaCapabilities, _indicesPublishedAlexaCapabilities);
        final TableInfo _existingPublishedAlexaCapabilities = TableInfo.read(_db, "published_alexa_capabilities");
        if (!_infoPublishedAlexaCapabilities.equals(_existingPublishedAlexaCapabilities)) {
          return new RoomOpenHelper.ValidationResult(false, "published_alexa_capabilities(com.amazon.livetv.contentservice.db.entities.PublishedAlexaCapability).\n"
                  + " Expected:\n" + _infoPublishedAlexaCapabilities + "\n"
                  + " Found:\n" + _existingPublishedAlexaCapabilities);
        }
        // Reached only when all nineteen tables matched; the null message marks success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "eb2869cdc3d022e627f55726cf1bc288", "27268a98d3e0c95c279c5371e3616bc0");
    // Passes the context and file name from the DatabaseConfiguration. Per the
    // SupportSQLiteOpenHelper contract, a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is taken from the DatabaseConfiguration, so this class does not depend on any
    // particular SQLite binding.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // May open or create the file, which runs the helper callbacks built in createOpenHelper
    // before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through RoomDatabase rather than _db, so the invalidation tracker syncs its triggers
      // before the deletes and can notify observers when the transaction ends.
      super.beginTransaction();
      // No foreign keys are declared, so the order of these deletes does not matter. An exception
      // in any of them skips setTransactionSuccessful, and endTransaction then rolls back all of
      // them.
      _db.execSQL("DELETE FROM `card_refresh_record`");
      _db.execSQL("DELETE FROM `channel_extension`");
      _db.execSQL("DELETE FROM `event`");
      _db.execSQL("DELETE FROM `preview_program`");
      _db.execSQL("DELETE FROM `program`");
      _db.execSQL("DELETE FROM `programdetailbucket`");
      _db.execSQL("DELETE FROM `provider`");
      _db.execSQL("DELETE FROM `provider_group`");
      _db.execSQL("DELETE FROM `provider_group_membership`");
      _db.execSQL("DELETE FROM `recorded_programs`");
      _db.execSQL("DELETE FROM `schedulebucket`");
      _db.execSQL("DELETE FROM `scheduled_recording`");
      _db.execSQL("DELETE FROM `station`");
      _db.execSQL("DELETE FROM `station_external_id_map`");
      _db.execSQL("DELETE FROM `station_sync_status`");
      _db.execSQL("DELETE FROM `user_providers`");
      _db.execSQL("DELETE FROM `user_rank`");
      _db.execSQL("DELETE FROM `user_stations`");
      _db.execSQL("DELETE FROM `published_alexa_capabilities`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether the deletes committed or rolled back. It also lets Room's invalidation
      // handling see the end of the transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller already had an outer transaction
      // open, inTransaction is still true here and the vacuum is skipped instead of failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "card_refresh_record","channel_extension","event","preview_program","program","programdetailbucket","provider","provider_group","provider_group_membership","recorded_programs","schedulebucket","scheduled_recording","station","station_external_id_map","station_sync_status","user_providers","user_rank","user_stations","published_alexa_capabilities");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PublishedAlexaCapabilitiesDao.class, PublishedAlexaCapabilitiesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NonHiddenStationInputIdDao.class, NonHiddenStationInputIdDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BasicStationDao.class, BasicStationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StationsByKeyDao.class, StationsByKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelExtensionDao.class, ChannelExtensionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public PublishedAlexaCapabilitiesDao getPublishedAlexaCapabilitiesDao() {
    if (_publishedAlexaCapabilitiesDao != null) {
      return _publishedAlexaCapabilitiesDao;
    } else {
      synchronized(this) {
        if(_publishedAlexaCapabilitiesDao == null) {
          _publishedAlexaCapabilitiesDao = new PublishedAlexaCapabilitiesDao_Impl(this);
        }
        return _publishedAlexaCapabilitiesDao;
      }
    }
  }

  @Override
  public StationsByKeyDao getStationsByKeyDao() {
    if (_stationsByKeyDao != null) {
      return _stationsByKeyDao;
    } else {
      synchronized(this) {
        if(_stationsByKeyDao == null) {
          _stationsByKeyDao = new StationsByKeyDao_Impl(this);
        }
        return _stationsByKeyDao;
      }
    }
  }

  @Override
  public ChannelExtensionDao getChannelExtensionDao() {
    if (_channelExtensionDao != null) {
      return _channelExtensionDao;
    } else {
      synchronized(this) {
        if(_channelExtensionDao == null) {
          _channelExtensionDao = new ChannelExtensionDao_Impl(this);
        }
        return _channelExtensionDao;
      }
    }
  }
}
