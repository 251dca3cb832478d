// Stand-in for the AWS mobile analytics SDK's StringUtil.
package com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.core.util;

public class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
