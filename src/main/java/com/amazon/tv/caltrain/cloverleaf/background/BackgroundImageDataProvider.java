/*
 * Serves a cloverleaf background scene with two image urls (background and provider logo) and text
 * flags that the template uses for conditional layout. Text selectors are answered by getTextSpan,
 * image selectors by getImageUrl, and views are built and refreshed by a
 * BackgroundImageViewProvider that reads the urls back through getImageUrl. Each url setter stores
 * the value and then notifies both the image selector and its matching flag selector, so the image
 * and the layout condition refresh together. clearData empties both urls and sends a single
 * notification with a null selector.
 */
package com.amazon.tv.caltrain.cloverleaf.background;

import android.content.Context;
import android.database.Observable;
import android.text.TextUtils;
import android.view.View;

import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.caltrain.images.DefaultImageLoader;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageRequest;

import org.apache.commons.lang3.Validate;

/**
 * Implements BackgroundImageViewDataProvider so the view provider it owns can pull urls from this
 * object rather than holding its own copies.
 */
public class BackgroundImageDataProvider extends DataProviderV3 implements BackgroundImageViewProvider.BackgroundImageViewDataProvider {
    private final Context mContext;
    private final BackgroundImageViewProvider mViewProvider;
    private final ImageRequest.OnImageLoadedListener mImageLoadObservable;
    private String mDeviceType;
    private String mBackgroundImageUrl;
    private String mProviderLogoImageUrl;

    /**
     * Defaults to the DefaultImageLoader singleton, an Observable subclass whose overrides only
     * call super as the lifecycle observable, and a load listener that does nothing on success or
     * failure.
     */
    public BackgroundImageDataProvider(Context context){
        this(context, DefaultImageLoader.getInstance(), new Observable() {
            @Override
            public void registerObserver(Object observer) {
                super.registerObserver(observer);
            }

            @Override
            public void unregisterObserver(Object observer) {
                super.unregisterObserver(observer);
            }

            @Override
            public void unregisterAll() {
                super.unregisterAll();
            }
        }, new ImageRequest.OnImageLoadedListener() {
            @Override
            public void onImageLoadFailed() {

            }

            @Override
            public void onImageLoaded() {

            }
        });
    }

    public BackgroundImageDataProvider(Context context, ImageLoader imageLoader, Observable lifecycleObservable, ImageRequest.OnImageLoadedListener bgImageLoadObservable) {
        // Validate.notNull throws NullPointerException with the given message, so a null context
        // or image loader fails here; the observable and listener are not checked.
        Validate.notNull(context, "Cannot create a data provider with a null context");
        Validate.notNull(imageLoader, "Cannot create a data provider with a null image loader");
        mContext = context;
        mImageLoadObservable =bgImageLoadObservable;
        // The view provider receives this object as its url source, so any url it loads comes from
        // getImageUrl below.
        mViewProvider = new BackgroundImageViewProvider(context, this, imageLoader, lifecycleObservable,bgImageLoadObservable);
    }

    @Override
    public CharSequence getTextSpan(String selector, int[] index, Node parent) {
        // A switch on a null String throws NullPointerException, so the selector must be non-null;
        // unknown selectors fall through to the base class.
        switch (selector) {
            case "deviceType":
                return getDeviceType();
            case "hasBackgroundImage":
                return getHasBackgroundImage();
            case "hasProviderLogoImage":
                return getHasProviderLogoImage();
            default:
                return super.getTextSpan(selector, index, parent);
        }
    }
    /**
     *  Flag to indicate whether a background image is available. Used in the cloverleaf template
     *  using conditional layout
     * @return true if a background image is available otherwise false
     */
    protected String getHasBackgroundImage() {
        // Returns the text "true" or "false" because the template reads it as a span; both null
        // and "" give "false".
        return Boolean.toString(!TextUtils.isEmpty(mBackgroundImageUrl));
    }
    /**
     * Flag to indicate whether a provider logo is available. Used in the cloverleaf template
     * using conditional layout
     * @return true if a provider logo image is available otherwise  false
     */
    protected String getHasProviderLogoImage() {
        return Boolean.toString(!TextUtils.isEmpty(mProviderLogoImageUrl));
    }
    /**
     * Return the device Type. Used in the cloverleaf template
     * using conditional layout
     * @return empty string if no device type is set, otherwise the device type
     */
    protected String getDeviceType() {
        // A null or empty device type becomes "", so the template gets a string in either case.
        return TextUtils.isEmpty( mDeviceType ) ? "" : mDeviceType;
    }

    @Override
    public void updateView(View selectedView, String selector, int[] index, Node parent) {
        // The image controller is refreshed before the base class handles the same update.
        mViewProvider.updateView(selectedView, selector, index, parent);
        super.updateView(selectedView, selector, index, parent);
    }
    @Override
    public View getView(String selector, int[] index, Node parent) {
        // Unlike updateView, a null selector is rejected here with a NullPointerException.
        Validate.notNull(selector, "Cannot get view when data name is null");
        return mViewProvider.getView(selector, index, parent);
    }
    @Override
    public String getImageUrl(String selector, int[] index) {
        // Before setBackgroundImageUrl is called the field is still null, so "backgroundImage"
        // returns null, while an unknown selector returns "".
        if( "backgroundImage".equals(selector)) {
            return getBackgroundImageUrl();
        }else if( "providerLogoImage".equals(selector)) {
            return getProviderLogoImageUrl();
        }
        return "";
    }
    protected String getBackgroundImageUrl() {
        return mBackgroundImageUrl;
    }

    protected String getProviderLogoImageUrl() {
        return mProviderLogoImageUrl;
    }

    @Override
    public  void onProviderUnbound(SceneView view) {
        super.onProviderUnbound(view);
        // Base class unbinding runs first, then the view provider's own cleanup.
        mViewProvider.onProviderUnbound();
    }

    public void setBackgroundImageUrl(String url) {
        mBackgroundImageUrl = url;
        // Notifying "hasBackgroundImage" as well keeps the flag in step, e.g. setting "" or null
        // turns it to "false".
        notifyDataChanged("backgroundImage");
        notifyDataChanged("hasBackgroundImage");
    }

    public void setProviderLogoImageUrl(String url) {
        mProviderLogoImageUrl = url;
        notifyDataChanged("providerLogoImage");
        notifyDataChanged("hasProviderLogoImage");
    }

    /**
     * Clears out the image urls and notifies that all data changed
     */
    public void clearData() {
        // Uses "" rather than null, so getImageUrl returns "" for these selectors after clearing
        // and both flags read "false".
        mBackgroundImageUrl = "";
        mProviderLogoImageUrl ="";
        notifyDataChanged(null);
    }
}
