// Stand-in for the SICS image cache's ISicsConfig.
package com.amazon.sics;

import java.io.File;

public interface ISicsConfig {

    File getDlCacheDir();
}
