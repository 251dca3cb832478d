/*
 * Converts content-rating codes from schedule data into enum constants and back for Jackson. Each
 * constant carries one or more accepted codes, and the static block registers every one of them in
 * a shared lookup map, so several spellings can lead to the same constant while getValue always
 * writes the first. fromValue resolves a single code and mapValue resolves an array of candidates.
 * Both log an Android warning and return UNKNOWN when nothing matches, and both return null for
 * null input.
 */
package com.amazon.livetv.contentservice.sync.svc.enums;

import android.util.Log;

import com.amazon.livetv.contentservice.utils.SerializableEnum;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public enum EpgTvRating implements SerializableEnum {
    /**
     * Constants with two codes accept either one on input: "US_TV_G" and "TVG" both resolve to
     * TVG, but serializing TVG always produces "TVG".
     */
    TVG("TVG", "US_TV_G"),
    TV14("TV14", "US_TV_14"),
    TVMA("TVMA", "US_TV_MA"),
    TVPG("TVPG", "US_TV_PG"),
    TVY("TVY", "US_TV_Y"),
    TVY7("TVY7", "US_TV_Y7"),
    TVY7FV("TVY7FV", "US_TV_Y7FV"),

    /**
     * From here on each constant accepts a single code equal to its own name.
     */
    G("G"),
    PG("PG"),
    PG13("PG13"),
    R("R"),
    NC17("NC17"),
    NR("NR"),

    RTG_CAN_01_01("RTG_CAN_01_01"),
    RTG_CAN_01_02("RTG_CAN_01_02"),
    RTG_CAN_01_03("RTG_CAN_01_03"),
    RTG_CAN_01_04("RTG_CAN_01_04"),
    RTG_CAN_01_05("RTG_CAN_01_05"),
    RTG_CAN_01_06("RTG_CAN_01_06"),
    RTG_CAN_01_07("RTG_CAN_01_07"),
    RTG_CAN_01_08("RTG_CAN_01_08"),
    RTG_CAN_01_09("RTG_CAN_01_09"),
    RTG_CAN_02_01("RTG_CAN_02_01"),
    RTG_CAN_02_02("RTG_CAN_02_02"),
    RTG_CAN_02_03("RTG_CAN_02_03"),
    RTG_CAN_02_04("RTG_CAN_02_04"),
    RTG_CAN_02_05("RTG_CAN_02_05"),
    RTG_CAN_02_06("RTG_CAN_02_06"),
    RTG_CAN_02_07("RTG_CAN_02_07"),
    RTG_CAN_03_01("RTG_CAN_03_01"),
    RTG_CAN_03_02("RTG_CAN_03_02"),
    RTG_CAN_03_03("RTG_CAN_03_03"),
    RTG_CAN_03_04("RTG_CAN_03_04"),
    RTG_CAN_03_05("RTG_CAN_03_05"),
    RTG_CAN_03_06("RTG_CAN_03_06"),
    RTG_CAN_03_07("RTG_CAN_03_07"),
    RTG_CAN_04_01("RTG_CAN_04_01"),
    RTG_CAN_04_02("RTG_CAN_04_02"),
    RTG_CAN_04_03("RTG_CAN_04_03"),
    RTG_CAN_04_04("RTG_CAN_04_04"),
    RTG_CAN_04_05("RTG_CAN_04_05"),
    RTG_CAN_04_06("RTG_CAN_04_06"),
    RTG_CAN_04_07("RTG_CAN_04_07"),
    RTG_CAN_04_08("RTG_CAN_04_08"),
    RTG_CAN_04_09("RTG_CAN_04_09"),
    RTG_CAN_05_01("RTG_CAN_05_01"),
    RTG_CAN_05_02("RTG_CAN_05_02"),
    RTG_CAN_05_03("RTG_CAN_05_03"),
    RTG_CAN_05_04("RTG_CAN_05_04"),
    RTG_CAN_05_05("RTG_CAN_05_05"),
    RTG_CAN_05_06("RTG_CAN_05_06"),
    RTG_CAN_05_07("RTG_CAN_05_07"),
    RTG_CAN_06_01("RTG_CAN_06_01"),
    RTG_CAN_06_02("RTG_CAN_06_02"),
    RTG_CAN_06_03("RTG_CAN_06_03"),
    RTG_CAN_06_04("RTG_CAN_06_04"),
    RTG_CAN_06_05("RTG_CAN_06_05"),
    RTG_CAN_06_06("RTG_CAN_06_06"),
    RTG_CAN_06_07("RTG_CAN_06_07"),
    RTG_CAN_06_08("RTG_CAN_06_08"),
    RTG_CAN_07_01("RTG_CAN_07_01"),
    RTG_CAN_07_02("RTG_CAN_07_02"),
    RTG_CAN_07_03("RTG_CAN_07_03"),
    RTG_CAN_07_04("RTG_CAN_07_04"),
    RTG_CAN_07_05("RTG_CAN_07_05"),
    RTG_CAN_07_06("RTG_CAN_07_06"),
    RTG_CAN_07_07("RTG_CAN_07_07"),
    RTG_CAN_07_08("RTG_CAN_07_08"),
    RTG_CAN_07_09("RTG_CAN_07_09"),
    RTG_CAN_08_01("RTG_CAN_08_01"),
    RTG_CAN_08_02("RTG_CAN_08_02"),
    RTG_CAN_08_03("RTG_CAN_08_03"),
    RTG_CAN_08_04("RTG_CAN_08_04"),
    RTG_CAN_08_05("RTG_CAN_08_05"),
    RTG_CAN_08_06("RTG_CAN_08_06"),
    RTG_CAN_08_07("RTG_CAN_08_07"),
    RTG_CAN_08_08("RTG_CAN_08_08"),
    RTG_CAN_08_09("RTG_CAN_08_09"),
    RTG_CAN_09_01("RTG_CAN_09_01"),
    RTG_CAN_09_02("RTG_CAN_09_02"),
    RTG_CAN_09_03("RTG_CAN_09_03"),
    RTG_CAN_09_04("RTG_CAN_09_04"),
    RTG_CAN_09_05("RTG_CAN_09_05"),
    RTG_CAN_09_06("RTG_CAN_09_06"),
    RTG_CAN_10_01("RTG_CAN_10_01"),
    RTG_CAN_10_02("RTG_CAN_10_02"),
    RTG_CAN_10_03("RTG_CAN_10_03"),
    RTG_CAN_10_04("RTG_CAN_10_04"),
    RTG_CAN_10_05("RTG_CAN_10_05"),
    RTG_CAN_10_06("RTG_CAN_10_06"),
    RTG_CAN_10_07("RTG_CAN_10_07"),
    RTG_CAN_10_08("RTG_CAN_10_08"),
    RTG_CAN_11_01("RTG_CAN_11_01"),
    RTG_CAN_11_02("RTG_CAN_11_02"),
    RTG_CAN_11_03("RTG_CAN_11_03"),
    RTG_CAN_11_04("RTG_CAN_11_04"),
    RTG_CAN_11_05("RTG_CAN_11_05"),
    RTG_CAN_11_06("RTG_CAN_11_06"),
    RTG_CAN_11_07("RTG_CAN_11_07"),
    RTG_CAN_12_01("RTG_CAN_12_01"),
    RTG_CAN_12_02("RTG_CAN_12_02"),
    RTG_CAN_12_03("RTG_CAN_12_03"),
    RTG_CAN_12_04("RTG_CAN_12_04"),
    RTG_CAN_12_05("RTG_CAN_12_05"),
    RTG_CAN_12_06("RTG_CAN_12_06"),
    RTG_CAN_12_07("RTG_CAN_12_07"),
    RTG_CAN_12_08("RTG_CAN_12_08"),
    RTG_CAN_12_09("RTG_CAN_12_09"),
    RTG_CAN_13_01("RTG_CAN_13_01"),
    RTG_CAN_13_02("RTG_CAN_13_02"),
    RTG_CAN_13_03("RTG_CAN_13_03"),
    RTG_CAN_13_04("RTG_CAN_13_04"),
    RTG_CAN_13_05("RTG_CAN_13_05"),
    RTG_CAN_13_06("RTG_CAN_13_06"),
    RTG_CAN_13_07("RTG_CAN_13_07"),
    RTG_CAN_13_08("RTG_CAN_13_08"),
    RTG_CAN_13_09("RTG_CAN_13_09"),
    RTG_CAN_14_01("RTG_CAN_14_01"),
    RTG_CAN_14_02("RTG_CAN_14_02"),
    RTG_CAN_14_03("RTG_CAN_14_03"),
    RTG_CAN_14_04("RTG_CAN_14_04"),
    RTG_CAN_14_05("RTG_CAN_14_05"),
    RTG_CAN_14_06("RTG_CAN_14_06"),
    RTG_CAN_15_01("RTG_CAN_15_01"),
    RTG_CAN_15_02("RTG_CAN_15_02"),
    RTG_CAN_15_03("RTG_CAN_15_03"),
    RTG_CAN_15_04("RTG_CAN_15_04"),
    RTG_CAN_15_05("RTG_CAN_15_05"),
    RTG_CAN_15_06("RTG_CAN_15_06"),
    RTG_CAN_16_01("RTG_CAN_16_01"),
    RTG_CAN_16_02("RTG_CAN_16_02"),
    RTG_CAN_16_03("RTG_CAN_16_03"),
    RTG_CAN_16_04("RTG_CAN_16_04"),
    RTG_CAN_16_05("RTG_CAN_16_05"),
    RTG_CAN_16_06("RTG_CAN_16_06"),
    RTG_CAN_16_07("RTG_CAN_16_07"),

    RTG_GBR_01_01("RTG_GBR_01_01"),
    RTG_GBR_01_02("RTG_GBR_01_02"),
    RTG_GBR_01_03("RTG_GBR_01_03"),
    RTG_GBR_01_04("RTG_GBR_01_04"),
    RTG_GBR_01_05("RTG_GBR_01_05"),
    RTG_GBR_02_01("RTG_GBR_02_01"),
    RTG_GBR_02_02("RTG_GBR_02_02"),
    RTG_GBR_02_03("RTG_GBR_02_03"),
    RTG_GBR_02_04("RTG_GBR_02_04"),
    RTG_GBR_02_05("RTG_GBR_02_05"),
    RTG_GBR_02_06("RTG_GBR_02_06"),
    RTG_GBR_02_07("RTG_GBR_02_07"),
    RTG_GBR_02_08("RTG_GBR_02_08"),
    RTG_GBR_02_09("RTG_GBR_02_09"),
    RTG_GBR_02_10("RTG_GBR_02_10"),
    RTG_GBR_02_11("RTG_GBR_02_11"),
    RTG_GBR_02_12("RTG_GBR_02_12"),
    RTG_GBR_02_13("RTG_GBR_02_13"),

    RTG_DEU_01_01("RTG_DEU_01_01"),
    RTG_DEU_01_02("RTG_DEU_01_02"),
    RTG_DEU_01_03("RTG_DEU_01_03"),
    RTG_DEU_01_04("RTG_DEU_01_04"),
    RTG_DEU_01_05("RTG_DEU_01_05"),
    RTG_DEU_01_06("RTG_DEU_01_06"),
    RTG_DEU_01_07("RTG_DEU_01_07"),
    RTG_DEU_01_08("RTG_DEU_01_08"),
    RTG_DEU_02_01("RTG_DEU_02_01"),
    RTG_DEU_02_02("RTG_DEU_02_02"),
    RTG_DEU_02_03("RTG_DEU_02_03"),
    RTG_DEU_02_04("RTG_DEU_02_04"),
    RTG_DEU_02_05("RTG_DEU_02_05"),
    RTG_DEU_02_06("RTG_DEU_02_06"),

    DVB_4("DVB_4"),
    DVB_5("DVB_5"),
    DVB_6("DVB_6"),
    DVB_7("DVB_7"),
    DVB_8("DVB_8"),
    DVB_9("DVB_9"),
    DVB_10("DVB_10"),
    DVB_11("DVB_11"),
    DVB_12("DVB_12"),
    DVB_13("DVB_13"),
    DVB_14("DVB_14"),
    DVB_15("DVB_15"),
    DVB_16("DVB_16"),
    DVB_17("DVB_17"),
    DVB_18("DVB_18"),
    /**
     * UNRATED is reached either by its code "UNRATED" or by the three-"null" pattern in mapValue.
     */
    UNRATED("UNRATED"),

    RTG_AUT_01_01("RTG_AUT_01_01"),
    RTG_AUT_01_02("RTG_AUT_01_02"),
    RTG_AUT_01_03("RTG_AUT_01_03"),
    RTG_AUT_01_04("RTG_AUT_01_04"),
    RTG_AUT_01_05("RTG_AUT_01_05"),
    RTG_AUT_01_06("RTG_AUT_01_06"),
    RTG_AUT_01_07("RTG_AUT_01_07"),
    RTG_AUT_01_08("RTG_AUT_01_08"),

    RTG_JPN_01_01("RTG_JPN_01_01"),
    RTG_JPN_01_02("RTG_JPN_01_02"),
    RTG_JPN_01_03("RTG_JPN_01_03"),
    RTG_JPN_01_04("RTG_JPN_01_04"),
    RTG_JPN_01_05("RTG_JPN_01_05"),
    RTG_JPN_01_06("RTG_JPN_01_06"),

    ES_DVB_ALL("ES_DVB_ALL"),
    ES_DVB_C("ES_DVB_C"),
    ES_DVB_X("ES_DVB_X"),
    ES_DVB_4("ES_DVB_4"),
    ES_DVB_5("ES_DVB_5"),
    ES_DVB_6("ES_DVB_6"),
    ES_DVB_7("ES_DVB_7"),
    ES_DVB_8("ES_DVB_8"),
    ES_DVB_9("ES_DVB_9"),
    ES_DVB_10("ES_DVB_10"),
    ES_DVB_11("ES_DVB_11"),
    ES_DVB_12("ES_DVB_12"),
    ES_DVB_13("ES_DVB_13"),
    ES_DVB_14("ES_DVB_14"),
    ES_DVB_15("ES_DVB_15"),
    ES_DVB_16("ES_DVB_16"),
    ES_DVB_17("ES_DVB_17"),
    ES_DVB_18("ES_DVB_18"),

    FR_DVB_ALL("FR_DVB_ALL"),
    FR_DVB_C("FR_DVB_C"),
    FR_DVB_X("FR_DVB_X"),
    FR_DVB_4("FR_DVB_4"),
    FR_DVB_5("FR_DVB_5"),
    FR_DVB_6("FR_DVB_6"),
    FR_DVB_7("FR_DVB_7"),
    FR_DVB_8("FR_DVB_8"),
    FR_DVB_9("FR_DVB_9"),
    FR_DVB_10("FR_DVB_10"),
    FR_DVB_11("FR_DVB_11"),
    FR_DVB_12("FR_DVB_12"),
    FR_DVB_13("FR_DVB_13"),
    FR_DVB_14("FR_DVB_14"),
    FR_DVB_15("FR_DVB_15"),
    FR_DVB_16("FR_DVB_16"),
    FR_DVB_17("FR_DVB_17"),
    FR_DVB_18("FR_DVB_18"),


    /**
     * Fallback for codes that match nothing. Its own code "<unknown>" is registered as well, so it
     * round-trips.
     */
    UNKNOWN("<unknown>"),
    ;

    /**
     * Compared with equals, so only the four-letter string "null" counts toward the unrated
     * pattern, never a Java null element.
     */
    private static final String UNRATED_INDICATOR = "null";
    private static final String TAG = EpgTvRating.class.getSimpleName();

    /**
     * Each constant declared above passes at least one code, so index 0 read by getValue always
     * exists.
     */
    private final String[] mValues;
    /**
     * Keys are every code of every constant and values are the owning constant. The map is
     * package-private, so code in this package can read it.
     */
    static final Map<String, EpgTvRating> MAPPING = new HashMap<>();

    EpgTvRating(final String... mappings) {
        mValues = mappings;
    }

    static {
        // Every code of a constant is registered, in declaration order. If two constants listed
        // the same code, the later put would overwrite the earlier one.
        for (EpgTvRating rating : EpgTvRating.values()) {
            for (String setting : rating.getValues()) {
                MAPPING.put(setting, rating);
            }
        }
    }

    @JsonCreator
    public static EpgTvRating fromValue(final String attr) {
        // Null stays null, so an absent rating is not turned into UNKNOWN.
        if (attr == null) return null;
        // Example: "US_TV_MA" is found and returns TVMA, while "XYZ" logs a warning naming the
        // code and returns UNKNOWN.
        if (MAPPING.get(attr) == null) {
            Log.w(TAG, String.format("Can't map the attr %s with existing Epg Rating, returning UNKNOWN", attr));
            return UNKNOWN;
        }
        return MAPPING.get(attr);
    }

    // Three "null" entries mean unrated; otherwise the first known value wins.
    @JsonCreator
    public static EpgTvRating mapValue(final String[] mappings) {
        if (mappings == null) return null;
        // The unrated case needs exactly three entries. ["null","null","null"] returns UNRATED,
        // but ["null","null"] continues to the search and ends as UNKNOWN, because "null" is not a
        // registered code.
        if (mappings.length == 3
            && UNRATED_INDICATOR.equals(mappings[0])
            && UNRATED_INDICATOR.equals(mappings[1])
            && UNRATED_INDICATOR.equals(mappings[2]))
            return UNRATED;
        // The outer loop walks the map's keys and the inner loop walks the input. So when the
        // array holds two known codes, such as ["TVPG","TVG"], the result follows the HashMap's
        // key iteration order rather than the array's order.
        for (final String entry : MAPPING.keySet()) {
            for (final String mapping : mappings) {
                if (mapping.equals(entry)) {
                    return MAPPING.get(entry);
                }
            }
        }
        // Also reached for an empty array. Arrays.toString puts every candidate code into the log
        // message.
        Log.w(TAG, String.format("Can't map the attr %s with existing Epg Rating, returning UNKNOWN", Arrays.toString(mappings)));
        return UNKNOWN;
    }

    @Override
    @JsonValue
    public String getValue() {
        // Always the first code given to the constructor, so TV14 serializes as "TV14" even when
        // it was read from "US_TV_14".
        return mValues[0];
    }

    /**
     * Private because only the static block needs the full list, to register each code.
     */
    private String[] getValues() {
        return mValues;
    }
}
