/*
 * Splits caller-supplied channel rows into two sets of ContentValues. One set is for the TIF
 * extension table: external IDs, plus genre and attribute lists filtered through
 * TifExtensionHelper and stored as CSV. The other is for the user station table: only the favorite
 * flag, keyed by channel ID. Both constructors fill the same three collections through the two
 * private extract methods. They then add every user-station channel ID to the valid-ID set, so it
 * holds each distinct channel with at least one value. The getters only read that state after
 * construction.
 */
package com.amazon.livetv.contentservice.tifextension.utils;

import android.content.ContentValues;
import android.util.Log;

import com.amazon.livetv.contentservice.db.ContractUtils;
import com.amazon.livetv.contentservice.tifextension.TifExtensionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extract ContentValues supported by the TIF extension and user station tables
 */
public class TifExtensionValuesWrapper {

    /**
     * Distinct channel IDs that produced values for either table. sizeValidValues reports its
     * size, so two rows for the same channel count once.
     */
    private Set<Long> mValidChIds;
    private List<ContentValues> mTifExtValues;
    /**
     * Keyed by channel ID, so when two input rows carry favorite for the same channel, the later
     * row replaces the earlier one. Both rows' TIF values still stay in the list.
     */
    private Map<Long, ContentValues> mUserStationValuesMap;
    private String mCallingPackage;

    /**
     * Generate ContentValues from ContentValues[] for insertion/update
     * @param callingPackageName
     *      Name of the calling package
     * @param contentValuesArray
     *      ContentValues array from caller
     */
    public TifExtensionValuesWrapper(String callingPackageName, ContentValues[] contentValuesArray) {
        mCallingPackage = callingPackageName;
        mValidChIds = new HashSet<>();
        mTifExtValues = new ArrayList<>();
        mUserStationValuesMap = new HashMap<>();
        // Rows are checked in array order. A row that fails any check below is logged with its
        // index and skipped without affecting other rows. An empty array leaves all collections
        // empty.
        for (int index = 0; index < contentValuesArray.length; index++) {
            ContentValues contentValues = contentValuesArray[index];
            if (contentValues == null) {
                Log.e("TifExtValWrapper", "Skip null ContentValues");
                continue;
            }

            if (!contentValues.containsKey("channel_id") ||
                    !contentValues.containsKey("input_id")) {
                // Skip partner or user provided incomplete database field
                Log.e("TifExtValWrapper", "Missing channelId or inputId. Skip extracting db value index " + index);
                continue;
            }

            // getAsLong yields null when the stored value cannot be read as a long, so a present
            // but non-numeric channel_id is skipped here as well.
            Long channelIdValue = contentValues.getAsLong("channel_id");
            if (channelIdValue == null) {
                Log.e("TifExtValWrapper", "Invalid channelId. Skip extracting db value index " + index);
                continue;
            }
            long channelId = channelIdValue;
            // Passing true makes each extracted row carry channel_id, input_id and the calling
            // package, since it goes into the list as a standalone row.
            ContentValues tifSupportedValues = extractTifExtensionValues(contentValues, true);
            // Worked example: rows {channel_id 5, genre} and {channel_id 5, favorite} give one TIF
            // row, one map entry and a valid-ID set of {5}, so sizeValidValues returns 1.
            if (tifSupportedValues.size() > 0) {
                mTifExtValues.add(tifSupportedValues);
                mValidChIds.add(channelId);
            }

            ContentValues userStationValues = extractUserStationValues(contentValues);
            if (userStationValues.size() > 0) {
                mUserStationValuesMap.put(channelId, userStationValues);
            }
        }
        // Runs after the loop so that channels with only a favorite value are also counted as
        // valid.
        mValidChIds.addAll(mUserStationValuesMap.keySet());
    }

