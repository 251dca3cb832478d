/*
 * Builds the text key that identifies a station, and creates the station table along with an index
 * on amz_id. buildStationKey(TifStation, ...) picks one of four key shapes from the channel type
 * and device checks, then delegates to the string builders below. The checks are tested in order
 * and the first match wins. The three-string builder joins two attributes with a comma, falling
 * back to a default when both are empty. The DVB builder joins four parts with no fallback.
 */
package com.amazon.livetv.contentservice.db;

import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.sync.TifStation;
import com.amazon.livetv.contentservice.utils.TIFUtils;
import com.amazon.tv.livetv.device.datasource.BuiltInInfoDataSource;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import org.apache.commons.lang.StringUtils;

public class StationContract {
    private static final String TAG = StationContract.class.getSimpleName();

    public static String buildStationKey(TifStation tifStation,
                                         BuiltInInfoDataSource builtInInfoDataSource,
                                         SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
        // Order matters here. A DVB channel on a device that passes both this check and the GB
        // check below gets the four-part key, because this branch returns first.
        if (TIFUtils.isDVBChannel(tifStation.getChannelType()) && (builtInInfoDataSource.isBuildInMtk() || smartTvDeviceInfoRepository.isEUMtkFos8Device())) {
            // No part is checked for emptiness. A null svlId prints as the text null, for example
            // "1,2,3,null".
            return StationContract.buildDVBStationKey(tifStation.getOriginalNetworkId(),
                    tifStation.getServiceId(), String.valueOf(tifStation.getTsid()),
                    tifStation.getSvlId());
        }
        if (TIFUtils.isDVBChannel(tifStation.getChannelType()) && smartTvDeviceInfoRepository.isGBSmartTv()) {
            // Keys by original network id and service id. The TIF id text is used only when both
            // of those are empty.
            return StationContract.buildStationKey(tifStation.getOriginalNetworkId(), tifStation.getServiceId(), String.valueOf(tifStation.getTifId()));
        }
        if (TIFUtils.isOTTChannel(tifStation.getChannelType())) {
            // Keys by name alone with an empty second part, so the key is the name plus a trailing
            // comma, for example "News,". If the name is empty too, the key falls back to the TIF
            // id text.
            return StationContract.buildStationKey(tifStation.getName(), "", String.valueOf(tifStation.getTifId()));
        }
        // Every other channel keys by name and number. For example, name "News" and number "5"
        // give "News,5".
        return StationContract.buildStationKey(tifStation.getName(), tifStation.getNumber(), String.valueOf(tifStation.getTifId()));
    }

    /**
     * Returns defaultValue only when both attributes are null or empty by StringUtils.isEmpty. If
     * only one is empty, the comma still appears, and a null attribute prints as null, so (null,
     * "5", x) gives "null,5".
     */
    public static String buildStationKey(String firstAttribute, String secondAttribute, String defaultValue) {
        if (StringUtils.isEmpty(firstAttribute) && StringUtils.isEmpty(secondAttribute)) {
            Log.w(TAG, "buildStationKey - First Attribute and Second Attribute are null - using default");
            return defaultValue;
        }

        return String.format("%s,%s", firstAttribute, secondAttribute);
    }

    public static String buildDVBStationKey(String originalNetworkId, String serviceId, String transportStreamId, String svlId) {
        return String.format("%s,%s,%s,%s", originalNetworkId, serviceId, transportStreamId, svlId);
    }

    /**
     * uid is INTEGER PRIMARY KEY, which in SQLite makes it an alias for the rowid. Several columns
     * are NOT NULL with no default, so every insert must supply them; key and amz_id may be NULL.
     */
    public static void createTable(final SupportSQLiteDatabase db) {
        // Create a table to hold the stations.
        db.execSQL("CREATE TABLE " + "station" + " ("
                + "tif_id" + " INTEGER,"
                + "source" + " TEXT NOT NULL,"
                + "key" + " TEXT,"
                + "name" + " TEXT NOT NULL,"
                + "tif_name" + " TEXT,"
                + "attrs" + " TEXT NULL,"
                + "number" + " TEXT NOT NULL,"
                + "rank" + " REAL NULL,"
                + "enhanced_logo" + " TEXT NULL,"
                + "local_logo" + " TEXT NULL,"
                + "tsid_id" + " INTEGER NULL,"
                + "amz_id" + " TEXT,"
                + "metadata_expiration_time" + " INTEGER NOT NULL,"
                + "affiliate_callsign" + " TEXT NULL,"
                + "affiliate_name" + " TEXT NULL,"
                + "channel_type" + " TEXT NOT NULL,"
                + "service_type" + " TEXT NOT NULL,"
                + "external_id_type" + " TEXT NULL,"
                + "external_id_value" + " TEXT NULL,"
                + "playback_deep_link_uri" + " TEXT NULL,"
                + "genres" + " TEXT NULL,"
                + "ranking_options" + " TEXT NULL,"
                + "browsable" + " INTEGER NOT NULL,"
                + "searchable" + " INTEGER NOT NULL,"
                + "short_service_name" + " TEXT NULL,"
                + "barker_channel_id" + " INTEGER NOT NULL,"
                + "service_id" + " TEXT NULL,"
                + "original_network_id" + " TEXT NULL,"
                + "svl_id" + " TEXT NULL,"
                + "uid" + " INTEGER PRIMARY KEY" +
                ");");

        // Indexes amz_id, the column that the dangling-bucket join in ScheduleBucketDAO matches
        // against amz_station_id.
        db.execSQL("CREATE INDEX " + "idx_station_amz_id" + " ON "
                + "station" + "(" + "amz_id" + ");");
    }
}
