/*
 * Fixed set of named ingress values; each constant is identified only by its name.
 */
package com.amazon.alexa.datastore.metrics;

public enum DataStoreIngress {
    JavaService,
    PackageManager,
    APLExtension,
    SyncAgent,
    RefreshModule,
    ArcusConfigSyncJob,
    JavaClient,
    DSApplication,
}
