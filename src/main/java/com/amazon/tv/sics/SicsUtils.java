package com.amazon.tv.sics;

import android.util.Log;

import com.amazon.sics.ISicsCache;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsNotReadyException;
import com.amazon.sics.SicsOperationProgress;

import java.util.ConcurrentModificationException;

/**
 * SICS 工具类
 */
public class SicsUtils {

    private static final String TAG = "com.amazon.tv.sics.SicsUtils";
    //统计缓存中处于给定进度和状态的图片数量，出错时返回 -1
    public static int getSicsCacheSize(ISicsCache cache, SicsOperationProgress progress, SicsImageState state) {
        // -1 marks failure. A successful query with no matches gives 0, so callers can tell an
        // empty cache from one that is not ready.
        int count = -1;
        try {
            Iterable<ISicsImage> iter = cache.query(progress, state);
            count = 0;
            // A change to the cache during iteration ends with -1 rather than a partial count.
            for (ISicsImage image : iter) {
                count++;
            }
        } catch (SicsNotReadyException e) {
            //This is a possible error case (if SICS is not ready yet), which we handle by using -1 error case
            //这是一种可能的错误情况(如果SICS还没有准备好),我们通过使用错误情况-1来处理这个问题。
            Log.w(TAG, "Error checking SICS cache size", e);
            count = -1;
        } catch (ConcurrentModificationException e) {
            Log.w(TAG, "Error checking SICS cache size", e);
            count = -1;
        }

        return count;
    }
}
