/*
 * Translates the guide's EpgTvRating values into VideoItemContentRating values through a fixed
 * lookup table. Each RatingMapper instance fills its own EnumMap in an instance initializer during
 * construction, so the table is complete before any caller can reach getVideoItemContentRating.
 * That method only reads the map; it does no string conversion and has no fallback value, so a
 * rating with no entry, or a null argument, comes back as null. Nearly every entry pairs constants
 * of the same name, and the four RTG_JPN keys are the only exception.
 */
package com.amazon.tv.livetv.guide.minidetails;

import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating;
import com.amazon.tv.caltrain.model.VideoItemContentRating;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds no state but the rating table. The table is built per instance rather than in a static
 * block, so two mappers never share a map, and each new mapper repeats all 231 puts. A caller
 * converting many ratings can keep one instance and call getVideoItemContentRating repeatedly,
 * because that method changes nothing.
 */
public class RatingMapper {

   /**
    * This is an instance field, not a static one: it is assigned once by the initializer below and
    * then read by getVideoItemContentRating. It is package-private and not final, so code in the
    * same package can reach it, and any entry added, replaced or removed there changes what every
    * later lookup on this instance returns.
    */
   Map<EpgTvRating,VideoItemContentRating> sRatings;

   {
      // The enclosing block is an instance initializer, so Java runs it as part of every
      // constructor call, before any constructor body, and the map is therefore full before the
      // first lookup. EnumMap is built from EpgTvRating.class so that it can size an array by the
      // enum's constant count and index entries by ordinal. A get is then a constant-time array
      // read with no hashing. EnumMap throws NullPointerException for a null key on put, but
      // get(null) simply returns null.
      sRatings = new EnumMap<EpgTvRating, VideoItemContentRating>(EpgTvRating.class);
      // Each put maps one EpgTvRating constant to the VideoItemContentRating constant of the same
      // name, and this first run of thirteen goes from TVG to NR. The order of the puts does not
      // affect lookups, because EnumMap iterates in enum declaration order whatever order entries
      // were added. Putting the same key twice would silently keep only the later value, so a new
      // line for an existing key replaces that mapping instead of adding one. For example, after
      // this line getVideoItemContentRating(EpgTvRating.TVG) returns VideoItemContentRating.TVG.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.TVG, VideoItemContentRating.TVG);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.TV14, VideoItemContentRating.TV14);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.TVMA, VideoItemContentRating.TVMA);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.TVPG, VideoItemContentRating.TVPG);
      // TVY, TVY7 and TVY7FV are three separate keys. The suffix is part of each constant's name,
      // so TVY7FV is matched only by its own entry and never through TVY7 or TVY.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.TVY, VideoItemContentRating.TVY);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.TVY7, VideoItemContentRating.TVY7);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.TVY7FV, VideoItemContentRating.TVY7FV);
      // G, PG, PG13, R and NC17 follow the same one-to-one pattern as the TV entries above, and no
      // target is shared, so distinct guide values stay distinct after conversion.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.G, VideoItemContentRating.G);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.PG, VideoItemContentRating.PG);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.PG13, VideoItemContentRating.PG13);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.R, VideoItemContentRating.R);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.NC17, VideoItemContentRating.NC17);
      // NR has its own entry here, and UNRATED has a separate one at the end of the block. Neither
      // falls back to the other, so each key returns only its own same-named target.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.NR, VideoItemContentRating.NR);
      // The RTG_CAN entries run from here through RTG_CAN_16_07, 123 lines in all, and each copies
      // the key's name into the target. The two numeric parts of each name step upward in order,
      // but the number of second parts varies by group: nine for 01 and seven for 02, for example.
      // Each new constant must therefore be added by name, since nothing here generates the list
      // from a pattern.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_01_01, VideoItemContentRating.RTG_CAN_01_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_01_02, VideoItemContentRating.RTG_CAN_01_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_01_03, VideoItemContentRating.RTG_CAN_01_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_01_04, VideoItemContentRating.RTG_CAN_01_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_01_05, VideoItemContentRating.RTG_CAN_01_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_01_06, VideoItemContentRating.RTG_CAN_01_06);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_01_07, VideoItemContentRating.RTG_CAN_01_07);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_01_08, VideoItemContentRating.RTG_CAN_01_08);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_01_09, VideoItemContentRating.RTG_CAN_01_09);
      // Group 02 stops at RTG_CAN_02_07. A lookup for any RTG_CAN constant not listed in this
      // block returns null, not the nearest listed one, because EnumMap.get matches the exact key
      // only.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_02_01, VideoItemContentRating.RTG_CAN_02_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_02_02, VideoItemContentRating.RTG_CAN_02_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_02_03, VideoItemContentRating.RTG_CAN_02_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_02_04, VideoItemContentRating.RTG_CAN_02_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_02_05, VideoItemContentRating.RTG_CAN_02_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_02_06, VideoItemContentRating.RTG_CAN_02_06);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_02_07, VideoItemContentRating.RTG_CAN_02_07);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_03_01, VideoItemContentRating.RTG_CAN_03_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_03_02, VideoItemContentRating.RTG_CAN_03_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_03_03, VideoItemContentRating.RTG_CAN_03_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_03_04, VideoItemContentRating.RTG_CAN_03_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_03_05, VideoItemContentRating.RTG_CAN_03_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_03_06, VideoItemContentRating.RTG_CAN_03_06);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_03_07, VideoItemContentRating.RTG_CAN_03_07);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_04_01, VideoItemContentRating.RTG_CAN_04_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_04_02, VideoItemContentRating.RTG_CAN_04_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_04_03, VideoItemContentRating.RTG_CAN_04_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_04_04, VideoItemContentRating.RTG_CAN_04_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_04_05, VideoItemContentRating.RTG_CAN_04_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_04_06, VideoItemContentRating.RTG_CAN_04_06);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_04_07, VideoItemContentRating.RTG_CAN_04_07);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_04_08, VideoItemContentRating.RTG_CAN_04_08);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_04_09, VideoItemContentRating.RTG_CAN_04_09);
      // For example, getVideoItemContentRating(EpgTvRating.RTG_CAN_05_01) finds this entry by the
      // key's ordinal in the EnumMap's internal array and returns
      // VideoItemContentRating.RTG_CAN_05_01. No string is built or parsed along the way.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_05_01, VideoItemContentRating.RTG_CAN_05_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_05_02, VideoItemContentRating.RTG_CAN_05_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_05_03, VideoItemContentRating.RTG_CAN_05_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_05_04, VideoItemContentRating.RTG_CAN_05_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_05_05, VideoItemContentRating.RTG_CAN_05_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_05_06, VideoItemContentRating.RTG_CAN_05_06);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_05_07, VideoItemContentRating.RTG_CAN_05_07);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_06_01, VideoItemContentRating.RTG_CAN_06_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_06_02, VideoItemContentRating.RTG_CAN_06_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_06_03, VideoItemContentRating.RTG_CAN_06_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_06_04, VideoItemContentRating.RTG_CAN_06_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_06_05, VideoItemContentRating.RTG_CAN_06_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_06_06, VideoItemContentRating.RTG_CAN_06_06);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_06_07, VideoItemContentRating.RTG_CAN_06_07);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_06_08, VideoItemContentRating.RTG_CAN_06_08);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_07_01, VideoItemContentRating.RTG_CAN_07_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_07_02, VideoItemContentRating.RTG_CAN_07_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_07_03, VideoItemContentRating.RTG_CAN_07_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_07_04, VideoItemContentRating.RTG_CAN_07_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_07_05, VideoItemContentRating.RTG_CAN_07_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_07_06, VideoItemContentRating.RTG_CAN_07_06);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_07_07, VideoItemContentRating.RTG_CAN_07_07);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_07_08, VideoItemContentRating.RTG_CAN_07_08);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_07_09, VideoItemContentRating.RTG_CAN_07_09);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_08_01, VideoItemContentRating.RTG_CAN_08_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_08_02, VideoItemContentRating.RTG_CAN_08_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_08_03, VideoItemContentRating.RTG_CAN_08_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_08_04, VideoItemContentRating.RTG_CAN_08_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_08_05, VideoItemContentRating.RTG_CAN_08_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_08_06, VideoItemContentRating.RTG_CAN_08_06);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_08_07, VideoItemContentRating.RTG_CAN_08_07);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_08_08, VideoItemContentRating.RTG_CAN_08_08);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_08_09, VideoItemContentRating.RTG_CAN_08_09);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_09_01, VideoItemContentRating.RTG_CAN_09_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_09_02, VideoItemContentRating.RTG_CAN_09_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_09_03, VideoItemContentRating.RTG_CAN_09_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_09_04, VideoItemContentRating.RTG_CAN_09_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_09_05, VideoItemContentRating.RTG_CAN_09_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_09_06, VideoItemContentRating.RTG_CAN_09_06);
      // Group 10 is the first with a two-digit first part. Because keys are enum constants, the
      // digits play no part in the lookup, and RTG_CAN_10_01 is found as directly as
      // RTG_CAN_01_01.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_10_01, VideoItemContentRating.RTG_CAN_10_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_10_02, VideoItemContentRating.RTG_CAN_10_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_10_03, VideoItemContentRating.RTG_CAN_10_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_10_04, VideoItemContentRating.RTG_CAN_10_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_10_05, VideoItemContentRating.RTG_CAN_10_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_10_06, VideoItemContentRating.RTG_CAN_10_06);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_10_07, VideoItemContentRating.RTG_CAN_10_07);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_10_08, VideoItemContentRating.RTG_CAN_10_08);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_11_01, VideoItemContentRating.RTG_CAN_11_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_11_02, VideoItemContentRating.RTG_CAN_11_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_11_03, VideoItemContentRating.RTG_CAN_11_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_11_04, VideoItemContentRating.RTG_CAN_11_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_11_05, VideoItemContentRating.RTG_CAN_11_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_11_06, VideoItemContentRating.RTG_CAN_11_06);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_11_07, VideoItemContentRating.RTG_CAN_11_07);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_12_01, VideoItemContentRating.RTG_CAN_12_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_12_02, VideoItemContentRating.RTG_CAN_12_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_12_03, VideoItemContentRating.RTG_CAN_12_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_12_04, VideoItemContentRating.RTG_CAN_12_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_12_05, VideoItemContentRating.RTG_CAN_12_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_12_06, VideoItemContentRating.RTG_CAN_12_06);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_12_07, VideoItemContentRating.RTG_CAN_12_07);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_12_08, VideoItemContentRating.RTG_CAN_12_08);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_12_09, VideoItemContentRating.RTG_CAN_12_09);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_13_01, VideoItemContentRating.RTG_CAN_13_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_13_02, VideoItemContentRating.RTG_CAN_13_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_13_03, VideoItemContentRating.RTG_CAN_13_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_13_04, VideoItemContentRating.RTG_CAN_13_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_13_05, VideoItemContentRating.RTG_CAN_13_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_13_06, VideoItemContentRating.RTG_CAN_13_06);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_13_07, VideoItemContentRating.RTG_CAN_13_07);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_13_08, VideoItemContentRating.RTG_CAN_13_08);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_13_09, VideoItemContentRating.RTG_CAN_13_09);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_14_01, VideoItemContentRating.RTG_CAN_14_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_14_02, VideoItemContentRating.RTG_CAN_14_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_14_03, VideoItemContentRating.RTG_CAN_14_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_14_04, VideoItemContentRating.RTG_CAN_14_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_14_05, VideoItemContentRating.RTG_CAN_14_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_14_06, VideoItemContentRating.RTG_CAN_14_06);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_15_01, VideoItemContentRating.RTG_CAN_15_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_15_02, VideoItemContentRating.RTG_CAN_15_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_15_03, VideoItemContentRating.RTG_CAN_15_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_15_04, VideoItemContentRating.RTG_CAN_15_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_15_05, VideoItemContentRating.RTG_CAN_15_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_15_06, VideoItemContentRating.RTG_CAN_15_06);
      // Group 16 holds seven entries and ends at RTG_CAN_16_07, the last RTG_CAN key in the table.
      // No later line adds further RTG_CAN keys.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_16_01, VideoItemContentRating.RTG_CAN_16_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_16_02, VideoItemContentRating.RTG_CAN_16_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_16_03, VideoItemContentRating.RTG_CAN_16_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_16_04, VideoItemContentRating.RTG_CAN_16_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_16_05, VideoItemContentRating.RTG_CAN_16_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_16_06, VideoItemContentRating.RTG_CAN_16_06);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_CAN_16_07, VideoItemContentRating.RTG_CAN_16_07);
      // The RTG_GBR entries keep the same-name pattern and number 18 in all: five in group 01 and
      // thirteen in group 02, where the second part runs on past 09 to 10 through 13. Those
      // two-digit suffixes are separate enum constants like any other, so RTG_GBR_02_10 and
      // RTG_GBR_02_01 do not collide.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_01_01, VideoItemContentRating.RTG_GBR_01_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_01_02, VideoItemContentRating.RTG_GBR_01_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_01_03, VideoItemContentRating.RTG_GBR_01_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_01_04, VideoItemContentRating.RTG_GBR_01_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_01_05, VideoItemContentRating.RTG_GBR_01_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_02_01, VideoItemContentRating.RTG_GBR_02_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_02_02, VideoItemContentRating.RTG_GBR_02_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_02_03, VideoItemContentRating.RTG_GBR_02_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_02_04, VideoItemContentRating.RTG_GBR_02_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_02_05, VideoItemContentRating.RTG_GBR_02_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_02_06, VideoItemContentRating.RTG_GBR_02_06);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_02_07, VideoItemContentRating.RTG_GBR_02_07);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_02_08, VideoItemContentRating.RTG_GBR_02_08);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_02_09, VideoItemContentRating.RTG_GBR_02_09);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_02_10, VideoItemContentRating.RTG_GBR_02_10);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_02_11, VideoItemContentRating.RTG_GBR_02_11);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_02_12, VideoItemContentRating.RTG_GBR_02_12);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_GBR_02_13, VideoItemContentRating.RTG_GBR_02_13);
      // Fourteen RTG_DEU entries follow, eight in group 01 and six in group 02, each mapped to its
      // same-named target. The group boundary at RTG_DEU_02_01 has no effect on lookup, since
      // every constant is its own key.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_DEU_01_01, VideoItemContentRating.RTG_DEU_01_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_DEU_01_02, VideoItemContentRating.RTG_DEU_01_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_DEU_01_03, VideoItemContentRating.RTG_DEU_01_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_DEU_01_04, VideoItemContentRating.RTG_DEU_01_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_DEU_01_05, VideoItemContentRating.RTG_DEU_01_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_DEU_01_06, VideoItemContentRating.RTG_DEU_01_06);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_DEU_01_07, VideoItemContentRating.RTG_DEU_01_07);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_DEU_01_08, VideoItemContentRating.RTG_DEU_01_08);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_DEU_02_01, VideoItemContentRating.RTG_DEU_02_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_DEU_02_02, VideoItemContentRating.RTG_DEU_02_02);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_DEU_02_03, VideoItemContentRating.RTG_DEU_02_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_DEU_02_04, VideoItemContentRating.RTG_DEU_02_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_DEU_02_05, VideoItemContentRating.RTG_DEU_02_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_DEU_02_06, VideoItemContentRating.RTG_DEU_02_06);
      // Seven RTG_AUT entries follow, and the listed suffixes are 01_01 and then 01_03 through
      // 01_08. Only constants that appear on a put line are in the map, so the lookup returns a
      // value for exactly these seven RTG_AUT keys and null for any other.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_AUT_01_01, VideoItemContentRating.RTG_AUT_01_01);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_AUT_01_03, VideoItemContentRating.RTG_AUT_01_03);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_AUT_01_04, VideoItemContentRating.RTG_AUT_01_04);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_AUT_01_05, VideoItemContentRating.RTG_AUT_01_05);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_AUT_01_06, VideoItemContentRating.RTG_AUT_01_06);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_AUT_01_07, VideoItemContentRating.RTG_AUT_01_07);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_AUT_01_08, VideoItemContentRating.RTG_AUT_01_08);
      // These four lines are the only ones in the table whose target name differs from the key:
      // the RTG_JPN keys map to EIRIN_G, EIRIN_PG12, EIRIN_R15 and EIRIN_R18. Replacing the table
      // with a name-based conversion such as VideoItemContentRating.valueOf(rating.name()) would
      // therefore not produce these results. For example,
      // getVideoItemContentRating(EpgTvRating.RTG_JPN_01_04) returns
      // VideoItemContentRating.EIRIN_R15. As with RTG_AUT, the listed suffixes are 01_01 and then
      // 01_03 to 01_05.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_JPN_01_01, VideoItemContentRating.EIRIN_G);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_JPN_01_03, VideoItemContentRating.EIRIN_PG12);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_JPN_01_04, VideoItemContentRating.EIRIN_R15);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.RTG_JPN_01_05, VideoItemContentRating.EIRIN_R18);
      // The ES_DVB entries, 18 in all, begin with the three lettered suffixes ALL, C and X and
      // then run numerically from 4 to 18. Each is mapped to the target of the same name.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_ALL, VideoItemContentRating.ES_DVB_ALL);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_C, VideoItemContentRating.ES_DVB_C);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_X, VideoItemContentRating.ES_DVB_X);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_4, VideoItemContentRating.ES_DVB_4);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_5, VideoItemContentRating.ES_DVB_5);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_6, VideoItemContentRating.ES_DVB_6);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_7, VideoItemContentRating.ES_DVB_7);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_8, VideoItemContentRating.ES_DVB_8);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_9, VideoItemContentRating.ES_DVB_9);
      // ES_DVB_10 onward continue the numeric run. As with every key here, the number is part of
      // the constant's name and not a value the code compares, so this class does no range check
      // and no ordering between ES_DVB_9 and ES_DVB_10.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_10, VideoItemContentRating.ES_DVB_10);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_11, VideoItemContentRating.ES_DVB_11);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_12, VideoItemContentRating.ES_DVB_12);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_13, VideoItemContentRating.ES_DVB_13);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_14, VideoItemContentRating.ES_DVB_14);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_15, VideoItemContentRating.ES_DVB_15);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_16, VideoItemContentRating.ES_DVB_16);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_17, VideoItemContentRating.ES_DVB_17);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.ES_DVB_18, VideoItemContentRating.ES_DVB_18);
      // The FR_DVB block mirrors ES_DVB, with ALL, C, X and then 4 through 18, 18 entries each
      // mapped to the same-named target. ES_DVB_4 and FR_DVB_4 are different keys with different
      // targets, so the prefix decides which value comes back even when the suffix matches.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_ALL, VideoItemContentRating.FR_DVB_ALL);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_C, VideoItemContentRating.FR_DVB_C);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_X, VideoItemContentRating.FR_DVB_X);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_4, VideoItemContentRating.FR_DVB_4);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_5, VideoItemContentRating.FR_DVB_5);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_6, VideoItemContentRating.FR_DVB_6);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_7, VideoItemContentRating.FR_DVB_7);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_8, VideoItemContentRating.FR_DVB_8);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_9, VideoItemContentRating.FR_DVB_9);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_10, VideoItemContentRating.FR_DVB_10);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_11, VideoItemContentRating.FR_DVB_11);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_12, VideoItemContentRating.FR_DVB_12);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_13, VideoItemContentRating.FR_DVB_13);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_14, VideoItemContentRating.FR_DVB_14);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_15, VideoItemContentRating.FR_DVB_15);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_16, VideoItemContentRating.FR_DVB_16);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_17, VideoItemContentRating.FR_DVB_17);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.FR_DVB_18, VideoItemContentRating.FR_DVB_18);
      // The unprefixed DVB entries cover only the numeric suffixes 4 through 18, fifteen lines,
      // and this group has no ALL, C or X keys. A lookup for EpgTvRating.DVB_12 returns
      // VideoItemContentRating.DVB_12 and has nothing to do with the ES_DVB_12 or FR_DVB_12
      // entries.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.DVB_4, VideoItemContentRating.DVB_4);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.DVB_5, VideoItemContentRating.DVB_5);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.DVB_6, VideoItemContentRating.DVB_6);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.DVB_7, VideoItemContentRating.DVB_7);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.DVB_8, VideoItemContentRating.DVB_8);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.DVB_9, VideoItemContentRating.DVB_9);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.DVB_10, VideoItemContentRating.DVB_10);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.DVB_11, VideoItemContentRating.DVB_11);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.DVB_12, VideoItemContentRating.DVB_12);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.DVB_13, VideoItemContentRating.DVB_13);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.DVB_14, VideoItemContentRating.DVB_14);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.DVB_15, VideoItemContentRating.DVB_15);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.DVB_16, VideoItemContentRating.DVB_16);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.DVB_17, VideoItemContentRating.DVB_17);
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.DVB_18, VideoItemContentRating.DVB_18);
      // UNRATED is the last of 231 puts, all on distinct keys, so the finished map holds 231
      // entries. Every target in the table also appears only once, so no two guide ratings convert
      // to the same VideoItemContentRating, and the table could be inverted without ambiguity.
      sRatings.put(com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating.UNRATED, VideoItemContentRating.UNRATED);
   }

   /**
    * Returns the VideoItemContentRating stored for the given guide rating through a single EnumMap
    * lookup on the map filled during construction. The result is null in two cases: the argument
    * is null, because EnumMap.get accepts a null key and reports no mapping, or the argument is an
    * EpgTvRating constant that no put line above lists. A caller must check for null before
    * calling anything on the result.
    */
   public VideoItemContentRating getVideoItemContentRating(EpgTvRating rating) {
      // Nothing is cached or computed here; the method reads the map and returns. Repeated calls
      // with the same argument return the same constant as long as the map is not changed.
      return sRatings.get(rating);
   }

}
