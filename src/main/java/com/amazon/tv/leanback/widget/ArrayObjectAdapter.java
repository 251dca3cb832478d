/*
 * Keeps items in an ArrayList and reports each change through ObjectAdapter's notify methods with
 * the exact index range. Observers can then refresh only the affected positions.
 */
package com.amazon.tv.leanback.widget;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayObjectAdapter extends ObjectAdapter {
    private ArrayList<Object> mItems = new ArrayList();

    public ArrayObjectAdapter() {
    }

    public ArrayObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    public ArrayObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    public int size() {
        return this.mItems.size();
    }

    public Object get(int position) {
        return this.mItems.get(position);
    }

    public void add(Object obj) {
        add(this.mItems.size(), obj);
    }

    public void add(int index, Object obj) {
        // An out-of-range index throws from ArrayList before any notification is sent.
        this.mItems.add(index, obj);
        notifyItemRangeInserted(index, 1);
    }

    public void addAll(int index, Collection collection) {
        int size = collection.size();
        // An empty collection sends no notification.
        if (size != 0) {
            this.mItems.addAll(index, collection);
            notifyItemRangeInserted(index, size);
        }
    }

    public void replace(int position, Object obj) {
        // A position at or past the end logs and leaves the list unchanged.
        if (this.mItems.size() <= position) {
            Log.wtf("ArrayObjectAdapter", "Replace failed! Position : " + position + ", size : " + this.mItems.size());
            return;
        }
        this.mItems.set(position, obj);
        notifyItemRangeChanged(position, 1);
    }

    public int removeItems(int position, int count) {
        // Count is clamped to the items left; for example, size 5, position 3 and count 10 removes
        // 2.
        count = Math.min(count, this.mItems.size() - position);
        if (count <= 0) {
            return 0;
        }
        for (int i = 0; i < count; i++) {
            // Removing at the same index works because later items shift down each time.
            this.mItems.remove(position);
        }
        notifyItemRangeRemoved(position, count);
        return count;
    }

    public void clear() {
        int size = this.mItems.size();
        if (size != 0) {
            this.mItems.clear();
            notifyItemRangeRemoved(0, size);
        }
    }
}
