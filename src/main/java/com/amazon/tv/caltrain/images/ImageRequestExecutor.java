package com.amazon.tv.caltrain.images;

/**
 * An execution engine for executing ImageRequest objects. It provides control
 * over the creation and submission of <code>ImageRequest</code> objects. By
 * implementing the <code>ImageRequestExecutor</code> interface you can use any
 * mechanism you would like for processing ImageRequest objects.
 * <p>
 *
 */
public interface ImageRequestExecutor extends ImageLoader {

	/**
	 * Add the image request to executor queue for execution
	 *
	 * @param request
	 *            {@link ImageRequest} to be added to the queue.
	 */
	void startLoading(final ImageRequest request);

}
