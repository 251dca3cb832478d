// Stand-in for the SICS image cache's SicsLogLevel: log level.
package com.amazon.sics;

public enum SicsLogLevel {
    Error
}
