/*
 * Prefetches images for the items of a PagingView around its visible region of interest. The
 * constructor registers for region and item-list changes and runs a first update, and release
 * unregisters both listeners. Each update widens the region by mBufferImages on each side, clamped
 * to the adapter bounds, and then loadImages requests one image per item inside a single
 * ImageManager transaction, wrapping indices modulo the item count. While disabled, updates do
 * nothing; enable refreshes the view's images and runs an update.
 */
package com.amazon.tv.sics;

import android.widget.Adapter;
import android.widget.AdapterView;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.carousel.CoverItemProvider;
import com.amazon.tv.carousel.ItemListListener;
import com.amazon.tv.carousel.PagingView;
import com.amazon.tv.carousel.RegionOfInterest;
import com.amazon.tv.carousel.RegionOfInterestListener;
import com.amazon.tv.util.Releasable;
import com.amazon.tv.util.Utils;

public class SICSCachingPolicy implements RegionOfInterestListener, ItemListListener, Releasable
{
	private boolean mEnabled = true;
	/**
	 * Items prefetched past each edge of the region.
	 */
	private int mBufferImages = 5;

	private final ImageManager mImageManager;
	private final PagingView mPagingView;

	/**
	 * Changing this triggers no update; the new params apply from the next update.
	 */
	private ImageManager.UrlParams mImageParams;

	public SICSCachingPolicy(ImageManager imageManager, PagingView view, ImageManager.UrlParams params)
	{
		mImageManager = imageManager;
		mPagingView = view;
		mPagingView.addRegionOfInterestListener(this);
		mPagingView.addItemListListener(this);
		mImageParams = params;

		// Loads the current region at once instead of waiting for the first listener callback.
		update();
	}

	public void release()
	{
		mPagingView.removeRegionOfInterestListener(this);
		mPagingView.removeItemListListener(this);
	}

	public void onRegionOfInterestChanged(int start, int end)
	{
		update(start, end);
	}

	public void onItemListChanged(AdapterView<?> view)
	{
		update();
	}

	public void setNumBufferImages(int imageCount)
	{
		mBufferImages = imageCount;
		update();
	}

	public void setImageUrlParams(ImageManager.UrlParams params)
	{
		mImageParams = params;
	}

	public void enable()
	{
		mEnabled = true;

		refresh();
		update();
	}

	public void disable()
	{
		mEnabled = false;
	}

	public void refresh()
	{
		mPagingView.refreshImages();
	}

	public void update()
	{
		RegionOfInterest regionOfInterest = mPagingView.getRegionOfInterest();
		update(regionOfInterest.first, regionOfInterest.second);
	}

	private void update(int start, int end)
	{
		if (!mEnabled)
		{
			return;
		}

		Adapter adapter = mPagingView.getAdapter();
		if (adapter == null)
		{
			return;
		}

		int totalCount = adapter.getCount();

		// Only a non-empty region is buffered: with start 10, end 20, buffer 5 and 100 items the
		// range becomes 5 to 25, and start 2 clamps to 0.
		if (start != end)
		{
			int buffer = mBufferImages;
			start = Math.max(0, start - buffer);
			end = Math.min(totalCount, end + buffer);
		}

		loadImages(start, end);
	}

	private void loadImages(int start, int end)
	{
		Adapter adapter = mPagingView.getAdapter();
		if (adapter != null && !adapter.isEmpty())
		{
			int count = adapter.getCount();
			// With 10 items, start 8 and end 2, end becomes 12 and the loop visits indices 8, 9,
			// 0, 1.
			if (start > end)
			{
				// Wrap-around indices
				end += count;
			}

			// A single transaction covers every loadImage call in the range and is committed after
			// the loop.
			mImageManager.startTransaction("SICSCachingPolicy.loadImages()");
			for (int i = start; i < end; ++i)
			{
				// Get item index in range [0, count)
				int idx = i % count;
				// Java's % keeps the sign of a negative i, so adding count maps -1 to count - 1.
				if (idx < 0)
				{
					idx += count;
				}

				// Assumes the adapter holds CoverItemProvider items; null items are skipped.
				CoverItemProvider itemProvider = (CoverItemProvider) adapter.getItem(idx);
				if (itemProvider == null)
				{
					continue;
				}

				IFileIdentifier fileId = Utils.getFileIdentifier(itemProvider, mImageParams);
				mImageManager.loadImage(fileId);
			}
			mImageManager.commitTransaction();
		}
	}
}
