package com.amazon.livetv.livedeviceservice.utility

import com.amazon.livetv.livedeviceservice.model.StationGroup

/**
 * Extension function to build the FullyQualifiedPackageId string for a StationGroup object.
 *
 * If the StationGroup's qualifierId is not empty, then the FullyQualifiedPackageId
 * is constructed by concatenating the packageId, a forward slash ("/"), and the qualifierId.
 *
 * If the qualifierId is empty, then just the packageId string is returned.
 *
 * @return The FullyQualifiedPackageId string for the StationGroup.
 */
fun StationGroup.getFullyQualifiedPackageId() = if (qualifierId.isNotEmpty()) {
    "$packageId/$qualifierId"
} else {
    // This follows the same rule as toFullyQualifiedGroupId. For example, packageId "pkg" and
    // qualifierId "q" give "pkg/q".
    packageId
}
