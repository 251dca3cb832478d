/*
 * Defines the Room database with three DAO accessors, plus a builder extension that registers a
 * callback and the full migration set. Versions 6 through 66 reach Room by single steps delegated
 * to the legacy DatabaseOpener, Room-era classes carry 66 to 75, and versions 75 through 84 each
 * downgrade straight to 74. The callback seeds provider configurations when the database is first
 * created and sets foreign keys, write-ahead logging and synchronous mode on every open.
 */
package com.amazon.livetv.contentservice.db

import android.content.Context
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.amazon.livetv.contentservice.capability.PublishedAlexaCapabilitiesDao
import com.amazon.livetv.contentservice.db.dao.StationsByKeyDao
import com.amazon.livetv.contentservice.db.migrations.AddSvlColumn73to74
import com.amazon.livetv.contentservice.db.migrations.AddTagColumn72to73
import com.amazon.livetv.contentservice.db.migrations.CopyPrimeVideoData74to75
import com.amazon.livetv.contentservice.db.migrations.DowngradeMigrationFactory
import com.amazon.livetv.contentservice.db.migrations.DropDeviceStations68To69
import com.amazon.livetv.contentservice.db.migrations.PublishedAlexaCapabilitiesMigration69to70
import com.amazon.livetv.contentservice.db.migrations.RemoveShortcutChannels70to71
import com.amazon.livetv.contentservice.db.migrations.RoomCompliantMigration67To68
import com.amazon.livetv.contentservice.db.migrations.RoomPreStepMigration66To67
import com.amazon.livetv.contentservice.db.migrations.UpdateStationKey71to72
import com.amazon.livetv.contentservice.provider.GcsProviderConfigurationDao
import com.amazon.livetv.contentservice.provider.LocalProviderConfigurationsRepository
import com.amazon.livetv.contentservice.provider.ProviderConfiguration
import com.amazon.livetv.contentservice.utils.FeatureSetFilter
import com.amazon.livetv.livedeviceservice.db.dao.ChannelExtensionDao
import dagger.Lazy

abstract class GordonDatabase : RoomDatabase() {

    abstract fun getPublishedAlexaCapabilitiesDao(): PublishedAlexaCapabilitiesDao

    abstract fun getStationsByKeyDao(): StationsByKeyDao

    abstract fun getChannelExtensionDao(): ChannelExtensionDao
}

fun RoomDatabase.Builder<GordonDatabase>.addLegacyDatabaseOpener(
    context: Context,
    databaseOpener: DatabaseOpener,
    defaultProviderConfigurations: List<ProviderConfiguration>,
    featureSetFilter: Lazy<FeatureSetFilter>,
    localProviderConfigurationsRepository: LocalProviderConfigurationsRepository
): RoomDatabase.Builder<GordonDatabase> {
    // The migration list is spread into the vararg of addMigrations, and the same builder is
    // returned so callers can keep chaining.
    return addCallback(unmanagedSchemaCallback(defaultProviderConfigurations, featureSetFilter, localProviderConfigurationsRepository))
        .addMigrations(
            *generateMigrations(context, databaseOpener).toTypedArray()
        )
}

private fun generateMigrations(context: Context, databaseOpener: DatabaseOpener): List<Migration> {
    // Together these steps form an unbroken upgrade chain from 6 to 75, which Room follows from
    // whatever version is stored on disk.
    return generateMigrationsBeforeRoomAdoption(databaseOpener) +
        generateDowngradeMigrations(context) +
        RoomPreStepMigration66To67 +
        RoomCompliantMigration67To68(context) +
        DropDeviceStations68To69(context) +
        PublishedAlexaCapabilitiesMigration69to70(context) +
        RemoveShortcutChannels70to71(context) +
        UpdateStationKey71to72(context) +
        AddTagColumn72to73(context) +
        AddSvlColumn73to74(context) +
        CopyPrimeVideoData74to75()
}

// Versions 6..66 are upgraded step by step through the legacy opener
private fun generateMigrationsBeforeRoomAdoption(databaseOpener: DatabaseOpener): List<Migration> {
    // Because until excludes 66, this builds 60 migrations, 6→7 through 65→66, handing off to
    // RoomPreStepMigration66To67.
    return (6 until 66).map { fromVersion ->
        object : Migration(fromVersion, fromVersion + 1) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // startVersion and endVersion are this Migration's own bounds, so the opener
                // always gets a one-step range such as 6 to 7.
                databaseOpener.onUpgrade(
                    database,
                    startVersion,
                    endVersion
                )
            }
        }
    }
}

// Downgrades from versions 75..84 back to 74
private fun generateDowngradeMigrations(context: Context): List<Migration> {
    val migrationFactory = DowngradeMigrationFactory(context)
    // fromVersion + 74 maps 1..10 to 75..84; each migration jumps to 74 in one step instead of
    // chaining through intermediate versions.
    return (1..10).map { fromVersion ->
        migrationFactory.createMigration(fromVersion + 74, 74)
    }
}

private fun unmanagedSchemaCallback(
    providerConfigurations: List<ProviderConfiguration>,
    featureSetFilter: Lazy<FeatureSetFilter>,
    localProviderConfigurationsRepository: LocalProviderConfigurationsRepository,
): RoomDatabase.Callback = object : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
        // Room calls onCreate only when the database file is newly created, so provider
        // configurations are seeded on fresh installs and not after migrations.
        GcsProviderConfigurationDao(db, featureSetFilter, localProviderConfigurationsRepository).updateProviderConfigurations(providerConfigurations, emptyList())
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        super.onOpen(db)
        // onOpen runs on every open, after any create or migration, so these connection settings
        // are applied each time.
        db.setForeignKeyConstraintsEnabled(true)
        db.enableWriteAheadLogging()
        // With write-ahead logging, NORMAL syncs less often than FULL while keeping the database
        // file consistent after a crash.
        db.execSQL("PRAGMA synchronous = NORMAL")
    }
}
