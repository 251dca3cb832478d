// Stand-in for the SICS image cache's SicsOperationProgress: which state of an image is asked about.
package com.amazon.sics;

public enum SicsOperationProgress {
    Current,
    Pending,
    Request
}
