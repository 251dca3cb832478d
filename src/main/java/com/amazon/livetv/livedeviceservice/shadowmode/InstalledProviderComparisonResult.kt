/*
 * Two singleton outcomes returned by the installed-provider comparison methods.
 */
package com.amazon.livetv.livedeviceservice.shadowmode

sealed class InstalledProviderComparisonResult {
    object Same : InstalledProviderComparisonResult()

    object Different : InstalledProviderComparisonResult()
}
