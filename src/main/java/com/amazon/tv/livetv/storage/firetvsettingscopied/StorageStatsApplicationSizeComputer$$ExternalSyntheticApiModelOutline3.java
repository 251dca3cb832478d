/*
 * An empty final class with no fields, methods or constructors declared.
 */
package com.amazon.tv.livetv.storage.firetvsettingscopied;

public final class StorageStatsApplicationSizeComputer$$ExternalSyntheticApiModelOutline3 {}
