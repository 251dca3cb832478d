/*
 * Builds a LinearLayout row or column of badge views for a scene node. create picks a badge
 * controller when the data provider supplies badges, and otherwise a controller over a blank View.
 * On each updateView the controller clears its layout and takes orientation, gravity and default
 * margins from a layer controller registered on the node. It then asks getBadges for the current
 * key and key path and adds each badge's view. A DrawableBadge wraps a drawable or drawable
 * resource in an ImageView, a LayoutBadge hands over a ready view, and either may carry its own
 * layout params.
 */
package com.amazon.tv.caltrain.cloverleaf.dataprovider.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleafsupportlibrary.utils.SceneViewUtils;
import com.amazon.tv.caltrain.cloverleaf.util.CloverleafUtils$LinearLayoutLayerController;

import java.util.List;

import org.apache.commons.lang3.Validate;

public abstract class BadgeController<D> extends ViewProvider.ViewController<LinearLayout, D> {
    private final Context mContext;
    private final CloverleafUtils$LinearLayoutLayerController mLayerController;
    /**
     * Shared default params for every badge that has none of its own; updateView rewrites its
     * margins each time, so all such badges get the same margins.
     */
    private final LinearLayout.LayoutParams mBadgeLayoutParams;
    private final ViewFactory mViewFactory;

    public static ViewProvider.ViewController create(Context context,
                                                     ViewProvider.IViewDataProvider dataProvider,
                                                     ViewFactory viewFactory,
                                                     Node node) {
        // Any other provider type gets a StaticViewController over a blank View, whose updateView
        // does nothing, so the node still receives a view.
        if (dataProvider instanceof IBadgesViewDataProvider) {
            return new BadgeController<IBadgesViewDataProvider>(
                    viewFactory,
                    (IBadgesViewDataProvider) dataProvider,
                    context,
                    node) {
                @Override
                protected List<IBadge> getBadges(String key, int[] keyPath) {
                    return getDataSource().getBadges(key, keyPath);
                }
            };
        }
        return new ViewProvider.StaticViewController(viewFactory.createView(context));
    }

    public BadgeController(ViewFactory viewFactory, D dataSource, Context context, Node node) {
        super(viewFactory.createLinearLayout(context), dataSource);
        mViewFactory = viewFactory;
        mContext = context;
        mLayerController = new CloverleafUtils$LinearLayoutLayerController();
        mBadgeLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With a null node no layer controller is registered, so margins, orientation and gravity
        // come from the controller as constructed.
        if (node != null) {
            SceneViewUtils.AddLayerController(node, mLayerController);
        }
    }

    @Override
    public void updateView(String key, int[] keyPath, Node node) {
        // Clearing first keeps repeated updates from stacking badges left over from earlier keys.
        getView().removeAllViews();
        mBadgeLayoutParams.setMargins(
                mLayerController.getLeftMargin(),
                mLayerController.getTopMargin(),
                mLayerController.getRightMargin(),
                mLayerController.getBottomMargin());
        // Only the exact string vertical gives a vertical stack; any other value, including other
        // casing, falls back to horizontal.
        if (mLayerController.getOrientation().equals("vertical")) {
            getView().setOrientation(LinearLayout.VERTICAL);
        } else {
            getView().setOrientation(LinearLayout.HORIZONTAL);
        }
        getView().setGravity(mLayerController.getGravity());

        for (IBadge badge : getBadges(key, keyPath)) {
            View badgeView = badge.getView(mContext, mViewFactory);
            // A badge that yields no view, such as a DrawableBadge with neither a drawable nor a
            // resource id, is skipped.
            if (badgeView != null) {
                if (badge.getLayoutParams() != null) {
                    badgeView.setLayoutParams(badge.getLayoutParams());
                } else {
                    badgeView.setLayoutParams(mBadgeLayoutParams);
                }
                getView().addView(badgeView);
            }
        }
    }

    protected abstract List<IBadge> getBadges(String key, int[] keyPath);

    public interface IBadgesViewDataProvider {
        List<IBadge> getBadges(String key, int[] keyPath);
    }

    /**
     * Holds optional per-badge layout params; null makes updateView apply the shared defaults.
     */
    private static abstract class Badge implements IBadge {
        private LinearLayout.LayoutParams mLayoutParams;

        @Override
        public LinearLayout.LayoutParams getLayoutParams() {
            return mLayoutParams;
        }

        public void setLayoutParams(LinearLayout.LayoutParams layoutParams) {
            mLayoutParams = layoutParams;
        }
    }

    public interface IBadge {
        LinearLayout.LayoutParams getLayoutParams();
        View getView(Context context, ViewFactory viewFactory);
    }

    public static class DrawableBadge extends Badge {
        private Drawable mDrawable;
        /**
         * -1 means no resource id was given; the Drawable constructor leaves it at -1.
         */
        private int mDrawableId = -1;
        private final CharSequence mContentDescription;

        /**
         * The drawable may be null, but the content description is required: Validate.notNull
         * throws NullPointerException when it is null.
         */
        public DrawableBadge(Drawable drawable, CharSequence contentDescription) {
            Validate.notNull(
                    contentDescription,
                    "Cannot create a drawable badge with a null contentDescription");
            mDrawable = drawable;
            mContentDescription = contentDescription;
        }

        public DrawableBadge(int drawableId, CharSequence contentDescription) {
            Validate.notNull(
                    contentDescription,
                    "Cannot create a drawable badge with a null contentDescription");
            mDrawableId = drawableId;
            mContentDescription = contentDescription;
        }

        @Override
        public View getView(Context context, ViewFactory viewFactory) {
            // The resource is looked up once and cached in mDrawable. Each call still builds a new
            // ImageView, so two updates yield two ImageViews sharing one Drawable.
            if (mDrawable == null && mDrawableId != -1) {
                mDrawable = context.getDrawable(mDrawableId);
            }
            if (mDrawable != null) {
                ImageView imageView = viewFactory.createImageView(context);
                imageView.setAdjustViewBounds(true);
                imageView.setImageDrawable(mDrawable);
                imageView.setContentDescription(mContentDescription);
                return imageView;
            }
            return null;
        }
    }

    public static class LayoutBadge extends Badge {
        private View mView;
        private int mLayoutId = -1;
        private final CharSequence mContentDescription;

        public LayoutBadge(View v, CharSequence contentDescription) {
            Validate.notNull(
                    contentDescription,
                    "Cannot create a layout badge with a null contentDescription");
            mView = v;
            mContentDescription = contentDescription;
        }

        /**
         * Returns the constructor's view, the same instance on every call; updateView removes all
         * children before adding badges, so the view is detached again before it is re-added.
         */
        @Override
        public View getView(Context context, ViewFactory viewFactory) {
            if (mView == null && mLayoutId != -1) {
                mView = viewFactory.inflateView(context, mLayoutId);
                mView.setContentDescription(mContentDescription);
            }
            return mView;
        }
    }
}
