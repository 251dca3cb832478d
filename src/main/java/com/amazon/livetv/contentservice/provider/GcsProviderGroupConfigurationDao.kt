package com.amazon.livetv.contentservice.provider

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import androidx.sqlite.db.SupportSQLiteDatabase

import com.amazon.livetv.contentservice.db.extensions.insertWithOnConflict
import com.amazon.livetv.contentservice.db.extensions.query
import com.amazon.tv.livetv.utils.logInfo

/**
 * Object for interacting with provider group configurations database.
 */
class GcsProviderGroupConfigurationDao(
  private val mDb: SupportSQLiteDatabase,
) :
  ProviderGroupConfigurationDao {

  private val mListeners = mutableListOf<OnProviderGroupConfigurationsChangedListener>()

  /**
   * Get provider group configs in the database and group them by groupId.
   */
  override fun getProviderGroupConfigurations(): Map<String, ProviderGroupConfiguration> {
    // Keyed by groupId, so if several rows share a groupId, the last row read replaces the earlier
    // ones.
    val map = mutableMapOf<String, ProviderGroupConfiguration>()
    mDb.query(
      "provider_group",
      PROVIDER_GROUP_CONFIGURATION_PROJECTION,
      null, null, null,
      null, null,
    ).use {
      while (it.moveToNext()) {
        // Column indexes follow the order of PROVIDER_GROUP_CONFIGURATION_PROJECTION; reordering
        // that array means changing these indexes too.
        val config = ProviderGroupConfiguration(
          groupId = it.getString(0),
          channelSortOrder = ProviderConfiguration.SortOrder.from(it.getInt(1)),
          displayName = it.getString(2),
          groupRank = it.getInt(3),
          groupRowId = it.getString(4),
          shouldDisplayChannelNum = it.getInt(5) == 1,
          rowConfigs = ProviderUtil.decodeRowConfigs(it.getString(6)),
        )
        map[config.groupId] = config
      }
    }
    return map
  }

  /**
   * Update the provider group configurations in the database.
   * If a config already exists, replace it, otherwise add the new config.
   * Delete any groupIds in toDelete even if no configuration exists for the id.
   *
   * @param toAddOrUpdate collection of provider group configurations to add or update.
   * @param toDelete collection of provider group configurations to delete.
   */
  override fun updateProviderGroupConfigurations(
    toAddOrUpdate: Collection<ProviderGroupConfiguration>,
    toDelete: Collection<ProviderGroupConfiguration>,
  ) {
    // Update database
    logInfo { "Updating providers on the database. Add/Update: $toAddOrUpdate, Delete: $toDelete" }
    // All inserts and deletes commit together. If any step throws, endTransaction runs without
    // setTransactionSuccessful and the whole batch is rolled back.
    mDb.beginTransaction()
    try {
      for (config in toAddOrUpdate) {
        val contentValues = createContentValuesForConfigProviderGroup(config)
        // With CONFLICT_REPLACE, a row that clashes on a unique key is replaced instead of failing
        // the transaction.
        mDb.insertWithOnConflict(
          "provider_group", null, contentValues,
          SQLiteDatabase.CONFLICT_REPLACE,
        )
      }

      // Deletes run after the inserts, so a groupId present in both collections ends up removed.
      for (config in toDelete) {
        mDb.delete(
          "provider_group", "groupId=?",
          arrayOf(config.groupId),
        )
      }
      mDb.setTransactionSuccessful()
    } finally {
      mDb.endTransaction()
    }

    // Reached only after a successful commit; an exception propagates out of the finally block and
    // listeners are not notified.
    notifyListeners()
    logInfo { "Finish update!" }
  }

  /**
   * Duplicate registrations are ignored, so each listener is called once per update.
   */
  override fun addListener(listener: OnProviderGroupConfigurationsChangedListener) {
    if (!mListeners.contains(listener)) {
      mListeners += listener
    }
  }

  private fun notifyListeners() {
    for (listener in mListeners) {
      listener.onChanged()
    }
  }

  companion object {
    private val PROVIDER_GROUP_CONFIGURATION_PROJECTION = arrayOf(
      "groupId",
      "channelSortOrder",
      "displayName",
      "groupRank",
      "groupRowId",
      "shouldDisplayChannelNum",
      "rowConfigs",
    )

    private fun createContentValuesForConfigProviderGroup(config: ProviderGroupConfiguration): ContentValues {
      return ContentValues().apply {
        put("groupId", config.groupId)
        put("channelSortOrder", config.channelSortOrder.value)
        put("displayName", config.displayName)
        put("groupRank", config.groupRank)
        put("groupRowId", config.groupRowId)
        // Stored as 1 or 0; the reader treats only 1 as true.
        put("shouldDisplayChannelNum", if (config.shouldDisplayChannelNum) 1 else 0)
        put("rowConfigs", ProviderUtil.encodeRowConfigs(config.rowConfigs))
      }
    }
  }
}
