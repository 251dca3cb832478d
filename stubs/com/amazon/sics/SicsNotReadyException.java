// Stand-in for the SICS image cache's SicsNotReadyException.
package com.amazon.sics;

public class SicsNotReadyException extends SicsException {

    SicsNotReadyException() {
        super(new SicsError("Cache is not ready"));
    }
}
