/*
 * Holds the OpApp, start location, launch location and tune URI that IOpAppManager.launch
 * receives, each fixed at construction. Values are gathered on the mutable Builder and copied into
 * a new instance by build(), so one builder can produce several instances.
 */
package com.amazon.ftvopappmanager.apix;

import android.net.Uri;

import com.amazon.ftvopappmanager.api.OpAppLaunchLocation;
import com.amazon.ftvopappmanager.api.OpAppStartLocation;

public final class OpAppLaunchParams {

    public final OpAppId opAppId;
    public final OpAppStartLocation startLocation;
    public final OpAppLaunchLocation launchLocation;
    public final Uri tuneUri;

    /**
     * Private, so instances come only from Builder.build().
     */
    private OpAppLaunchParams(OpAppId opAppId,
                              OpAppStartLocation startLocation,
                              OpAppLaunchLocation launchLocation,
                              Uri tuneUri) {
        this.opAppId = opAppId;
        this.startLocation = startLocation;
        this.launchLocation = launchLocation;
        this.tuneUri = tuneUri;
    }

    /**
     * Each setter overwrites any earlier value and returns this, so calls can be chained in any
     * order.
     */
    public static class Builder {

        private OpAppId opAppId;
        private OpAppStartLocation startLocation;
        private OpAppLaunchLocation launchLocation;
        private Uri tuneUri;

        public Builder opAppId(OpAppId opAppId) {
            this.opAppId = opAppId;
            return this;
        }

        public Builder startLocation(OpAppStartLocation startLocation) {
            this.startLocation = startLocation;
            return this;
        }

        public Builder launchLocation(OpAppLaunchLocation launchLocation) {
            this.launchLocation = launchLocation;
            return this;
        }

        public Builder tuneUri(Uri tuneUri) {
            this.tuneUri = tuneUri;
            return this;
        }

        /**
         * Performs no checks: a field whose setter was never called is passed as null, and the
         * builder stays usable afterwards.
         */
        public OpAppLaunchParams build() {
            return new OpAppLaunchParams(opAppId, startLocation, launchLocation, tuneUri);
        }
    }
}
