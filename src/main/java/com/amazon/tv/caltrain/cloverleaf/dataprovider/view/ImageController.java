/*
 * Binds an ImageView to an image URL from a data source and starts a load through ImageLoader when
 * that URL changes. create wraps an IImageViewDataProvider in an anonymous controller that
 * forwards getImageUrl, or falls back to a blank static view. updateView remembers the last URL it
 * requested, so repeated updates for the same URL do no work. Each load is registered with the
 * lifecycle Observable the controller was given.
 */
package com.amazon.tv.caltrain.cloverleaf.dataprovider.view;

import android.content.Context;
import android.database.Observable;
import android.widget.ImageView;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageRequest;

import org.apache.commons.lang3.StringUtils;

public abstract class ImageController<D> extends ViewProvider.ViewController<ImageView, D> {
    private final Context mContext;
    private final ImageLoader mImageLoader;
    private boolean mAnimate = true;
    protected final Observable mLifecycleObservable;
    protected ImageRequest mImageRequest;
    /**
     * Last URL sent to the loader; it stays null until the first non-empty URL arrives.
     */
    protected String mImageUrl;

    public static ViewProvider.ViewController create(Context context,
                                              ViewProvider.IViewDataProvider dataProvider,
                                              ViewFactory viewFactory,
                                              ImageView view,
                                              ImageLoader imageLoader,
                                              Observable lifecycleObservable) {
        if (dataProvider instanceof IImageViewDataProvider) {
            return new ImageController<IImageViewDataProvider>(
                    view, (IImageViewDataProvider) dataProvider, imageLoader,
                    context, lifecycleObservable) {
                @Override
                public String getImageUrl(String key, int[] keyPath) {
                    return getDataSource().getImageUrl(key, keyPath);
                }
            };
        }
        return new ViewProvider.StaticViewController(viewFactory.createView(context));
    }

    public ImageController(ImageView view, D dataSource, ImageLoader imageLoader,
                           Context context, Observable lifecycleObservable) {
        super(view, dataSource);
        mImageLoader = imageLoader;
        mContext = context;
        mLifecycleObservable = lifecycleObservable;
    }

    @Override
    public void updateView(String key, int[] keyPath, Node node) {
        String imageUrl = getImageUrl(key, keyPath);
        // Null or empty URLs are ignored and leave the current image in place. For example, the
        // URLs a, a, b start two loads: one for a, then one for b.
        if (StringUtils.isNotEmpty(imageUrl) && !StringUtils.equals(imageUrl, mImageUrl)) {
            mImageUrl = imageUrl;
            ImageRequest request = mImageLoader.with(mContext);
            if (!mAnimate) {
                request.dontAnimate();
            }
            request.load(imageUrl)
                    .usingLifecycleObservable(mLifecycleObservable)
                    .into(getView());
        }
    }

    public abstract String getImageUrl(String key, int[] keyPath);

    public interface IImageViewDataProvider {
        String getImageUrl(String key, int[] keyPath);
    }
}
