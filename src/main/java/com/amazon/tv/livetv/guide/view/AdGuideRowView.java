/*
 * Shows one advertisement as a guide row, with its image, focus styling, click launch and Menu-key
 * context menu. onBind asks the GuideManager for the ad model asynchronously. A successful
 * response stores the Ad, sets its accessibility description, starts the image load and installs
 * the focus and click listeners. An error response posts a RemovingAdEvent instead. The image
 * callback keeps a drawable only if its path matches the current ad's image. onUnbind clears the
 * image, unloads the loader, hides the image and border, and removes the listeners and
 * accessibility delegate.
 */
package com.amazon.tv.livetv.guide.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amazon.livetv.contentservice.model.Ad;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.accessibility.AccessibilityUtils;
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.ads.RemovingAdEvent;
import com.amazon.tv.livetv.sics.SicsSingleImageLoader;

import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;

public class AdGuideRowView extends GuideRowView {
    private static final String TAG = AdGuideRowView.class.getSimpleName();

    // To update the Ad image.
    private ImageView mImageView;
    /**
     * Set only by a successful getAdModel response and null until then; the focus, click and image
     * handlers check it before using the ad.
     */
    private Ad mAd;
    /**
     * The frame around the image; its size switches between focused and unfocused dimensions, and
     * it is shown or hidden together with mImageView.
     */
    private FrameLayout mImgBorder;

    // Since the image transitions are asynchronous and there's no guarantee if AdUpdate/AdImageDownload
    // response will arrive first. We need to save the image resource and apply later.
    private Drawable mAdImg;

    /**
     * Created lazily on the first successful bind and reused on later binds; onUnbind calls
     * unloadImage on it.
     */
    private SicsSingleImageLoader mAdImgLoader;

    /**
     * Receives results from mAdImgLoader; both methods return early once the row is unbound.
     */
    private final SicsSingleImageLoader.ImageLoadCallback mAdImgLoadCallback =
            new SicsSingleImageLoader.ImageLoadCallback() {

        @Override
        public void onImageReady(String imagePath, Drawable drawable) {
            // mUri == null means this ViewHolder has been unbound and the image should not be updated.
            if (mUri == null) {
                return;
            }

            if (mAd != null) {
                // The expected path is built with the same validateImagePath call used to start
                // the load, so a drawable from a load for a different ad fails the match and is
                // not stored.
                if (mAdImgLoader.validateImagePath(mAd.getImageUrl()).equals(imagePath)) {
                    mAdImg = drawable;
                } else {
                    Log.e(TAG, String.format("Failed to update Ad image when drawable is available."
                            + " Mis-matched image path %s, isFocused: %b", imagePath, mFocused));
                }
                // Runs even after a mismatch, so a drawable stored earlier for this bind is still
                // shown.
                tryUpdateImageView();
            }
        }

        @Override
        public void onError(String imagePath) {
            // mUri == null means the current ViewHolder has been unbound and the callback/error should
            // be ignored.
            if (mUri == null) {
                return;
            }

            Log.e(TAG, "Failed to fetch image from " + imagePath);
        }
    };

