package com.amazon.tv.util;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsOperationProgress;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.sics.ImageManagerObserver;

/**
 * An ImageManagerObserver that observes a single image. Subclasses implement
 * showImage() and hideImage().
 *
 */
public abstract class SicsObserver implements ImageManagerObserver
{
    private final String TAG = SicsObserver.class.getSimpleName();
    protected final ImageManager mImageManager;

    /**
     * Image currently bound in the image manager; null when nothing is observed.
     */
    private IFileIdentifier mObservingImage;
    /**
     * Image last passed to a successful showImage(); null after hiding or a failed show, so the
     * next refresh tries again.
     */
    private IFileIdentifier mLastShownImage;

    /**
     * Creates an SicsObserver that uses the given image manager.
     *
     * @param imageManager
     */
    public SicsObserver(ImageManager imageManager)
    {
        mImageManager = imageManager;
    }

    /**
     * Returns the image that this observer is currently observing
     */
    public ISicsImage getObservingImage()
    {
        return mImageManager.getSicsImage(mObservingImage);
    }

    /**
     * Start listening to changes in an image. Ensure that the image manager will keep
     * the data for this file in memory.
     *
     * To refresh an image (e.g. if local data has changed), call refreshImageDisplay()
     *
     * @param theImageId The name of the image to observe.
     *
     */
    public void observeImageState(IFileIdentifier theImageId)
    {
        // A different image is requested, so register a new binding
        if (!sameImageId(mObservingImage, theImageId))
        {
            // If it is not null just deregister listener before bind on a new image id
            if (mObservingImage != null)
            {
                // This also refreshes with no observed image, which hides the old image before the
                // new one is bound.
                deregisterImageObservation();
            }

            mObservingImage = theImageId;

            if (mObservingImage != null)
            {
                // Binding asks the manager to keep this image's data in memory and to report its
                // changes to this observer.
                mImageManager.bindImage(mObservingImage, this);
            }
        }

        // show the correct image
        refreshImageDisplay();
    }

    /**
     * Stop listening to changes in the current image. Will also prevent the image
     * manager from holding the image data in memory.
     */
    public void deregisterImageObservation()
    {
        if(mObservingImage != null)
        {
            mImageManager.unbindImage(mObservingImage, this);
            mObservingImage = null;
        }
        refreshImageDisplay();
    }

    /**
     * Update the ImageView's data
     */
    public void refreshImageDisplay()
    {
        refreshImageDisplay(true, false);
    }

    protected void refreshImageDisplay(boolean isVisible, boolean force)
    {
        // A hidden or not-ready image clears the shown record, so the image is shown again once it
        // becomes ready.
        if (isVisible && isDrawableReady())
        {
            // If we need to force a refresh (i.e. the image data has changed) or
            // if the image has a new name, call showImage() to assign the new image data
            if(force || !sameImageId(mLastShownImage, mObservingImage))
            {
                // Cleared before showImage() so a failed show leaves no stale record.
                mLastShownImage = null;
                if (showImage())
                {
                    mLastShownImage = mObservingImage;
                }
            }
        }
        else
        {
            // Hide the image when there is no image set by using hideImage().
            hideImage();
            mLastShownImage = null;
        }
    }

    /**
     * Two nulls count as the same id; a null and a non-null never do.
     */
    protected boolean sameImageId(IFileIdentifier one, IFileIdentifier two)
    {
        return (one == two) || (one != null && one.equals(two));
    }

    /**
     * Method to determine if the current Image is Available and Valid.
     * @return Returns true if resource is available and valid for view.
     */
    public boolean isDrawableReady()
    {
        return isDrawableReady(mObservingImage);
    }

    /**
     * Method to determine if the Image resource is Available and Valid.
     * @param imageName The Image ID for the image we are looking for.
     * @return Returns true if resource is available and valid for view.
     */
    public boolean isDrawableReady(IFileIdentifier imageName)
    {
        ISicsImage image = mImageManager.getSicsImage(imageName);
        // Ready only when the current, pending and requested states are all Available and the
        // image is valid. An image the manager does not return counts as not ready.
        return (image != null &&
                image.getImageState(SicsOperationProgress.Current) == SicsImageState.Available &&
                image.getImageState(SicsOperationProgress.Pending) == SicsImageState.Available &&
                image.getImageState(SicsOperationProgress.Request) == SicsImageState.Available &&
                (image.isValid()));
    }

    /**
     * Shows the observed image.
     * @return true if the image was shown.
     */
    protected abstract boolean showImage();

    /**
     * Unbind the drawable from the UI component.
     */
    protected abstract void hideImage();
}
