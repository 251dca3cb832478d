/*
 * Singleton that works out which device model the app runs on from Build.MODEL and answers
 * capability questions from that. The type is looked up on the first call to getDeviceType and
 * cached, and isLowPerformance classifies by that cached type.
 */
package com.amazon.tv.config;

import android.os.Build;

/**
 * {@link DeviceInfo} centralized place to retrieve information specific to the live device it is running on.
 *
 */
public class DeviceInfo {

    private DeviceType mDeviceType;

    private boolean mIsHdcp22Supported = false;

    private boolean mHasPendingChangeToUltraHDSupport = false;

    private static final DeviceInfo sInstance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return sInstance;
    }

    /**
     * True only for the eight listed types. An unrecognised model falls back to BUELLER, so it
     * reports false.
     */
    public boolean isLowPerformance() {
        switch (getDeviceType()) {
            case NEEDLE:
            case TANK:
            case DEVICE_148:
            case DEVICE_1534884:
            case DEVICE_1551036:
            case STARK:
            case BLANCHE:
            case KEIRA:
                return true;
            default:
                return false;
        }
    }

    /**
     * Each constant pairs two identifiers with the exact Build.MODEL string it matches and a
     * numeric id.
     */
    public enum DeviceType {
        DEVICE_148("ADVBD696BHNV5", "AFTM", 148),
        DEVICE_1534884("AKPGW064GI9HE", "AFTMM", 1534884),
        SLOANE("A12GXV8XMS007S", "AFTS", 112),
        BUELLER("A2E0SNTXJVT7WK", "AFTB", 144),
        TANK("A2LWARUGJLBYEW", "AFTT", 487),
        MARGO("AGHZIK8D6X7QR", "AFTRS", 537),
        KEIRA("A1F8D55J0FWDTN", "AFTKMST12", 753),
        JOYCE("AP4RS91ZQ0OOI", "AFTJMST12", 855),
        BLANCHE("A1P7E7V3FCZKU6", "AFTBAMR311", 752),
        ELKA("AFF5OAL5E3DIU", "AFTEAMR311", 854),
        STARK("A3HF4YRA2L7XGC", "AFTA", 672),
        NEEDLE("A2GFL5ZMWNE0PX", "AFTN", 632),
        DEVICE_1551036("A8460TGQE1FL7", "AFTLE", 1551036);

        private final String mDeviceId;
        private final String mDeviceModel;
        private final int mId;

        DeviceType(String mDeviceId, String mDeviceModel, int mId) {
            this.mDeviceId = mDeviceId;
            this.mDeviceModel = mDeviceModel;
            this.mId = mId;
        }

        /**
         * Exact, case-sensitive match that returns the first constant in declaration order. An
         * unknown or null model yields BUELLER rather than null.
         */
        private static DeviceType getDeviceTypeForModel(final String model) {
            for (DeviceType deviceType : DeviceType.values()) {
                if (deviceType.mDeviceModel.equals(model)) {
                    return deviceType;
                }
            }
            return DeviceType.BUELLER;
        }
    }

    /**
     * Resolved once on the first call and then reused, so Build.MODEL is not read again for this
     * instance.
     */
    public DeviceType getDeviceType() {
        if (mDeviceType == null) {
            mDeviceType = DeviceType.getDeviceTypeForModel(Build.MODEL);
        }

        return mDeviceType;
    }
}
