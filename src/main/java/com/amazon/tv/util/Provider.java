package com.amazon.tv.util;

/**
 * Supplies a value on request, null unless a subclass overrides provideValue(), and tells one
 * listener when the value changes.
 */
public abstract class Provider<T> {
    public interface OnChangedListener<T> {
        void onChanged(T value);
    }

    private OnChangedListener<T> mListener;

    public T provideValue() {
        return null;
    }

    public void setOnChangedListener(OnChangedListener<T> listener) {
        mListener = listener;
    }

    /**
     * Hands the current value to the listener, if one is set.
     */
    public void notifyChanged() {
        if (mListener != null) {
            mListener.onChanged(provideValue());
        }
    }
}
