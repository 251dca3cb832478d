/*
 * Keeps one process-wide object that maps the platform's Build.MODEL string to a DeviceType
 * constant and answers a storage question from that constant. getDeviceType resolves the type on
 * its first call and caches it. hasExternalStorage switches on the cached value, so every later
 * answer comes from that one lookup.
 */
package com.amazon.tv.livetv.storage.launcheruilibrarycopied;

import android.os.Build;

public class DeviceInfo {
    /**
     * Created eagerly when the class loads; getInstance returns this same object on every call.
     */
    private static final DeviceInfo sInstance = new DeviceInfo();

    private DeviceType mDeviceType;
    private boolean mHasPendingChangeToUltraHDSupport = false;
    private boolean mIsHdcp22Supported = false;

    public static DeviceInfo getInstance() {
        return sInstance;
    }

    public DeviceType getDeviceType() {
        // The model lookup runs only while the field is null, so later calls return the cached
        // constant without scanning the enum again.
        if (mDeviceType == null) {
            mDeviceType = DeviceType.getDeviceTypeForModel(Build.MODEL);
        }

        return mDeviceType;
    }

    /**
     * Returns whether the current wrapped {@link DeviceInfo} device has external storage.
     *
     * @return True if the device has external storage, false if not.
     */
    public boolean hasExternalStorage() {
        // Four listed types report no external storage. Every other type reports true, including
        // BUELLER, the fallback for unrecognised models.
        switch (getDeviceType()) {
            case DEVICE_1534884:
            case DEVICE_148:
            case NEEDLE:
            case TANK:
                return false;

            default:
                return true;
        }
    }

    /**
     * Enumeration of device types, or model types.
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

        /**
         * Each constant carries an identifier string, a model string and an int id;
         * getDeviceTypeForModel matches Build.MODEL against the model string.
         */
        DeviceType(final String deviceId, final String deviceModel, final int id) {
            mDeviceId = deviceId;
            mDeviceModel = deviceModel;
            mId = id;
        }

        /**
         * Scans the constants in declaration order and compares with exact, case-sensitive equals;
         * for example, "AFTT" yields TANK. A model that matches no constant, or a null model,
         * falls through to BUELLER.
         */
        private static DeviceType getDeviceTypeForModel(final String model) {
            for (DeviceType deviceType : values()) {
                if (deviceType.mDeviceModel.equals(model)) {
                    return deviceType;
                }
            }

            return BUELLER;
        }
    }
}
