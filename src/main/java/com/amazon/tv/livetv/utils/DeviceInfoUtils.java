/*
 * Singleton that records the device region, whether the device is a smart TV, and a device-type
 * id, then answers region checks from them. initialize(Context) reads these from a system service,
 * a secure setting or system properties. It forwards them to the three-argument initialize, which
 * can also be called directly with known values. Until either initialize runs, the region is null
 * and both region checks return false.
 */
package com.amazon.tv.livetv.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import com.amazon.android.devicemodelinfo.DeviceModelInfoManager;
import com.google.common.collect.ImmutableSet;

/**
 * Utility enum to determine miscellaneous device information like country code.
 */
@Deprecated
public enum DeviceInfoUtils {
    INSTANCE;
    private static final String TAG = DeviceInfoUtils.class.getSimpleName();
    private String mRegion;
    private boolean mIsSmartTv;
    private boolean mIsFvpCapable;
    private String mDeviceTypeID;
    private ImmutableSet<String> mEUAllowedRegions = ImmutableSet.of("DE", "ES", "IT", "FR");

    public void initialize(final Context context) {
        PackageManager packageManager = context.getPackageManager();
        String region;
        // The device model info service is used when its feature is declared. Otherwise the secure
        // setting is read, and if that is null the system property is read with US passed as the
        // default.
        if (packageManager.hasSystemFeature("com.fireos.sdk.device_model_info")) {
            Log.i(TAG, "Getting country of purchase information from DeviceModelInfoManager");
            DeviceModelInfoManager deviceModelInfoManager = (DeviceModelInfoManager) context.getSystemService("devicemodelinfo");
            region = deviceModelInfoManager.getCountryOfPurchase();
        } else {
            Log.i(TAG, "DeviceModelInfoManager is unavailable, falling back on Settings.Secure/ro.product.region");
            region = Settings.Secure.getString(context.getContentResolver(), "CountryOfPurchase");
            if (region == null) {
                region = SystemProperties.get("ro.product.region", "US");
            }
        }

        boolean isSmartTv = packageManager.hasSystemFeature("com.amazon.hardware.tv_screen");
        String deviceTypeID = SystemProperties.get("ro.product.config.type", "");

        initialize(region, isSmartTv, deviceTypeID);
    }

    public void initialize(final String region, final boolean isSmartTv, final String deviceTypeID) {
        mRegion = region;
        mIsSmartTv = isSmartTv;
        mDeviceTypeID = deviceTypeID;
        // Read here rather than in initialize(Context), so both entry points set it. The flag is
        // true only when the property equals 1, and 0 is passed as the default.
        mIsFvpCapable = SystemProperties.getInt("persist.fvp.capable.state", 0) == 1;
    }

    public String getDeviceRegion() {
        return mRegion;
    }

    /**
     * Whether this is a smart TV in one of the allowed EU regions.
     */
    public boolean isEUFTVEWhitelisted() {
        // Both conditions are required, and the region match is exact and case-sensitive. For
        // example, a smart TV in FR returns true; the same device in GB returns false here but
        // true from isGBFTVEBuildType.
        return mIsSmartTv && mEUAllowedRegions.contains(this.mRegion);
    }

    public boolean isGBFTVEBuildType() {
        return "GB".equals(this.mRegion) && mIsSmartTv;
    }

    public boolean isSmartTv() {
        return mIsSmartTv;
    }
}
