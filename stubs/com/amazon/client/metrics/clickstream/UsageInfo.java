// Stand-in for the device metrics SDK's clickstream UsageInfo: which page a hit belongs to.
package com.amazon.client.metrics.clickstream;

public class UsageInfo {
    private final String mPageType;
    private final String mHitType;
    private final String mProgram;
    private final String mSource;
    private String mPageTypeId;
    private String mPageAction;
    private boolean mIsCustomerHit;
    private String mSubPageType;
    private String mTabId;

    public UsageInfo(String pageType, String hitType, String program, String source) {
        mPageType = pageType;
        mHitType = hitType;
        mProgram = program;
        mSource = source;
    }

    public void setPageTypeID(String pageTypeId) {
        mPageTypeId = pageTypeId;
    }

    public void setPageAction(String pageAction) {
        mPageAction = pageAction;
    }

    public void setIsCustomerHit(boolean isCustomerHit) {
        mIsCustomerHit = isCustomerHit;
    }

    public void setSubPageType(String subPageType) {
        mSubPageType = subPageType;
    }

    public void setTabID(String tabId) {
        mTabId = tabId;
    }

    @Override
    public String toString() {
        return "UsageInfo(pageType=" + mPageType + ", hitType=" + mHitType + ", program=" + mProgram
                + ", source=" + mSource + ", pageTypeId=" + mPageTypeId + ", pageAction=" + mPageAction
                + ", isCustomerHit=" + mIsCustomerHit + ", subPageType=" + mSubPageType + ", tabId=" + mTabId + ")";
    }
}
