package com.amazon.tv.livetv.guide.stationlist.v1.domain

/**
 * Use case for AutoCrop on MSA images.
 * Adds AutoCrop style tag at the end of the url string before the file type.
 *
 * A url ending in "_.png" becomes one ending in "_AC_.png".
 *
 */
fun interface AddAutoCropStyleTagToMSAUrlUseCase {
    /**
     * @param url, image url
     * @return the modified url, or the original if the feature is disabled
     */
    operator fun invoke(url: String?): String?
}
