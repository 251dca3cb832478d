// Stand-in for the mobile weblab SDK's MobileWeblabException.
package com.amazon.weblab.mobile.model;

public class MobileWeblabException extends Exception {

    public MobileWeblabException(String message) {
        super(message);
    }
}
