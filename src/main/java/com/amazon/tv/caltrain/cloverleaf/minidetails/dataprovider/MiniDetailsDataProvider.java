/*
 * Base data provider for mini-details scenes: it stores the common text fields and a background
 * image URL, and answers the scene's binding queries by name. The constructor binds itself to the
 * content scene view and creates a MiniDetailsViewProvider, passing itself in. View requests other
 * than "content" go to that view provider, and view updates and unbinding are forwarded to it as
 * well. Setters store a value and notify the matching binding name so the scene pulls the new
 * value.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider;

import android.content.Context;
import android.database.Observable;
import android.text.TextUtils;
import android.view.View;

import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cloverleafsupportlibrary.utils.DataProviderUtils;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.images.DefaultImageLoader;
import com.amazon.tv.caltrain.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;

public abstract class MiniDetailsDataProvider extends DataProviderV3 implements MiniDetailsViewProvider.ViewDataProvider {

    private final Context mContext;
    private final SceneView mContentSceneView;
    private final MiniDetailsViewProvider mViewProvider;

    /**
     * These fields start null; the getters map null and empty to "", so bound text never receives
     * null.
     */
    private String mTitle;
    private String mDescription;
    private String mDescriptionHeader;
    private String mDescriptionFooter;
    private String mHeaderText;
    private String mBackgroundImageUrl;

    /**
     * Rejects a null context, scene view or image loader.
     */
    public MiniDetailsDataProvider(final Context context, final SceneView contentSceneView,
            final ImageLoader viewItemImageLoader, final Observable lifecycleObservable) {
        Validate.notNull(context, "Cannot create a data provider with a null context");
        Validate.notNull(contentSceneView, "Cannot create a data provider with a null content scene view");
        Validate.notNull(viewItemImageLoader, "Cannot create a data provider with a null image loader");

        mContext = context;
        // The view provider receives this provider as its data source, so badge and image
        // controllers query these same fields.
        mViewProvider = new MiniDetailsViewProvider(mContext, this, viewItemImageLoader, lifecycleObservable);
        mContentSceneView = contentSceneView;

        // After this call the scene starts querying this provider by binding name.
        contentSceneView.setDataSource(this);
    }

    public MiniDetailsDataProvider(final Context context, final SceneView contentSceneView,
            final Observable lifecycleObservable) {
        // Uses the shared default image loader when no loader is given.
        this(context, contentSceneView, DefaultImageLoader.getInstance(), lifecycleObservable);
    }

    @Override
    public CharSequence getTextSpan(final String name, final int[] index, final Node node) {
        Validate.notNull(name, "Cannot get text when data name is null");
        switch (name) {
            case "title":
                return getTitle();
            case "descriptionHeader":
                return getDescriptionHeader();
            case "descriptionFooter":
                return getDescriptionFooter();
            case "description":
                return getDescription();
            case "headerText":
                return getHeaderText();
            case "descriptionSpannable":
                return DataProviderUtils.GetStyledSpannable(node, this);
            default:
                return "";
        }
    }

    @Override
    public CharSequence getDescription(String name, int[] index, Node node) {
        switch (name) {
            case "title":
                return getTitle();
            case "descriptionSpannable":
                return DataProviderUtils.GetStyledSpannable(node, this);
            default:
                return super.getDescription(name, index, node);
        }
    }

    @Override
    public View getView(final String name, final int[] index, final Node node) {
        Validate.notNull(name, "Cannot get view when data name is null");
        switch (name) {
            case "content":
                return getContentSceneView();
            default:
                return mViewProvider.getView(name, index, node);
        }
    }

    @Override
    public void updateView(final View view, final String name, final int[] index, final Node node) {
        mViewProvider.updateView(view, name, index, node);
        super.updateView(view, name, index, node);
    }

    @Override
    public String getImageUrl(final String name, final int[] index) {
        switch (name) {
            case "backgroundImage":
                return getBackgroundImageUrl();
            default:
                return "";
        }
    }

    @Override
    public List<BadgeController.IBadge> getBadges(final String name, final int[] index) {
        return new ArrayList<>();
    }

    public void clearData() {
        mTitle = "";
        mDescription = "";
        mDescriptionHeader = "";
        mBackgroundImageUrl = "";
        // A null name notifies without naming a single binding, since several fields changed at
        // once.
        notifyDataChanged(null);
    }

    public SceneView getContentSceneView() {
        return mContentSceneView;
    }

    protected Context getContext() {
        return mContext;
    }

    protected String getTitle() {
        return !TextUtils.isEmpty(mTitle) ? mTitle : "";
    }

    protected String getDescriptionHeader() {
        return !TextUtils.isEmpty(mDescriptionHeader) ? mDescriptionHeader : "";
    }

    protected String getDescription() {
        return !TextUtils.isEmpty(mDescription) ? mDescription : "";
    }

    protected String getDescriptionFooter() {
        return !TextUtils.isEmpty(mDescriptionFooter) ? mDescriptionFooter : "";
    }

    protected String getHeaderText() {
        return !TextUtils.isEmpty(mHeaderText) ? mHeaderText : "";
    }

    /**
     * Each setter notifies only its own binding, so the scene refreshes just the affected node.
     */
    public void setTitle(final String title) {
        mTitle = title;
        notifyDataChanged("title");
    }

    public void setDescriptionHeader(final String descriptionHeader) {
        mDescriptionHeader = descriptionHeader;
        notifyDataChanged("descriptionHeader");
        // Both the plain field and the styled spannable field are notified, so nodes bound to
        // either one refresh.
        notifyDataChanged("descriptionSpannable");
    }

    public void setDescription(final String description) {
        mDescription = description;
        notifyDataChanged("description");
        notifyDataChanged("descriptionSpannable");
    }

    @Override
    public void onProviderUnbound(SceneView sceneView) {
        super.onProviderUnbound(sceneView);
        mViewProvider.onProviderUnbound();
    }

    protected String getBackgroundImageUrl() {
        return mBackgroundImageUrl;
    }
}
