package com.amazon.tv.livetv.adapter;

/**
 * Generic interface for views w/ viewHolders that implement data binding
 */
public interface Bindable<T> {

    /**
     * Binds data to self
     *
     * @param data     data to bind
     * @param position position in the adapter
     */
    void bind(T data, int position);

    /**
     * Unbinds data from the view
     */
    void unbind();
}
