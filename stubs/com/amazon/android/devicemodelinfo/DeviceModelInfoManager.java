// Stand-in for the platform's device-model-info service: a device bought in the US whose country never changes.
package com.amazon.android.devicemodelinfo;

public class DeviceModelInfoManager {

    public interface CountryOfPurchaseChangeCallback {
        void onCountryOfPurchaseChanged(String countryCode);
    }

    public String getCountryOfPurchase() {
        return "US";
    }

    public void registerCountryOfPurchaseChangeCallback(CountryOfPurchaseChangeCallback callback) {
    }
}
