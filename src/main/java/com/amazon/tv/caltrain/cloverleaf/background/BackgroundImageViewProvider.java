/*
 * Builds one stretched ImageView per selector and a controller that loads the url from its data
 * provider into that view. The controller asks the data provider for the url on each update,
 * starts a new load only when the url differs from the last one, and cancels the previous request
 * first. A load listener is attached only for the "backgroundImage" selector. Each controller
 * registers its own layer controller with the scene node and takes the crossfade duration from it.
 */
package com.amazon.tv.caltrain.cloverleaf.background;

import android.content.Context;
import android.database.Observable;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleafsupportlibrary.utils.SceneViewUtils;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.caltrain.cloverleaf.util.CloverleafUtils$BackgroundImageLayerController;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class BackgroundImageViewProvider extends ViewProvider {
    private final Context mContext;
    private final BackgroundImageViewDataProvider mBgImageDataProvider;
    private final ImageLoader mImageLoader;
    private final ViewFactory mViewFactory;
    private ImageRequest.OnImageLoadedListener mImageLoadedObservable;

    /**
     * The listener is assigned after delegation; createViewController reads it when each view is
     * created.
     */
    public BackgroundImageViewProvider(Context context, BackgroundImageViewDataProvider viewDataProvider, ImageLoader imageLoader, Observable lifecycleObservable,ImageRequest.OnImageLoadedListener bgImageLoadObservable) {
        this(context, viewDataProvider, imageLoader, new ViewFactory(), lifecycleObservable);
        mImageLoadedObservable =bgImageLoadObservable;
    }

    /**
     * Package-private entry point that accepts a ViewFactory; the image loader and factory are not
     * null-checked.
     */
    BackgroundImageViewProvider(Context context, BackgroundImageViewDataProvider viewDataProvider, ImageLoader imageLoader, ViewFactory viewFactory, Observable lifecycleObservable) {
        super(lifecycleObservable);
        Validate.notNull(context, "Context cannot be null for data provider");
        Validate.notNull(viewDataProvider, "View data provider cannot be null for data provider");
        mContext = context;
        mBgImageDataProvider = viewDataProvider;
        mImageLoader = imageLoader;
        mViewFactory = viewFactory;
    }

    @Override
    protected ViewController createViewController(String selector, int[] index, Node parent) {
        ImageView imageView = mViewFactory.createImageView(mContext);
        // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // mLifecycleObservable is inherited from ViewProvider and is passed on so the image
        // request can use it.
        return new BackgroundImageController(imageView, mBgImageDataProvider, mImageLoader, mContext, parent, mLifecycleObservable,mImageLoadedObservable);
    }


    /**
     * Implemented by BackgroundImageDataProvider, which maps selectors to the stored urls.
     */
    public interface BackgroundImageViewDataProvider {
        String getImageUrl(String selector, int[] index);
    }

    private static class BackgroundImageController extends ViewController<ImageView, BackgroundImageViewDataProvider> {
        private final ImageLoader mImageLoader;
        private final Context mContext;
        private final CloverleafUtils$BackgroundImageLayerController mBackgroundImageLayerController;
        private final Drawable mTransparentDrawable;
        protected final Observable mLifecycleObservable;
        private String mImageUrl;
        private ImageRequest mImageRequest;
        private final ImageRequest.OnImageLoadedListener mImageLoadedObservable;

        public BackgroundImageController(ImageView imageView, BackgroundImageViewDataProvider dataProvider, ImageLoader imageLoader, Context context, Node
                scene, Observable lifecycleObservable,ImageRequest.OnImageLoadedListener imageLoadedObservable) {
            super(imageView, dataProvider);
            mImageLoader = imageLoader;
            mContext = context;
            mLifecycleObservable = lifecycleObservable;
            mBackgroundImageLayerController = new CloverleafUtils$BackgroundImageLayerController();
            // Used as the error image, so a failed load leaves the view transparent.
            mTransparentDrawable = new ColorDrawable(Color.TRANSPARENT);
            mImageLoadedObservable = imageLoadedObservable;
            // Every controller adds its own layer controller to the scene node passed in.
            SceneViewUtils.AddLayerController(scene, mBackgroundImageLayerController);
        }

        @Override
        public void updateView(String selector, int[] index, Node parent) {
            String imageUrl = getDataSource().getImageUrl(selector, index);
            // StringUtils.equals is null-safe: a first update with a null url matches the initial
            // null mImageUrl and starts no load, while "" differs from null and does start one.
            if (!StringUtils.equals(imageUrl, mImageUrl)) {
                mImageUrl = imageUrl;
                // cancel previous image requests
                if (mImageRequest != null) {
                    // Cancelling first keeps an older image from arriving after the newer one.
                    mImageRequest.cancelRequest();
                }

                mImageRequest = mImageLoader.with(mContext);
                // Logo loads never report to the listener; only "backgroundImage" does.
                if(mImageLoadedObservable !=null && "backgroundImage".equals(selector)) {
                    mImageRequest.listener(mImageLoadedObservable);
                }
                // The current drawable is the placeholder, so the old image stays visible until
                // the new one fades in.
                mImageRequest.load(imageUrl)
                        .error(mTransparentDrawable)
                        .placeholder(getView().getDrawable())
                        .fadeIn(mBackgroundImageLayerController.getCrossfadeDuration())
                        .crossFade()
                        .usingLifecycleObservable(mLifecycleObservable)
                        .into(getView());

            }
        }
    }
}
