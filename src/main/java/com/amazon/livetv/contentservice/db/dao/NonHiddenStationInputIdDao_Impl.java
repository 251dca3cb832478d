/*
 * Reports that this DAO requires no type converters, returning an empty list.
 */
package com.amazon.livetv.contentservice.db.dao;

import java.util.Collections;
import java.util.List;

public final class NonHiddenStationInputIdDao_Impl extends NonHiddenStationInputIdDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
