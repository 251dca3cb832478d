// Stand-in for the SICS image cache's ISicsObserver.
package com.amazon.sics;

public interface ISicsObserver {

    void onSicsReady();

    void onSicsImageChanged(ISicsImage image);

    void onSicsError(ISicsImage image, SicsError error);
}
