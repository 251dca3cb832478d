// Stand-in for the SICS image cache's ISicsImage: one image and the state it is in.
package com.amazon.sics;

import android.graphics.drawable.Drawable;

public interface ISicsImage {

    IFileIdentifier getFileIdentifier();

    SicsImageState getImageState(SicsOperationProgress progress);

    void requestImageState(SicsImageState state);

    Drawable getDrawable();

    boolean isValid();

    void registerObserver(ISicsObserver observer);

    void deregisterObserver(ISicsObserver observer);
}
