package com.amazon.alexa.router.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.List;

/** Finds the service to bind for an intent that names no component. */
public final class ServiceResolver {

    private ServiceResolver() {
    }

    /**
     * Returns the first service matching the intent that is protected by {@code bindPermission}
     * and whose package holds {@code permissionHeldByService}; a null permission is not checked.
     * Returns null when none qualifies.
     */
    public static ResolveInfo resolveBindIntent(Context context, Intent intent, String bindPermission,
            String permissionHeldByService) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
        if (services == null) {
            return null;
        }
        for (ResolveInfo info : services) {
            ServiceInfo serviceInfo = info.serviceInfo;
            if (serviceInfo == null) {
                continue;
            }
            if (bindPermission != null && !bindPermission.equals(serviceInfo.permission)) {
                continue;
            }
            if (permissionHeldByService != null && packageManager.checkPermission(
                    permissionHeldByService, serviceInfo.packageName) != PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            return info;
        }
        return null;
    }
}
