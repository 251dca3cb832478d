// Stand-in for the SICS image cache's SicsMode: mode.
package com.amazon.sics;

public enum SicsMode {
    Auto
}
