/*
 * Translates a rating given as an EpgTvRating into the matching VideoItemContentRating by a single
 * table lookup. A static initializer fills one EnumMap once, when the class is first initialized,
 * and getVideoItemContentRating then only reads that map, so callers have no state to share and no
 * call order to keep. Most rows pair constants of the same name, but the RTG_JPN_ rows pair with
 * EIRIN_ constants, so the key's name alone does not give the value. A rating with no row, or a
 * null argument, comes back as null rather than as an exception, so callers must handle null.
 */
package com.amazon.tv.livetv.guide.minidetails;

import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating;
import com.amazon.tv.caltrain.model.VideoItemContentRating;

import java.util.EnumMap;
import java.util.Map;

/**
 * Utility for converting EpgTvRating to VideoItemContentRating
 */
public class RatingUtils {

    /**
     * The map is an EnumMap, which stores values in an array indexed by the key's ordinal. Each
     * lookup is therefore constant time, and any iteration follows the enum's declaration order,
     * not the order of the put calls below. The field reference is final, static and
     * package-visible, but the map itself stays mutable, so a put from elsewhere in this package
     * would change what every later lookup returns. Keys must be non-null, because EnumMap.put
     * throws NullPointerException on a null key.
     */
    static final Map<EpgTvRating, VideoItemContentRating> sRatings =
            new EnumMap<>(EpgTvRating.class);
    static {
        // The JVM runs this static initializer once, before getVideoItemContentRating can first
        // execute. Class initialization finishes before other threads may use the class, so no
        // lookup sees a half-filled table. Each put pairs one EpgTvRating key with its
        // VideoItemContentRating value. Putting the same key again would silently replace the
        // earlier value, so search for a key before adding a row. The order of rows does not
        // affect results. The first seven rows pair the TV-prefixed constants with constants of
        // the same names.
        sRatings.put(EpgTvRating.TVG, VideoItemContentRating.TVG);
        sRatings.put(EpgTvRating.TV14, VideoItemContentRating.TV14);
        sRatings.put(EpgTvRating.TVMA, VideoItemContentRating.TVMA);
        sRatings.put(EpgTvRating.TVPG, VideoItemContentRating.TVPG);
        sRatings.put(EpgTvRating.TVY, VideoItemContentRating.TVY);
        sRatings.put(EpgTvRating.TVY7, VideoItemContentRating.TVY7);
        sRatings.put(EpgTvRating.TVY7FV, VideoItemContentRating.TVY7FV);
        // The G, PG, PG13, R, NC17 and NR rows also map each key to the constant of the same name.
        // For example, getVideoItemContentRating(EpgTvRating.PG13) returns
        // VideoItemContentRating.PG13.
        sRatings.put(EpgTvRating.G, VideoItemContentRating.G);
        sRatings.put(EpgTvRating.PG, VideoItemContentRating.PG);
        sRatings.put(EpgTvRating.PG13, VideoItemContentRating.PG13);
        sRatings.put(EpgTvRating.R, VideoItemContentRating.R);
        sRatings.put(EpgTvRating.NC17, VideoItemContentRating.NC17);
        sRatings.put(EpgTvRating.NR, VideoItemContentRating.NR);
        // The RTG_CAN_ block holds sixteen groups, 01 through 16, and each key maps to the
        // VideoItemContentRating constant with the identical name. The groups differ in size: 01
        // has nine rows, 02 has seven, 06 has eight and 09 has six. The second number therefore
        // does not run to a fixed count, and only the keys actually written here are found by the
        // lookup.
        sRatings.put(EpgTvRating.RTG_CAN_01_01, VideoItemContentRating.RTG_CAN_01_01);
        sRatings.put(EpgTvRating.RTG_CAN_01_02, VideoItemContentRating.RTG_CAN_01_02);
        sRatings.put(EpgTvRating.RTG_CAN_01_03, VideoItemContentRating.RTG_CAN_01_03);
        sRatings.put(EpgTvRating.RTG_CAN_01_04, VideoItemContentRating.RTG_CAN_01_04);
        sRatings.put(EpgTvRating.RTG_CAN_01_05, VideoItemContentRating.RTG_CAN_01_05);
        sRatings.put(EpgTvRating.RTG_CAN_01_06, VideoItemContentRating.RTG_CAN_01_06);
        sRatings.put(EpgTvRating.RTG_CAN_01_07, VideoItemContentRating.RTG_CAN_01_07);
        sRatings.put(EpgTvRating.RTG_CAN_01_08, VideoItemContentRating.RTG_CAN_01_08);
        sRatings.put(EpgTvRating.RTG_CAN_01_09, VideoItemContentRating.RTG_CAN_01_09);
        sRatings.put(EpgTvRating.RTG_CAN_02_01, VideoItemContentRating.RTG_CAN_02_01);
        sRatings.put(EpgTvRating.RTG_CAN_02_02, VideoItemContentRating.RTG_CAN_02_02);
        sRatings.put(EpgTvRating.RTG_CAN_02_03, VideoItemContentRating.RTG_CAN_02_03);
        sRatings.put(EpgTvRating.RTG_CAN_02_04, VideoItemContentRating.RTG_CAN_02_04);
        sRatings.put(EpgTvRating.RTG_CAN_02_05, VideoItemContentRating.RTG_CAN_02_05);
        sRatings.put(EpgTvRating.RTG_CAN_02_06, VideoItemContentRating.RTG_CAN_02_06);
        sRatings.put(EpgTvRating.RTG_CAN_02_07, VideoItemContentRating.RTG_CAN_02_07);
        sRatings.put(EpgTvRating.RTG_CAN_03_01, VideoItemContentRating.RTG_CAN_03_01);
        sRatings.put(EpgTvRating.RTG_CAN_03_02, VideoItemContentRating.RTG_CAN_03_02);
        sRatings.put(EpgTvRating.RTG_CAN_03_03, VideoItemContentRating.RTG_CAN_03_03);
        sRatings.put(EpgTvRating.RTG_CAN_03_04, VideoItemContentRating.RTG_CAN_03_04);
        sRatings.put(EpgTvRating.RTG_CAN_03_05, VideoItemContentRating.RTG_CAN_03_05);
        sRatings.put(EpgTvRating.RTG_CAN_03_06, VideoItemContentRating.RTG_CAN_03_06);
        sRatings.put(EpgTvRating.RTG_CAN_03_07, VideoItemContentRating.RTG_CAN_03_07);
        sRatings.put(EpgTvRating.RTG_CAN_04_01, VideoItemContentRating.RTG_CAN_04_01);
        sRatings.put(EpgTvRating.RTG_CAN_04_02, VideoItemContentRating.RTG_CAN_04_02);
        sRatings.put(EpgTvRating.RTG_CAN_04_03, VideoItemContentRating.RTG_CAN_04_03);
        sRatings.put(EpgTvRating.RTG_CAN_04_04, VideoItemContentRating.RTG_CAN_04_04);
        sRatings.put(EpgTvRating.RTG_CAN_04_05, VideoItemContentRating.RTG_CAN_04_05);
        sRatings.put(EpgTvRating.RTG_CAN_04_06, VideoItemContentRating.RTG_CAN_04_06);
        sRatings.put(EpgTvRating.RTG_CAN_04_07, VideoItemContentRating.RTG_CAN_04_07);
        sRatings.put(EpgTvRating.RTG_CAN_04_08, VideoItemContentRating.RTG_CAN_04_08);
        sRatings.put(EpgTvRating.RTG_CAN_04_09, VideoItemContentRating.RTG_CAN_04_09);
        sRatings.put(EpgTvRating.RTG_CAN_05_01, VideoItemContentRating.RTG_CAN_05_01);
        sRatings.put(EpgTvRating.RTG_CAN_05_02, VideoItemContentRating.RTG_CAN_05_02);
        sRatings.put(EpgTvRating.RTG_CAN_05_03, VideoItemContentRating.RTG_CAN_05_03);
        sRatings.put(EpgTvRating.RTG_CAN_05_04, VideoItemContentRating.RTG_CAN_05_04);
        sRatings.put(EpgTvRating.RTG_CAN_05_05, VideoItemContentRating.RTG_CAN_05_05);
        sRatings.put(EpgTvRating.RTG_CAN_05_06, VideoItemContentRating.RTG_CAN_05_06);
        sRatings.put(EpgTvRating.RTG_CAN_05_07, VideoItemContentRating.RTG_CAN_05_07);
        sRatings.put(EpgTvRating.RTG_CAN_06_01, VideoItemContentRating.RTG_CAN_06_01);
        sRatings.put(EpgTvRating.RTG_CAN_06_02, VideoItemContentRating.RTG_CAN_06_02);
        sRatings.put(EpgTvRating.RTG_CAN_06_03, VideoItemContentRating.RTG_CAN_06_03);
        sRatings.put(EpgTvRating.RTG_CAN_06_04, VideoItemContentRating.RTG_CAN_06_04);
        sRatings.put(EpgTvRating.RTG_CAN_06_05, VideoItemContentRating.RTG_CAN_06_05);
        sRatings.put(EpgTvRating.RTG_CAN_06_06, VideoItemContentRating.RTG_CAN_06_06);
        sRatings.put(EpgTvRating.RTG_CAN_06_07, VideoItemContentRating.RTG_CAN_06_07);
        sRatings.put(EpgTvRating.RTG_CAN_06_08, VideoItemContentRating.RTG_CAN_06_08);
        sRatings.put(EpgTvRating.RTG_CAN_07_01, VideoItemContentRating.RTG_CAN_07_01);
        sRatings.put(EpgTvRating.RTG_CAN_07_02, VideoItemContentRating.RTG_CAN_07_02);
        sRatings.put(EpgTvRating.RTG_CAN_07_03, VideoItemContentRating.RTG_CAN_07_03);
        sRatings.put(EpgTvRating.RTG_CAN_07_04, VideoItemContentRating.RTG_CAN_07_04);
        sRatings.put(EpgTvRating.RTG_CAN_07_05, VideoItemContentRating.RTG_CAN_07_05);
        sRatings.put(EpgTvRating.RTG_CAN_07_06, VideoItemContentRating.RTG_CAN_07_06);
        sRatings.put(EpgTvRating.RTG_CAN_07_07, VideoItemContentRating.RTG_CAN_07_07);
        sRatings.put(EpgTvRating.RTG_CAN_07_08, VideoItemContentRating.RTG_CAN_07_08);
        sRatings.put(EpgTvRating.RTG_CAN_07_09, VideoItemContentRating.RTG_CAN_07_09);
        sRatings.put(EpgTvRating.RTG_CAN_08_01, VideoItemContentRating.RTG_CAN_08_01);
        sRatings.put(EpgTvRating.RTG_CAN_08_02, VideoItemContentRating.RTG_CAN_08_02);
        sRatings.put(EpgTvRating.RTG_CAN_08_03, VideoItemContentRating.RTG_CAN_08_03);
        sRatings.put(EpgTvRating.RTG_CAN_08_04, VideoItemContentRating.RTG_CAN_08_04);
        sRatings.put(EpgTvRating.RTG_CAN_08_05, VideoItemContentRating.RTG_CAN_08_05);
        sRatings.put(EpgTvRating.RTG_CAN_08_06, VideoItemContentRating.RTG_CAN_08_06);
        sRatings.put(EpgTvRating.RTG_CAN_08_07, VideoItemContentRating.RTG_CAN_08_07);
        sRatings.put(EpgTvRating.RTG_CAN_08_08, VideoItemContentRating.RTG_CAN_08_08);
        sRatings.put(EpgTvRating.RTG_CAN_08_09, VideoItemContentRating.RTG_CAN_08_09);
        sRatings.put(EpgTvRating.RTG_CAN_09_01, VideoItemContentRating.RTG_CAN_09_01);
        sRatings.put(EpgTvRating.RTG_CAN_09_02, VideoItemContentRating.RTG_CAN_09_02);
        sRatings.put(EpgTvRating.RTG_CAN_09_03, VideoItemContentRating.RTG_CAN_09_03);
        sRatings.put(EpgTvRating.RTG_CAN_09_04, VideoItemContentRating.RTG_CAN_09_04);
        sRatings.put(EpgTvRating.RTG_CAN_09_05, VideoItemContentRating.RTG_CAN_09_05);
        sRatings.put(EpgTvRating.RTG_CAN_09_06, VideoItemContentRating.RTG_CAN_09_06);
        sRatings.put(EpgTvRating.RTG_CAN_10_01, VideoItemContentRating.RTG_CAN_10_01);
        sRatings.put(EpgTvRating.RTG_CAN_10_02, VideoItemContentRating.RTG_CAN_10_02);
        sRatings.put(EpgTvRating.RTG_CAN_10_03, VideoItemContentRating.RTG_CAN_10_03);
        sRatings.put(EpgTvRating.RTG_CAN_10_04, VideoItemContentRating.RTG_CAN_10_04);
        sRatings.put(EpgTvRating.RTG_CAN_10_05, VideoItemContentRating.RTG_CAN_10_05);
        sRatings.put(EpgTvRating.RTG_CAN_10_06, VideoItemContentRating.RTG_CAN_10_06);
        sRatings.put(EpgTvRating.RTG_CAN_10_07, VideoItemContentRating.RTG_CAN_10_07);
        sRatings.put(EpgTvRating.RTG_CAN_10_08, VideoItemContentRating.RTG_CAN_10_08);
        sRatings.put(EpgTvRating.RTG_CAN_11_01, VideoItemContentRating.RTG_CAN_11_01);
        sRatings.put(EpgTvRating.RTG_CAN_11_02, VideoItemContentRating.RTG_CAN_11_02);
        sRatings.put(EpgTvRating.RTG_CAN_11_03, VideoItemContentRating.RTG_CAN_11_03);
        sRatings.put(EpgTvRating.RTG_CAN_11_04, VideoItemContentRating.RTG_CAN_11_04);
        sRatings.put(EpgTvRating.RTG_CAN_11_05, VideoItemContentRating.RTG_CAN_11_05);
        sRatings.put(EpgTvRating.RTG_CAN_11_06, VideoItemContentRating.RTG_CAN_11_06);
        sRatings.put(EpgTvRating.RTG_CAN_11_07, VideoItemContentRating.RTG_CAN_11_07);
        sRatings.put(EpgTvRating.RTG_CAN_12_01, VideoItemContentRating.RTG_CAN_12_01);
        sRatings.put(EpgTvRating.RTG_CAN_12_02, VideoItemContentRating.RTG_CAN_12_02);
        sRatings.put(EpgTvRating.RTG_CAN_12_03, VideoItemContentRating.RTG_CAN_12_03);
        sRatings.put(EpgTvRating.RTG_CAN_12_04, VideoItemContentRating.RTG_CAN_12_04);
        sRatings.put(EpgTvRating.RTG_CAN_12_05, VideoItemContentRating.RTG_CAN_12_05);
        sRatings.put(EpgTvRating.RTG_CAN_12_06, VideoItemContentRating.RTG_CAN_12_06);
        sRatings.put(EpgTvRating.RTG_CAN_12_07, VideoItemContentRating.RTG_CAN_12_07);
        sRatings.put(EpgTvRating.RTG_CAN_12_08, VideoItemContentRating.RTG_CAN_12_08);
        sRatings.put(EpgTvRating.RTG_CAN_12_09, VideoItemContentRating.RTG_CAN_12_09);
        sRatings.put(EpgTvRating.RTG_CAN_13_01, VideoItemContentRating.RTG_CAN_13_01);
        sRatings.put(EpgTvRating.RTG_CAN_13_02, VideoItemContentRating.RTG_CAN_13_02);
        sRatings.put(EpgTvRating.RTG_CAN_13_03, VideoItemContentRating.RTG_CAN_13_03);
        sRatings.put(EpgTvRating.RTG_CAN_13_04, VideoItemContentRating.RTG_CAN_13_04);
        sRatings.put(EpgTvRating.RTG_CAN_13_05, VideoItemContentRating.RTG_CAN_13_05);
        sRatings.put(EpgTvRating.RTG_CAN_13_06, VideoItemContentRating.RTG_CAN_13_06);
        sRatings.put(EpgTvRating.RTG_CAN_13_07, VideoItemContentRating.RTG_CAN_13_07);
        sRatings.put(EpgTvRating.RTG_CAN_13_08, VideoItemContentRating.RTG_CAN_13_08);
        sRatings.put(EpgTvRating.RTG_CAN_13_09, VideoItemContentRating.RTG_CAN_13_09);
        sRatings.put(EpgTvRating.RTG_CAN_14_01, VideoItemContentRating.RTG_CAN_14_01);
        sRatings.put(EpgTvRating.RTG_CAN_14_02, VideoItemContentRating.RTG_CAN_14_02);
        sRatings.put(EpgTvRating.RTG_CAN_14_03, VideoItemContentRating.RTG_CAN_14_03);
        sRatings.put(EpgTvRating.RTG_CAN_14_04, VideoItemContentRating.RTG_CAN_14_04);
        sRatings.put(EpgTvRating.RTG_CAN_14_05, VideoItemContentRating.RTG_CAN_14_05);
        sRatings.put(EpgTvRating.RTG_CAN_14_06, VideoItemContentRating.RTG_CAN_14_06);
        sRatings.put(EpgTvRating.RTG_CAN_15_01, VideoItemContentRating.RTG_CAN_15_01);
        sRatings.put(EpgTvRating.RTG_CAN_15_02, VideoItemContentRating.RTG_CAN_15_02);
        sRatings.put(EpgTvRating.RTG_CAN_15_03, VideoItemContentRating.RTG_CAN_15_03);
        sRatings.put(EpgTvRating.RTG_CAN_15_04, VideoItemContentRating.RTG_CAN_15_04);
        sRatings.put(EpgTvRating.RTG_CAN_15_05, VideoItemContentRating.RTG_CAN_15_05);
        sRatings.put(EpgTvRating.RTG_CAN_15_06, VideoItemContentRating.RTG_CAN_15_06);
        sRatings.put(EpgTvRating.RTG_CAN_16_01, VideoItemContentRating.RTG_CAN_16_01);
        sRatings.put(EpgTvRating.RTG_CAN_16_02, VideoItemContentRating.RTG_CAN_16_02);
        sRatings.put(EpgTvRating.RTG_CAN_16_03, VideoItemContentRating.RTG_CAN_16_03);
        sRatings.put(EpgTvRating.RTG_CAN_16_04, VideoItemContentRating.RTG_CAN_16_04);
        sRatings.put(EpgTvRating.RTG_CAN_16_05, VideoItemContentRating.RTG_CAN_16_05);
        sRatings.put(EpgTvRating.RTG_CAN_16_06, VideoItemContentRating.RTG_CAN_16_06);
        sRatings.put(EpgTvRating.RTG_CAN_16_07, VideoItemContentRating.RTG_CAN_16_07);
        // The RTG_GBR_ rows cover group 01 from 01 to 05 and group 02 from 01 to 13, including the
        // two-digit suffixes 10 to 13. Each key pairs with the constant of the same name.
        sRatings.put(EpgTvRating.RTG_GBR_01_01, VideoItemContentRating.RTG_GBR_01_01);
        sRatings.put(EpgTvRating.RTG_GBR_01_02, VideoItemContentRating.RTG_GBR_01_02);
        sRatings.put(EpgTvRating.RTG_GBR_01_03, VideoItemContentRating.RTG_GBR_01_03);
        sRatings.put(EpgTvRating.RTG_GBR_01_04, VideoItemContentRating.RTG_GBR_01_04);
        sRatings.put(EpgTvRating.RTG_GBR_01_05, VideoItemContentRating.RTG_GBR_01_05);
        sRatings.put(EpgTvRating.RTG_GBR_02_01, VideoItemContentRating.RTG_GBR_02_01);
        sRatings.put(EpgTvRating.RTG_GBR_02_02, VideoItemContentRating.RTG_GBR_02_02);
        sRatings.put(EpgTvRating.RTG_GBR_02_03, VideoItemContentRating.RTG_GBR_02_03);
        sRatings.put(EpgTvRating.RTG_GBR_02_04, VideoItemContentRating.RTG_GBR_02_04);
        sRatings.put(EpgTvRating.RTG_GBR_02_05, VideoItemContentRating.RTG_GBR_02_05);
        sRatings.put(EpgTvRating.RTG_GBR_02_06, VideoItemContentRating.RTG_GBR_02_06);
        sRatings.put(EpgTvRating.RTG_GBR_02_07, VideoItemContentRating.RTG_GBR_02_07);
        sRatings.put(EpgTvRating.RTG_GBR_02_08, VideoItemContentRating.RTG_GBR_02_08);
        sRatings.put(EpgTvRating.RTG_GBR_02_09, VideoItemContentRating.RTG_GBR_02_09);
        sRatings.put(EpgTvRating.RTG_GBR_02_10, VideoItemContentRating.RTG_GBR_02_10);
        sRatings.put(EpgTvRating.RTG_GBR_02_11, VideoItemContentRating.RTG_GBR_02_11);
        sRatings.put(EpgTvRating.RTG_GBR_02_12, VideoItemContentRating.RTG_GBR_02_12);
        sRatings.put(EpgTvRating.RTG_GBR_02_13, VideoItemContentRating.RTG_GBR_02_13);
        // The RTG_DEU_ rows cover group 01 from 01 to 08 and group 02 from 01 to 06, again mapping
        // name for name.
        sRatings.put(EpgTvRating.RTG_DEU_01_01, VideoItemContentRating.RTG_DEU_01_01);
        sRatings.put(EpgTvRating.RTG_DEU_01_02, VideoItemContentRating.RTG_DEU_01_02);
        sRatings.put(EpgTvRating.RTG_DEU_01_03, VideoItemContentRating.RTG_DEU_01_03);
        sRatings.put(EpgTvRating.RTG_DEU_01_04, VideoItemContentRating.RTG_DEU_01_04);
        sRatings.put(EpgTvRating.RTG_DEU_01_05, VideoItemContentRating.RTG_DEU_01_05);
        sRatings.put(EpgTvRating.RTG_DEU_01_06, VideoItemContentRating.RTG_DEU_01_06);
        sRatings.put(EpgTvRating.RTG_DEU_01_07, VideoItemContentRating.RTG_DEU_01_07);
        sRatings.put(EpgTvRating.RTG_DEU_01_08, VideoItemContentRating.RTG_DEU_01_08);
        sRatings.put(EpgTvRating.RTG_DEU_02_01, VideoItemContentRating.RTG_DEU_02_01);
        sRatings.put(EpgTvRating.RTG_DEU_02_02, VideoItemContentRating.RTG_DEU_02_02);
        sRatings.put(EpgTvRating.RTG_DEU_02_03, VideoItemContentRating.RTG_DEU_02_03);
        sRatings.put(EpgTvRating.RTG_DEU_02_04, VideoItemContentRating.RTG_DEU_02_04);
        sRatings.put(EpgTvRating.RTG_DEU_02_05, VideoItemContentRating.RTG_DEU_02_05);
        sRatings.put(EpgTvRating.RTG_DEU_02_06, VideoItemContentRating.RTG_DEU_02_06);
        // The DVB_ rows run from DVB_4 to DVB_18 in steps of one, fifteen entries in all, each
        // mapped to the constant of the same name. The number is only part of the constant name,
        // and the code does no arithmetic on it. A value is never derived from its neighbours, so
        // every new constant needs its own row.
        sRatings.put(EpgTvRating.DVB_4, VideoItemContentRating.DVB_4);
        sRatings.put(EpgTvRating.DVB_5, VideoItemContentRating.DVB_5);
        sRatings.put(EpgTvRating.DVB_6, VideoItemContentRating.DVB_6);
        sRatings.put(EpgTvRating.DVB_7, VideoItemContentRating.DVB_7);
        sRatings.put(EpgTvRating.DVB_8, VideoItemContentRating.DVB_8);
        sRatings.put(EpgTvRating.DVB_9, VideoItemContentRating.DVB_9);
        sRatings.put(EpgTvRating.DVB_10, VideoItemContentRating.DVB_10);
        sRatings.put(EpgTvRating.DVB_11, VideoItemContentRating.DVB_11);
        sRatings.put(EpgTvRating.DVB_12, VideoItemContentRating.DVB_12);
        sRatings.put(EpgTvRating.DVB_13, VideoItemContentRating.DVB_13);
        sRatings.put(EpgTvRating.DVB_14, VideoItemContentRating.DVB_14);
        sRatings.put(EpgTvRating.DVB_15, VideoItemContentRating.DVB_15);
        sRatings.put(EpgTvRating.DVB_16, VideoItemContentRating.DVB_16);
        sRatings.put(EpgTvRating.DVB_17, VideoItemContentRating.DVB_17);
        sRatings.put(EpgTvRating.DVB_18, VideoItemContentRating.DVB_18);
        // UNRATED is an ordinary row that maps to VideoItemContentRating.UNRATED. A key with no
        // row at all yields null instead, so callers can tell an explicit UNRATED apart from an
        // unmapped rating.
        sRatings.put(EpgTvRating.UNRATED, VideoItemContentRating.UNRATED);
        // The RTG_AUT_ block has seven rows, each mapped name for name.
        sRatings.put(EpgTvRating.RTG_AUT_01_01, VideoItemContentRating.RTG_AUT_01_01);
        sRatings.put(EpgTvRating.RTG_AUT_01_03, VideoItemContentRating.RTG_AUT_01_03);
        sRatings.put(EpgTvRating.RTG_AUT_01_04, VideoItemContentRating.RTG_AUT_01_04);
        sRatings.put(EpgTvRating.RTG_AUT_01_05, VideoItemContentRating.RTG_AUT_01_05);
        sRatings.put(EpgTvRating.RTG_AUT_01_06, VideoItemContentRating.RTG_AUT_01_06);
        sRatings.put(EpgTvRating.RTG_AUT_01_07, VideoItemContentRating.RTG_AUT_01_07);
        sRatings.put(EpgTvRating.RTG_AUT_01_08, VideoItemContentRating.RTG_AUT_01_08);
        // The four RTG_JPN_ rows are the only ones here whose value has a different name from the
        // key; each maps to an EIRIN_ constant. For example,
        // getVideoItemContentRating(EpgTvRating.RTG_JPN_01_03) reads the entry on the next line
        // and returns VideoItemContentRating.EIRIN_PG12, not a constant called RTG_JPN_01_03. When
        // editing this block, check the value side by hand, because the same-name pattern used
        // everywhere else does not hold.
        sRatings.put(EpgTvRating.RTG_JPN_01_01, VideoItemContentRating.EIRIN_G);
        sRatings.put(EpgTvRating.RTG_JPN_01_03, VideoItemContentRating.EIRIN_PG12);
        sRatings.put(EpgTvRating.RTG_JPN_01_04, VideoItemContentRating.EIRIN_R15);
        sRatings.put(EpgTvRating.RTG_JPN_01_05, VideoItemContentRating.EIRIN_R18);
        // The ES_DVB_ rows list ALL, C and X first, then 4 through 18, for eighteen entries in
        // all. Each maps to the constant of the same name.
        sRatings.put(EpgTvRating.ES_DVB_ALL, VideoItemContentRating.ES_DVB_ALL);
        sRatings.put(EpgTvRating.ES_DVB_C, VideoItemContentRating.ES_DVB_C);
        sRatings.put(EpgTvRating.ES_DVB_X, VideoItemContentRating.ES_DVB_X);
        sRatings.put(EpgTvRating.ES_DVB_4, VideoItemContentRating.ES_DVB_4);
        sRatings.put(EpgTvRating.ES_DVB_5, VideoItemContentRating.ES_DVB_5);
        sRatings.put(EpgTvRating.ES_DVB_6, VideoItemContentRating.ES_DVB_6);
        sRatings.put(EpgTvRating.ES_DVB_7, VideoItemContentRating.ES_DVB_7);
        sRatings.put(EpgTvRating.ES_DVB_8, VideoItemContentRating.ES_DVB_8);
        sRatings.put(EpgTvRating.ES_DVB_9, VideoItemContentRating.ES_DVB_9);
        sRatings.put(EpgTvRating.ES_DVB_10, VideoItemContentRating.ES_DVB_10);
        sRatings.put(EpgTvRating.ES_DVB_11, VideoItemContentRating.ES_DVB_11);
        sRatings.put(EpgTvRating.ES_DVB_12, VideoItemContentRating.ES_DVB_12);
        sRatings.put(EpgTvRating.ES_DVB_13, VideoItemContentRating.ES_DVB_13);
        sRatings.put(EpgTvRating.ES_DVB_14, VideoItemContentRating.ES_DVB_14);
        sRatings.put(EpgTvRating.ES_DVB_15, VideoItemContentRating.ES_DVB_15);
        sRatings.put(EpgTvRating.ES_DVB_16, VideoItemContentRating.ES_DVB_16);
        sRatings.put(EpgTvRating.ES_DVB_17, VideoItemContentRating.ES_DVB_17);
        sRatings.put(EpgTvRating.ES_DVB_18, VideoItemContentRating.ES_DVB_18);
        // The FR_DVB_ rows repeat the ES_DVB_ layout key for key: ALL, C, X, then 4 through 18,
        // again eighteen same-named pairs. The two prefixes are separate keys, so an ES_DVB_ value
        // never stands in for an FR_DVB_ one.
        sRatings.put(EpgTvRating.FR_DVB_ALL, VideoItemContentRating.FR_DVB_ALL);
        sRatings.put(EpgTvRating.FR_DVB_C, VideoItemContentRating.FR_DVB_C);
        sRatings.put(EpgTvRating.FR_DVB_X, VideoItemContentRating.FR_DVB_X);
        sRatings.put(EpgTvRating.FR_DVB_4, VideoItemContentRating.FR_DVB_4);
        sRatings.put(EpgTvRating.FR_DVB_5, VideoItemContentRating.FR_DVB_5);
        sRatings.put(EpgTvRating.FR_DVB_6, VideoItemContentRating.FR_DVB_6);
        sRatings.put(EpgTvRating.FR_DVB_7, VideoItemContentRating.FR_DVB_7);
        sRatings.put(EpgTvRating.FR_DVB_8, VideoItemContentRating.FR_DVB_8);
        sRatings.put(EpgTvRating.FR_DVB_9, VideoItemContentRating.FR_DVB_9);
        sRatings.put(EpgTvRating.FR_DVB_10, VideoItemContentRating.FR_DVB_10);
        sRatings.put(EpgTvRating.FR_DVB_11, VideoItemContentRating.FR_DVB_11);
        sRatings.put(EpgTvRating.FR_DVB_12, VideoItemContentRating.FR_DVB_12);
        sRatings.put(EpgTvRating.FR_DVB_13, VideoItemContentRating.FR_DVB_13);
        sRatings.put(EpgTvRating.FR_DVB_14, VideoItemContentRating.FR_DVB_14);
        sRatings.put(EpgTvRating.FR_DVB_15, VideoItemContentRating.FR_DVB_15);
        sRatings.put(EpgTvRating.FR_DVB_16, VideoItemContentRating.FR_DVB_16);
        sRatings.put(EpgTvRating.FR_DVB_17, VideoItemContentRating.FR_DVB_17);
        sRatings.put(EpgTvRating.FR_DVB_18, VideoItemContentRating.FR_DVB_18);
    }

    /**
     * Converts a rating with one map read. For example,
     * getVideoItemContentRating(EpgTvRating.TV14) returns VideoItemContentRating.TV14, and
     * getVideoItemContentRating(EpgTvRating.RTG_JPN_01_05) returns
     * VideoItemContentRating.EIRIN_R18. The method does no validation and keeps no state of its
     * own. It returns the same enum constant on every call for a given key, so callers may compare
     * results with ==.
     */
    public static VideoItemContentRating getVideoItemContentRating(EpgTvRating epgTvRating) {
        // EnumMap.get returns null both for a null argument and for any EpgTvRating constant with
        // no put above. A null result therefore means the rating is unmapped, not that an error
        // occurred, and callers that display or compare the result must check for null first.
        return sRatings.get(epgTvRating);
    }
}
