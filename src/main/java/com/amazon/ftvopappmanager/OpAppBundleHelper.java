/*
 * Translates OpApp requests and responses to and from Android Bundles. Requests and responses hold
 * per-app Bundles under "applications", and a response also carries "status" and "error" keys.
 * Per-app entries become apix ids by way of the older api id and APITransitionHelper.
 */
package com.amazon.ftvopappmanager;

import android.os.Bundle;
import android.os.Parcelable;

import com.amazon.ftvopappmanager.apix.OpAppId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

final class OpAppBundleHelper {

    static OpAppId fromBundleToOpAppId(Bundle bundle) {
        return APITransitionHelper.fromOlderToNewerOpAppId(
                new com.amazon.ftvopappmanager.api.OpAppId(bundle));
    }

    /**
     * Collected into a set, so entries that convert to equal ids are kept once.
     */
    static Set<OpAppId> fromBundleToOpAppIds(Bundle bundle) {
        Set<OpAppId> opAppSet = new HashSet<>();

        for (Bundle b : getBundlesKeyApplications(bundle)) {
            opAppSet.add(fromBundleToOpAppId(b));
        }

        return opAppSet;
    }

    /**
     * A failure in the outer bundle wins over per-app results; otherwise the first entry whose
     * converted id equals opAppId decides, and a missing entry yields a fixed message.
     */
    static String getErrorFromBundleForOpAppId(Bundle bundle, OpAppId opAppId) {
        String error = getErrorFromBundle(bundle);

        if (error != null) {
            return error;
        }

        Bundle foundBundle = null;
        for (Bundle b : getBundlesKeyApplications(bundle)) {
            if (fromBundleToOpAppId(b).equals(opAppId)) {
                foundBundle = b;
                break;
            }
        }
        if (foundBundle == null) {
            return "No response is returned for the requested OpApp";
        }

        return getErrorFromBundle(foundBundle);
    }

    public static Bundle[] serializeApplicationsBundle(
            List<com.amazon.ftvopappmanager.api.OpAppId> request) {
        Bundle[] bundleLists = new Bundle[request.size()];
        for (int i = 0; i < request.size(); i++) {
            bundleLists[i] = request.get(i).toBundle();
        }
        return bundleLists;
    }

    public static Bundle createApplicationsBundle(
            List<com.amazon.ftvopappmanager.api.OpAppId> request) {
        Bundle applicationBundle = new Bundle();
        applicationBundle.putParcelableArray("applications", serializeApplicationsBundle(request));
        return applicationBundle;
    }

    public static Bundle createApplicationsBundle(com.amazon.ftvopappmanager.api.OpAppId request) {
        List<com.amazon.ftvopappmanager.api.OpAppId> requestOpApps = new ArrayList<>();
        requestOpApps.add(request);
        return createApplicationsBundle(requestOpApps);
    }

    public static String getErrorFromBundle(Bundle bundle) {
        // A missing status counts as "error"; for example, status "pending" also returns the error
        // text, and a missing error key gives "error".
        String status = bundle.getString("status", "error");
        // only a "done" status means success, any other status is reported as an error.
        if (Objects.equals(status, "error")) {
            return bundle.getString("error", "error");
        } else if (Objects.equals(status, "done")) {
            return null;
        } else {
            return bundle.getString("error", "error");
        }
    }

    private static Bundle[] getBundlesKeyApplications(Bundle bundle) {
        Parcelable[] parcelableArray = bundle.getParcelableArray("applications");
        if (parcelableArray == null) {
            // Returning an empty array instead of null lets callers loop without a check.
            return new Bundle[0];
        } else {
            // A Parcelable array not typed as Bundle[] is copied into one; the copy throws
            // ArrayStoreException if an element is not a Bundle.
            return !(parcelableArray instanceof Bundle[]) ? Arrays.copyOf(parcelableArray, parcelableArray.length, Bundle[].class) : (Bundle[]) parcelableArray;
        }
    }
}
