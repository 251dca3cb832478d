package com.amazon.tv.carousel;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.sics.ImageManager;

/**
 * An item shown with a cover image. The image's cache id is kept per URL parameter set.
 */
public interface CoverItemProvider<T> {
    String getImageUrl();

    IFileIdentifier getCachedFileId(ImageManager.UrlParams urlParams);

    void setCachedFileId(ImageManager.UrlParams urlParams, IFileIdentifier fileId);
}
