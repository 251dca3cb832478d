/*
 * Holds one integer constant, assigned once when the class initializes.
 */
package com.amazon.cloverleafruntime;

public final class R$string {
    public static final int git_version;

    static {
        git_version = 2131821099;
    }
}
