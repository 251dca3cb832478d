/*
 * Supplies a new GcsProgramAiringDatabaseModel on each get call through its no-argument
 * constructor; the factory keeps no state, so create returns one shared instance.
 */
package com.amazon.livetv.contentservice.db;

import dagger.internal.Factory;

public final class GcsProgramAiringDatabaseModel_Factory implements Factory<GcsProgramAiringDatabaseModel> {
  @Override
  public GcsProgramAiringDatabaseModel get() {
    return newInstance();
  }

  public static GcsProgramAiringDatabaseModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GcsProgramAiringDatabaseModel newInstance() {
    return new GcsProgramAiringDatabaseModel();
  }

  /**
   * The holder class builds the shared factory only when create first runs.
   */
  private static final class InstanceHolder {
    private static final GcsProgramAiringDatabaseModel_Factory INSTANCE = new GcsProgramAiringDatabaseModel_Factory();
  }
}