    /**
     * Generate ContentValues for single query
     * @param callingPackageName
     *        Name of the calling package
     * @param contentValues
     *        ContentValues from caller
     * @param selectedId
     *        The ID of the channel the values belong to.
     */
    public TifExtensionValuesWrapper(String callingPackageName, ContentValues contentValues,
            long selectedId) {
        mCallingPackage = callingPackageName;
        mValidChIds = new HashSet<>();
        mTifExtValues = new ArrayList<>();
        mUserStationValuesMap = new HashMap<>();
        // Passing false leaves channel_id, input_id and package_name out of the TIF row. The row
        // is tied to selectedId instead, so the input values need not carry those keys.
        ContentValues tifSupportedValues = extractTifExtensionValues(contentValues, false);
        if (tifSupportedValues.size() > 0) {
            mTifExtValues.add(tifSupportedValues);
            mValidChIds.add(selectedId);
        }

        ContentValues userStationValues = extractUserStationValues(contentValues);
        if (userStationValues.size() > 0) {
            mUserStationValuesMap.put(selectedId, userStationValues);
        }

        mValidChIds.addAll(mUserStationValuesMap.keySet());
    }

    /**
     * Return a ContentValues array of values that supported by TIF Extension
     */
    public ContentValues[] getTifExtTableValues() {
        // toArray fills this exactly sized array and returns it, so an empty list gives a
        // zero-length array rather than null.
        ContentValues[] contentValues = new ContentValues[mTifExtValues.size()];
        return mTifExtValues.toArray(contentValues);
    }

    /**
     * Return a mapping of channel ID to its ContentValues saved to user station table
     */
    public Map<Long, ContentValues> getUserStationTableValues() {
        // Returns the wrapper's own map rather than a copy, so changes made by the caller are seen
        // by later calls.
        return mUserStationValuesMap;
    }

    /**
     * @return true if contains user station table values
     */
    public boolean hasUserStationTableValues() {
        return !mUserStationValuesMap.isEmpty();
    }

    /**
     * @return true if contains tif extension table values
     */
    public boolean hasTifExtTableValues() {
        return !mTifExtValues.isEmpty();
    }

    /**
     * @return size of valid values that should be written into table
     */
    public int sizeValidValues() {
        return mValidChIds.size();
    }

    private ContentValues extractTifExtensionValues(ContentValues contentValues,
            boolean writeId) {
        ContentValues tifSupportedValues = new ContentValues();
        Set<String> contentKeys = contentValues.keySet();
        // Keys other than the four handled below fall through the switch and are dropped.
        for (String key : contentKeys) {
            switch (key) {
                case "external_id_type":
                case "external_id_value":
                    tifSupportedValues.put(key, contentValues.getAsString(key));
                    break;

                case "genre": {
                    // Only genres the helper returns survive. When none do, no genre key is
                    // written, so an unsupported genre alone does not make the row count.
                    Set<String> genres =
                            TifExtensionHelper.extractTifExtensionGenre(
                                    contentValues.getAsString("genre"));
                    if (!genres.isEmpty()) {
                        String encodedGenre = ContractUtils.encodeToCsv(new ArrayList<>(genres));
                        tifSupportedValues.put("genre", encodedGenre);
                    }
                    break;
                }

                case "attribute": {
                    Set<String> attributes = TifExtensionHelper.extractTifExtensionAttributes(
                            contentValues.getAsString("attribute"));
                    if (!attributes.isEmpty()) {
                        String encodedAttribute = ContractUtils.encodeToCsv(new ArrayList<>
                                (attributes));
                        tifSupportedValues.put("attribute",
                                encodedAttribute);
                    }
                    break;
                }
            }
        }

        // The ID keys are added only after something was extracted, so a row holding only
        // identifiers stays empty and is not stored.
        if (tifSupportedValues.size() > 0 && writeId) {
            tifSupportedValues.put("channel_id", contentValues.getAsLong("channel_id"));
            tifSupportedValues.put("input_id", contentValues.getAsString("input_id"));
            tifSupportedValues.put("package_name", mCallingPackage);
        }

        return tifSupportedValues;
    }

    private ContentValues extractUserStationValues(ContentValues contentValues) {
        ContentValues userStationValues = new ContentValues();
        // Only the favorite key is read, so a row without it yields an empty result and no user
        // station entry.
        if (contentValues.containsKey("favorite")) {
            userStationValues.put("favorite",
                    contentValues.getAsBoolean("favorite"));
        }

        return userStationValues;
    }
}