    /**
     * On gaining focus, this reports the row as focused and, if the ad is loaded, pauses preview
     * playback and fills the mini details. The ad focus change is reported on both gain and loss,
     * even while mAd is still null.
     */
    private View.OnFocusChangeListener mAdFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                mGuideManager.notifyRowFocused(mUri);
                if (mAd != null) {
                    mGuideManager.pausePreviewPlayback();
                    mGuideManager.updateMiniDetail(mAd);
                } else {
                    Log.w(TAG, "Ad not loaded. not updating mini details");
                }
            }
            mGuideManager.notifyAdFocusChanged(mAd, hasFocus);
        }
    };

    /**
     * Only installed after the ad loads, so clicks before the first successful response do
     * nothing.
     */
    private View.OnClickListener mAdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mAd == null) {
                Log.w(TAG, "Ad not loaded. ignore click");
                return;
            }

            String clickIntentUrl = mAd.getAd().getClickIntentUrl();
            // The click is reported before the intent is parsed, so it is counted even when
            // parsing or launching fails.
            mGuideManager.notifyAdClicked(mAd);
            try {
                Intent clickIntent = Intent.parseUri(clickIntentUrl, 0);
                // Clearing the selector makes the intent resolve on its own contents. The mask
                // removes every URI grant flag the parsed URI may carry, so the launched activity
                // receives no URI permission grants through this intent.
                clickIntent.setSelector(null);
                clickIntent.setFlags(clickIntent.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                view.getContext().startActivity(clickIntent);
                Log.i(TAG, "EPG ad clicked. Starting activity.");
            } catch (URISyntaxException e) {
                Log.e(TAG, new StringBuilder().append("Unable to parseUri for Intent ").append(clickIntentUrl).toString(), e);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "No activity found for ad click intent " + clickIntentUrl, e);
            }
        }
    };

    public AdGuideRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdGuideRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AdGuideRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes, false);
        GordonUiComponent.get().inject(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Only the focused row reports, so losing window focus is sent as the ad being unfocused
        // and regaining it as focused again.
        if (isFocused()) {
            mGuideManager.notifyAdFocusChanged(mAd, hasWindowFocus);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both views are looked up once here and used without null checks by the bind, focus and
        // visibility methods.
        mImageView = (ImageView) findViewById(R.id.ad_img);
        mImgBorder = (FrameLayout) findViewById(R.id.guide_ad_img_border);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the first, non-repeated release of Menu opens the context menu, and it is consumed;
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU &&
                event.getAction() == KeyEvent.ACTION_UP &&
                event.getRepeatCount() == 0) {
            return onMenuButtonUp();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Wrapping is limited to the first press, so holding a D-pad key does not bounce between
        // the ends of the guide.
        if (event.getRepeatCount() == 0) {
            // With five rows, getRowCount() - 1 is 4; pressing down on the row whose URI is at
            // index 4 scrolls back to the top.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && mUri.equals(mGuideManager.getUri(mGuideManager.getRowCount() - 1))) {
                mGuideManager.scrollToTop();
                return true;
            }
            // Pressing up on the first row moves focus to the filter pills when filters are
            // enabled, and otherwise wraps to the bottom.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && mUri.equals(mGuideManager.getUri(0))) {
                if (mGuideManager.isGuideFiltersEnabled()) {
                    mGuideManager.setPillsFocus(true);
                } else {
                    mGuideManager.scrollToBottom();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBind(GuideManager guideManager, String uri, String selectedUri) {
        super.onBind(guideManager, uri, selectedUri);
        // On an error model nothing is stored or attached. The singleton RemovingAdEvent is posted
        // to the default EventBus so that subscribers can take the ad row out.
        guideManager.getAdModel(new BaseCallback() {
            @Override
            public void onResponse(BaseModel model) {
                if (!model.isError()) {
                    mAd = (Ad) model;
                    mImageView.setContentDescription(mAd.getAd().getText());
                    // The delegate describes this row by the mini-details metadata view that the
                    // focus listener fills.
                    setAccessibilityDelegate(true);
                    if (mAdImgLoader == null) {
                        mAdImgLoader = new SicsSingleImageLoader(mGuideManager.getSicsManager(), mAdImgLoadCallback);
                    }
                    // The load is keyed by the validated image path and the ad id. Its result
                    // arrives later through mAdImgLoadCallback.
                    mAdImgLoader.loadImage(mAdImgLoader.validateImagePath(mAd.getImageUrl()), mAd.getAd().getAdId());
                    setOnFocusChangeListener(mAdFocusChangeListener);
                    setOnClickListener(mAdClickListener);
                } else {
                    Log.w(TAG, "Error when requesting Ad!");
                    EventBus.getDefault().post(RemovingAdEvent.getInstance());
                }
            }
        });
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // Clearing the drawable and mAdImg keeps a recycled row from showing the previous ad's
        // image before its new one is ready.
        mImageView.setImageResource(0);
        mAdImg = null;

        if (mAdImgLoader != null) {
            mAdImgLoader.unloadImage();
        }

        // The image and border stay hidden until tryUpdateImageView has a drawable to show.
        hideView();
        setAccessibilityDelegate(false);
        setOnFocusChangeListener(null);
        setOnClickListener(null);
    }

    @Override
    public void onFocusChanged(String uri) {
        super.onFocusChanged(uri);
    }

    @Override
    public void enterFocusedState() {
        super.enterFocusedState();
        // Focus enlarges the border to the focused dimensions and clips the image to its outline.
        setImageViewBorder(true);
        setImageViewRoundedCorners(true);
    }

    @Override
    public void enterUnfocusedState() {
        super.enterUnfocusedState();
        setImageViewBorder(false);
        setImageViewRoundedCorners(false);
    }

    /**
     * Passing true attaches the mini-details accessibility delegate and passing false removes it,
     * matching bind and unbind.
     */
    void setAccessibilityDelegate(boolean isBinding) {
        if (isBinding) {
            AccessibilityUtils.setAmazonAccessibilityDelegate(this,
                    new AmazonAccessibilityDelegate().withDescribedBy(R.id.guide_mini_details_metadata));
        } else {
            AccessibilityUtils.unsetAmazonAccessibilityDelegate(this);
        }
    }

    public boolean onMenuButtonUp() {
        // A fresh presenter is made for each press. Returning true consumes the key even if no
        // menu is shown for a missing ad.
        new AdContextMenuPresenter().onMenuButtonUp(getContext(), mUri, mGuideManager);
        return true;
    }

    private void tryUpdateImageView() {
        // Nothing changes until a matching drawable has arrived, so the views stay hidden after
        // onUnbind until the image is ready.
        if (mAdImg != null) {
            mImageView.setImageDrawable(mAdImg);
            showView();
        }
    }

    private void setImageViewBorder(boolean hasFocus) {
        // The cast requires the border's parent to be a LinearLayout. The new width and height
        // take effect only through the setLayoutParams call below.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mImgBorder.getLayoutParams();
        if (hasFocus) {
            lp.height = getResources().getDimensionPixelSize(R.dimen.guide_ad_img_container_focused_height);
            lp.width = getResources().getDimensionPixelSize(R.dimen.guide_ad_img_container_focused_width);
        } else {
            lp.height = getResources().getDimensionPixelSize(R.dimen.guide_ad_img_container_unfocused_height);
            lp.width = getResources().getDimensionPixelSize(R.dimen.guide_ad_img_container_unfocused_width);
        }
        mImgBorder.setLayoutParams(lp);
    }

    private void setImageViewRoundedCorners(boolean hasFocus) {
        if (hasFocus) {
            // Clipping to the outline is what gives the image rounded corners while focused;
            // unfocused, it draws unclipped.
            mImageView.setClipToOutline(true);
        } else {
            mImageView.setClipToOutline(false);
        }
    }

    private void hideView() {
        mImageView.setVisibility(View.GONE);
        mImgBorder.setVisibility(View.GONE);
    }

    private void showView(){
        mImageView.setVisibility(View.VISIBLE);
        mImgBorder.setVisibility(View.VISIBLE);
    }
}
