/*
 * Reads device capabilities from system features, package availability, system properties, secure
 * settings and the device data store, and wraps each result in a small value type. Every property
 * is a lazy delegate, so its lookup runs on first access and the result is cached for this
 * instance. Later changes to device state, such as terms being accepted after the first read, are
 * not seen. Country of purchase comes from the injected data source.
 */
package com.amazon.tv.livetv.device.datasource

import android.content.Context
import android.provider.Settings
import com.amazon.identity.auth.device.api.DeviceDataStore
import com.amazon.tv.livetv.utils.PackageManagerWrapper
import com.amazon.tv.livetv.utils.SystemProperties

class DeviceInfoDataSourceImpl(
        private val context: Context,
        private val countryOfPurchaseDataSource: CountryOfPurchaseDataSource,
        private val packageManagerWrapper: PackageManagerWrapper
) : DeviceInfoDataSource {

    /**
     * True only when the package manager wrapper reports the named system feature.
     */
    override val smartTvFeature by lazy {
        SmartTvFeature(packageManagerWrapper.hasSystemFeature("com.amazon.hardware.tv_screen"))
    }

    override val freeviewPlayCapability by lazy {
        // Capable if either property equals 1; a missing property counts as 0, so it is false.
        FreeviewPlayCapability(
            SystemProperties.getInt("persist.fvp.capable.state", 0) == 1 ||
            SystemProperties.getInt("persist.freely.capable.state", 0) == 1
        )
    }

    /**
     * An unset secure setting falls back to 0, which reads as not accepted.
     */
    override val freeviewPlayTermsOfUse by lazy {
        FreeviewPlayTermsOfUse(
            Settings.Secure.getInt(context.contentResolver,
                "fvp_tou_accepted_state", 0) == 1
        )
    }

    override val multimodalFeature by lazy {
        MultimodalFeature(packageManagerWrapper.hasSystemFeature("com.amazon.hardware.multimodal"))
    }

    /**
     * Settings.Secure.getString returns null when the setting has never been written, and that
     * null is passed on unchanged.
     */
    override val countryOfLastScan by lazy {
        CountryOfLastScan(
            Settings.Secure.getString(context.contentResolver,
                "COUNTRY_OF_LAST_SCAN")
        )
    }

    override val stationMatchFeature by lazy {
        // Inverted flag: the feature is on unless the property is true, so an unset property
        // leaves it enabled.
        StationMatchFeature(
            !SystemProperties.getBoolean("persist.gordon.stationMatchExc", false))
    }

    override val ISDBSupport by lazy {
        ISDBSupport(packageManagerWrapper.hasSystemFeature("com.amazon.isdb.supported"))
    }

    /**
     * Falls back to the literal "default" when the property is absent.
     */
    override val deviceResolution by lazy {
        DeviceResolution(
            SystemProperties.get("vendor.display-size","default")
        )
    }

    override val deviceTypeId by lazy {
        DeviceTypeId(
            DeviceDataStore.getInstance(context).getValue("DeviceType")
        )
    }

    /**
     * The lazy wrapper caches the first answer, so the injected source is asked at most once per
     * instance.
     */
    override val countryOfPurchase by lazy {
        countryOfPurchaseDataSource.getCountryOfPurchase()
    }

    override val panasonicAvailability by lazy {
        PanasonicAvailability(packageManagerWrapper.isPackageAvailable("com.panasonic.dtv.tis"))
    }

    private val vewdAvailability by lazy {
        VewdAvailability(packageManagerWrapper.isPackageAvailable("com.vewd.core.tis"))
    }

    private val iWediaATSC3Support by lazy {
        IWediaATSC3Support(packageManagerWrapper.isPackageAvailable("com.iwedia.tvinput"))
    }

    private val mediatekATSCSupport by lazy {
        MediatekATSCSupport(
            packageManagerWrapper.isPackageAvailable("com.mediatek.dtv.tvinput.atsctuner")
        )
    }

    /**
     * An unset property yields an empty name, not null.
     */
    override val odmName by lazy {
        OdmName(
            SystemProperties.get("ro.product.odm.name", "")
        )
    }

    override val hbbTvSupport by lazy {
        HbbTvSupport(packageManagerWrapper.hasSystemFeature("com.amazon.hbbtv_setting"))
    }

}
