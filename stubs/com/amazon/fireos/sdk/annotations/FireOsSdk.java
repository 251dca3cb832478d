// Stand-in for the platform SDK's FireOsSdk marker annotation.
package com.amazon.fireos.sdk.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface FireOsSdk {
}
