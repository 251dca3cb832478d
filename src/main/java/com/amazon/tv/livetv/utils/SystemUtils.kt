/*
 * Reports a user as the system user when the manager is null or the user's serial number is 0.
 */
package com.amazon.tv.livetv.utils

import android.os.UserHandle
import android.os.UserManager

fun isSystemUser(manager: UserManager?, userHandle: UserHandle): Boolean {
    return manager == null || manager.getSerialNumberForUser(userHandle) == 0L
}
