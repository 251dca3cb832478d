/*
 * Keeps a fixed list of two-letter country codes that other code checks for membership.
 */
package com.amazon.tv.livetv;

import java.util.Arrays;
import java.util.List;

/**
 * The list from Arrays.asList is fixed-size, so add or remove throws
 * UnsupportedOperationException. contains matches case, so a lowercase "ch" will not match.
 */
public final class LiveTvConstants {

  // Country codes that use the simplified CX.
  public static final List<String> SIMPLIFIED_CX_COUNTRIES =
      Arrays.asList(
          "CH",
          "PT",
          "NL",
          "MX",
          "PL",
          "BE",
          "LU",
          "LI",
          "MT",
          "MC",
          "NO",
          "SE",
          "FI",
          "DK",
          "LV",
          "LT",
          "EE",
          "CY",
          "CZ",
          "SK",
          "HU",
          "IS",
          "BG",
          "GR",
          "RO",
          "RS",
          "HR",
          "SI",
          "ME",
          "AD",
          "MK",
          "AL",
          "BA",
          "GE",
          "AZ",
          "AT",
          "IE",
          "NZ");
}
