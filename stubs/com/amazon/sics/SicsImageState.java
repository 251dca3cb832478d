// Stand-in for the SICS image cache's SicsImageState: how far an image is loaded.
package com.amazon.sics;

public enum SicsImageState {
    NotLoaded,
    Downloaded,
    Available
}
