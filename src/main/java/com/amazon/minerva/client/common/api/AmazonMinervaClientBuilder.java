/*
 * Collects the settings for an AmazonMinerva client step by step and checks them before
 * constructing AmazonMinervaImpl. standard() is the only way in, since the constructor is private.
 * It seeds the string fields with empty strings, so later checks can use isEmpty() instead of null
 * tests. Each with...() setter returns the same builder for chaining. build() runs buildChecker()
 * first and throws IllegalStateException if the region, device type, OAuth provider, child profile
 * verifier or user control verifier is missing.
 */
package com.amazon.minerva.client.common.api;

import android.content.Context;

import com.amazon.minerva.client.common.api.impl.AmazonMinervaImpl;
import com.amazon.minerva.client.common.compliance.ChildProfileVerifier;
import com.amazon.minerva.client.common.compliance.UserControlVerifier;
import com.amazon.minerva.client.common.transport.OAuthProvider;

import java.util.Objects;

public class AmazonMinervaClientBuilder {
    private Context mContext;
    private String mRegion;
    private String mDeviceType;
    private String mNonAnonymousDeviceId;
    private String mCustomAppConfigId;
    private String mMarketplaceId;
    private OAuthProvider mOAuthProvider;
    private ChildProfileVerifier mChildProfileVerifier;
    private UserControlVerifier mUserControlVerifier;
    private boolean mIsUseDES;
    private boolean mIsRunInitialUpload;

    private AmazonMinervaClientBuilder(Context context) {
        mRegion = "";
        mDeviceType = "";
        mNonAnonymousDeviceId = "";
        mCustomAppConfigId = "";
        mMarketplaceId = "";
        mIsUseDES = false;
        // Initial upload defaults to on and DES use to off; build() passes both flags through
        // unchanged.
        mIsRunInitialUpload = true;
        mContext = context;
    }

    public static AmazonMinervaClientBuilder standard(Context context) {
        return new AmazonMinervaClientBuilder(context);
    }

    public AmazonMinervaClientBuilder withRegion(String region) {
        // A null region fails here at once with NullPointerException. An empty string is accepted
        // here and refused only later, by buildChecker().
        Objects.requireNonNull(region, "parameter region cannot be null");
        mRegion = region;
        return this;
    }

    public AmazonMinervaClientBuilder withDeviceType(String deviceType) {
        // There is no null check here. A null device type makes build() throw NullPointerException
        // when buildChecker() calls isEmpty() on it.
        mDeviceType = deviceType;
        return this;
    }

    public AmazonMinervaClientBuilder withOAuthProvider(OAuthProvider oAuthProvider) {
        mOAuthProvider = oAuthProvider;
        return this;
    }

    public AmazonMinervaClientBuilder withChildProfileVerifier(ChildProfileVerifier childVerifier) {
        mChildProfileVerifier = childVerifier;
        return this;
    }

    public AmazonMinervaClientBuilder withUserControlVerifier(UserControlVerifier userControlVerifier) {
        mUserControlVerifier = userControlVerifier;
        return this;
    }

    public AmazonMinerva build() {
        buildChecker();
        return new AmazonMinervaImpl(mContext,
                mRegion,
                mDeviceType,
                mOAuthProvider,
                mChildProfileVerifier,
                mUserControlVerifier,
                null,
                mNonAnonymousDeviceId,
                mCustomAppConfigId,
                mIsUseDES,
                mIsRunInitialUpload,
                mMarketplaceId);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the message names only the
     * earliest missing setting. For example, with neither region nor OAuth provider set, only the
     * region message appears.
     */
    private void buildChecker() {
        if (mRegion.isEmpty()) {
            throw new IllegalStateException("withRegion must be called with a valid region before build.");
        }
        if (mDeviceType.isEmpty()) {
            throw new IllegalStateException("withDeviceType must be called with a valid deviceType before build.");
        }
        if (mOAuthProvider == null) {
            throw new IllegalStateException("withOAuthProvider must be called before build.");
        }
        if (mChildProfileVerifier == null) {
            throw new IllegalStateException("withChildProfileVerifier must be called before build.");
        }
        if (mUserControlVerifier == null) {
            throw new IllegalStateException("withUserControlVerifier must be called before build.");
        }
    }
}
