package com.amazon.livetv.contentservice.model;

import com.amazon.kso.blackbird.service.ads.InlineAd;
import com.amazon.livetv.contentservice.UriBuilder;

/**
 * An EPG ad served by the ads service, shown as a row of the guide.
 */
public class Ad extends BaseModel {
    private final InlineAd mAd;

    public Ad(final InlineAd ad) {
        super("com.amazon.livetv.ad", UriBuilder.getAdRequest(), -1L);
        mAd = ad;
    }

    public InlineAd getAd() {
        return mAd;
    }

    public String getImageUrl() {
        return mAd.getImageUrl();
    }
}
