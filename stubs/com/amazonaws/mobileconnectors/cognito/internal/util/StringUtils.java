// Stand-in for the AWS Cognito SDK's StringUtils.
package com.amazonaws.mobileconnectors.cognito.internal.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
