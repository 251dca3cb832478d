/*
 * Creates the native views that mini-details scenes request by name: badge rows for
 * "contentBadges" and "entitlementStatus", and an image view for "icon". Each controller reads its
 * data from the ViewDataProvider passed in, which MiniDetailsDataProvider supplies as itself. The
 * icon's image controller loads through the shared ImageLoader and the lifecycle observable given
 * to the ViewProvider base.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider;

import android.content.Context;
import android.database.Observable;
import android.widget.ImageView;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ImageController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class MiniDetailsViewProvider extends ViewProvider {

    private final Context mContext;
    private final IViewDataProvider mViewDataProvider;
    private final ImageLoader mImageLoader;
    private final ViewFactory mViewFactory;

    /**
     * The public constructor supplies a new ViewFactory.
     */
    public MiniDetailsViewProvider(final Context context,
            final ViewDataProvider viewDataProvider, final ImageLoader imageLoader,
            final Observable lifecycleObservable) {
        this(context, viewDataProvider, imageLoader, new ViewFactory(), lifecycleObservable);
    }

    /**
     * Takes the view factory as a parameter. A null context or data provider is rejected, but the
     * image loader is not checked.
     */
    MiniDetailsViewProvider(final Context context,
            final ViewDataProvider viewDataProvider, final ImageLoader imageLoader,
            final ViewFactory viewFactory, final Observable lifecycleObservable) {
        super(lifecycleObservable);

        Validate.notNull(context, "Context cannot be null for data provider");
        Validate.notNull(viewDataProvider, "View data provider cannot be null for data provider");

        mContext = context;
        mViewDataProvider = viewDataProvider;
        mImageLoader = imageLoader;
        mViewFactory = viewFactory;
    }

    @Override
    protected ViewController createViewController(
            final String name, final int[] index, final Node node) {
        switch (name) {
            case "contentBadges":
                return BadgeController.create(mContext, mViewDataProvider, mViewFactory, node);
            case "entitlementStatus":
                return BadgeController.create(mContext, mViewDataProvider, mViewFactory, node);
            case "icon":
                return createIconViewController();
            default:
                return null;
        }
    }

    private ViewController createIconViewController() {
        final ImageView imageView = mViewFactory.createImageView(mContext);
        // Lets the image view resize its bounds to keep the loaded image's aspect ratio.
        imageView.setAdjustViewBounds(true);
        return createImageController(imageView);
    }

    private ViewController createImageController(final ImageView imageView) {
        // The field is typed as the narrower IViewDataProvider, so the image interface is checked
        // and cast back here.
        if (mViewDataProvider instanceof ImageController.IImageViewDataProvider) {
            return new ImageController<ImageController.IImageViewDataProvider>(imageView,
                    (ImageController.IImageViewDataProvider) mViewDataProvider,
                    mImageLoader, mContext, mLifecycleObservable) {
                @Override
                public String getImageUrl(final String name, final int[] index) {
                    return getDataSource().getImageUrl(name, index);
                }

                @Override
                public void updateView(final String name, final int[] index, final Node node) {
                    // StringUtils.equals is null-safe: going from null to null, or repeating the
                    // same URL, starts no new load.
                    final String newImageUrl = getDataSource().getImageUrl(name, index);
                    // don't update the image if the URL hasn't changed
                    if (!StringUtils.equals(newImageUrl, mImageUrl)) {
                        mImageUrl = newImageUrl;

                        // Any in-flight request is cancelled before the new one starts, so only
                        // the latest URL's request stays active.
                        if (mImageRequest != null) {
                            mImageRequest.cancelRequest();
                        }

                        mImageRequest = MiniDetailsViewProvider.this.mImageLoader
                                .with(MiniDetailsViewProvider.this.mContext)
                                .load(newImageUrl)
                                .usingLifecycleObservable(mLifecycleObservable)
                                .into(getView());
                    }
                }
            };
        }
        // If the data provider cannot supply image URLs, a plain view from the factory is used
        // instead.
        return new StaticViewController(mViewFactory.createView(mContext));
    }

    /**
     * Combines the three data-source contracts that the view, image and badge controllers need
     * into one type.
     */
    public interface ViewDataProvider
            extends ViewProvider.IViewDataProvider, ImageController.IImageViewDataProvider, BadgeController.IBadgesViewDataProvider {

    }
}
