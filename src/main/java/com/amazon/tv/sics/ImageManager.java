/*
 * Wraps an ISicsCache image cache and checks readiness first, so calls made before the cache
 * reports ready are either ignored or queued. loadImage records each download filename against its
 * identifier in mPathToIdMap, so getImageIdFromDownloadPath can map an absolute path under the
 * download cache directory back to that identifier. While the cache is not ready, load requests
 * are held in mPendingRequests, keyed by identifier, and onSicsReady replays them and empties the
 * queue. Lookup and transaction calls catch SicsException and log it instead of propagating it.
 */
package com.amazon.tv.sics;

import android.util.Log;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsCache;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.ISicsObserver;
import com.amazon.sics.SicsError;
import com.amazon.sics.SicsException;
import com.amazon.sics.SicsImageState;
import com.amazon.tv.util.ImageURLHelper;
import com.amazon.tv.util.ServiceRequestPriority;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ImageManager implements ISicsObserver
{
	public enum UrlParams
	{
		NONE(0),
		FOR_CAROUSEL(1),
		FOR_CAROUSEL_SCALED(2),
		FOR_CAROUSEL_COLLAGE(3),
		FOR_CAROUSEL_PERSON(4),
		FOR_BACKGROUND(5),
		FOR_BANNER(6),
		FOR_TALL_BANNER(7);

		private final int id;

		UrlParams(int id)
		{
			this.id = id;
		}
	}


	private static final String TAG = ImageManager.class.getSimpleName();
	/**
	 * 30 seconds as 30000 milliseconds; the long from toMillis is narrowed to int, and this value
	 * fits.
	 */
	private static final int DOWNLOAD_METRIC_CUTOFF_MS = (int) TimeUnit.SECONDS.toMillis(30);
	/**
	 * Built once at class load from fixed width and height pairs, such as 1930 by 200 for banners.
	 */
	private static final String BANNER_PROCESSING_INSTRUCTION =
			ImageURLHelper.getDimensionInstruction(1930, 200, false);
	private static final String TALL_BANNER_PROCESSING_INSTRUCTION =
			ImageURLHelper.getDimensionInstruction(2048, 380, false);
	private static final String PERSON_PRESENTER_PROCESSING_INSTRUCTION =
			ImageURLHelper.getDimensionInstruction(219, 351, false);

	private static ImageManager sGlobalImageManager;

	/**
	 * Keys are download filenames relative to the cache directory; loadImage adds entries and
	 * nothing here removes them.
	 */
	private Map<String, IFileIdentifier> mPathToIdMap = new HashMap<>();
	/**
	 * Holds requests made while the cache is not ready, with one entry per identifier as judged by
	 * IFileIdentifier equality.
	 */
	private Map<IFileIdentifier, ImageLoadParams> mPendingRequests = new HashMap<>();

	private ISicsCache mSicsCache;
	/**
	 * Set only in onSicsReady; while false, getSicsImage returns null and both transaction calls
	 * do nothing.
	 */
	private boolean mSicsReady;

	public static ImageManager getInstance()
	{
		return sGlobalImageManager;
	}

	/**
	 * Returns null when the id is null, the cache is not ready, or the cache throws SicsException,
	 * which is logged.
	 */
	public ISicsImage getSicsImage(IFileIdentifier fileId)
	{
		if (fileId == null || !mSicsReady)
		{
			return null;
		}

		try
		{
			return mSicsCache.get(fileId);
		}
		catch (SicsException e)
		{
			Log.w(TAG, "Sics exception in ImageManager.getSicsImage", e);
			return null;
		}
	}

	public ISicsCache getSicsCache()
	{
		return mSicsCache;
	}

	public String getCacheDir()
	{
		return mSicsCache.getConfig().getDlCacheDir().getPath();
	}

	/**
	 * Drops the cache directory plus one separator before the lookup: with cache dir "/c/dl"
	 * (length 5), the path "/c/dl/a.jpg" is cut from index 6, giving "a.jpg". The path must start
	 * with that directory and a separator, and a shorter path makes substring throw.
	 */
	public IFileIdentifier getImageIdFromDownloadPath(String path)
	{
		return mPathToIdMap.get(path.substring(getCacheDir().length() + 1));
	}

	@Override
	public void onSicsReady()
	{
		// Set before the replay so each replayed call takes the ready branch instead of going back
		// into pending.
		mSicsReady = true;
		for (Map.Entry<IFileIdentifier, ImageLoadParams> entry : mPendingRequests.entrySet())
		{
			// Passes false so replayed requests skip the validation that public calls get.
			loadImage(entry.getKey(), entry.getValue().desiredState, entry.getValue().priority, false);
		}
		// Cleared after the loop, because removing entries while iterating entrySet would throw
		// ConcurrentModificationException.
		mPendingRequests.clear();
	}

	@Override
	public void onSicsImageChanged(ISicsImage image)
	{
	}

	@Override
	public void onSicsError(ISicsImage image, SicsError error)
	{
		Log.w(TAG, "Sics error for " + image.getFileIdentifier() + ": " + error);
	}

	public IFileIdentifier getImageId(String url, UrlParams extraParams)
	{
		throw null;
	}

	/**
	 * Does nothing before ready, and failures are only logged, so callers cannot tell whether a
	 * transaction opened.
	 */
	public void startTransaction(String id)
	{
		if (!mSicsReady)
		{
			return;
		}
		try
		{
			mSicsCache.startTransaction(id);
		}
		catch (SicsException e)
		{
			Log.w(TAG, "Sics exception in ImageManager.startTransaction", e);
		}
	}

	public void commitTransaction()
	{
		if (!mSicsReady)
		{
			return;
		}
		try
		{
			mSicsCache.commitTransaction();
		}
		catch (SicsException e)
		{
			Log.w(TAG, "Sics exception in ImageManager.commitTransaction", e);
		}
	}

	public void bindImage(IFileIdentifier fileId, ImageManagerObserver observer)
	{
		throw null;
	}

	public void unbindImage(IFileIdentifier fileId, ImageManagerObserver observer)
	{
		throw null;
	}

	/**
	 * Defaults to the Available state at HIGH priority.
	 */
	public void loadImage(IFileIdentifier fileId)
	{
		loadImage(fileId, SicsImageState.Available, ServiceRequestPriority.HIGH);
	}

	public void loadImage(IFileIdentifier fileId, SicsImageState state,
						  ServiceRequestPriority priority)
	{
		loadImage(fileId, state, priority, true);
	}

	private void loadImage(IFileIdentifier fileId, SicsImageState state,
						   ServiceRequestPriority priority, boolean validateFields)
	{
		if (fileId == null)
		{
			return;
		}

		if (validateFields && state == SicsImageState.Available)
		{
			throw null;
		}

		/* Associates the download location with the full id */
		if (state == SicsImageState.Available || state == SicsImageState.Downloaded)
		{
			// Only these two states register the mapping; a later id with the same download
			// filename replaces the earlier one.
			mPathToIdMap.put(fileId.getDlFilename(), fileId);
		}

		if (mSicsReady)
		{
			getSicsImage(fileId);
			fileId.getFilename();
			throw null;
		}
		else
		{
			/* If we changed the priority or requested level, update the pending request parameters */
			ImageLoadParams request = mPendingRequests.get(fileId);
			if (request == null)
			{
				mPendingRequests.put(fileId, new ImageLoadParams(state, priority));
			}
			else
			{
				request.desiredState = state;
				request.priority = priority;
			}
		}
	}

	/**
	 * Fields are mutable so a pending request can be changed without being re-inserted.
	 */
	private static class ImageLoadParams
	{
		public SicsImageState desiredState;
		public ServiceRequestPriority priority;

		ImageLoadParams(SicsImageState state, ServiceRequestPriority priority)
		{
			desiredState = state;
			this.priority = priority;
		}
	}
}
