/*
 * Base row presenter that keeps each row's state on its ViewHolder: the bound row object, selected
 * and expanded flags, select level, listeners and header holder. The final create, bind and unbind
 * entry points route to protected hooks, so subclasses change behavior through
 * createRowViewHolder, initializeRowViewHolder, onBindRowViewHolder and the selection hooks.
 * Public setters such as setRowViewSelected and setSelectLevel first store the value on the holder
 * and then call the hook that reacts to it.
 */
package com.amazon.tv.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

/** Base of the app's row presenters: row state and listeners live on the row view holder. */
public abstract class RowPresenter extends Presenter {
    /**
     * Final and true, so getSelectEffectEnabled returns true for every presenter.
     */
    private final boolean mSelectEffectEnabled = true;

    public interface OnSelectedItemUpdatedListener {
        void onSelectedItemUpdated(ViewHolder rowViewHolder, Object item);
    }

    public interface OnRowItemViewVisibilityChangedListener {
        void onRowItemViewVisibilityChanged(ViewHolder rowViewHolder);
    }

    public static class ViewHolder extends Presenter.ViewHolder {
        /**
         * Set by onBindRowViewHolder and cleared by onUnbindRowViewHolder; getRow reads it.
         */
        Object mRowObject;
        boolean mSelected;
        boolean mExpanded;
        float mSelectLevel;
        OnItemViewSelectedListener mOnItemViewSelectedListener;
        OnItemViewClickedListener mOnItemViewClickedListener;
        OnSelectedItemUpdatedListener mOnSelectedItemUpdatedListener;
        OnRowItemViewVisibilityChangedListener mOnRowItemViewVisibilityChangedListener;
        Presenter.ViewHolder mHeaderViewHolder;

        public ViewHolder(View view) {
            super(view);
        }

        public final Presenter.ViewHolder getHeaderViewHolder() {
            return mHeaderViewHolder;
        }

        public final Row getRow() {
            // Gives null while unbound or when the bound object is not a Row, so listeners can get
            // a null row.
            return mRowObject instanceof Row ? (Row) mRowObject : null;
        }

        public final boolean isSelected() {
            return mSelected;
        }

        public final void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
            mOnItemViewSelectedListener = listener;
        }

        public final OnItemViewSelectedListener getOnItemViewSelectedListener() {
            return mOnItemViewSelectedListener;
        }

        public final void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
            mOnItemViewClickedListener = listener;
        }

        public final void setOnSelectedItemUpdatedListener(OnSelectedItemUpdatedListener listener) {
            mOnSelectedItemUpdatedListener = listener;
        }

        public final void setOnRowItemViewVisibilityChangedListener(OnRowItemViewVisibilityChangedListener listener) {
            mOnRowItemViewVisibilityChangedListener = listener;
        }

        /**
         * The base holder has no selected item; setRowViewDirty passes this null to its listener
         * unless a subclass overrides it.
         */
        public Object getSelectedItem() {
            return null;
        }
    }

    /** Wraps a row view holder in a container view (e.g. with a header beside the row). */
    static class ContainerViewHolder extends Presenter.ViewHolder {
        final ViewHolder mRowViewHolder;

        ContainerViewHolder(View containerView, ViewHolder rowViewHolder) {
            super(containerView);
            mRowViewHolder = rowViewHolder;
        }
    }

    /**
     * Creation is fixed to two steps in this order: the subclass builds the holder, then
     * initializeRowViewHolder sets it up before it is returned.
     */
    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewHolder vh = createRowViewHolder(parent);
        initializeRowViewHolder(vh);
        return vh;
    }

    protected abstract ViewHolder createRowViewHolder(ViewGroup parent);

    protected void initializeRowViewHolder(ViewHolder vh) {
    }

    /**
     * Casts directly, so the holder passed in must itself be a row ViewHolder; any other holder
     * type makes the cast throw ClassCastException.
     */
    public final ViewHolder getRowViewHolder(Presenter.ViewHolder holder) {
        return (ViewHolder) holder;
    }

    /**
     * Only stores the flag; unlike selection and select level, no hook runs afterwards.
     */
    public final void setRowViewExpanded(Presenter.ViewHolder holder, boolean expanded) {
        ViewHolder vh = getRowViewHolder(holder);
        vh.mExpanded = expanded;
    }

    /**
     * The flag is stored before the hook runs, so isSelected already reports the new value inside
     * onRowViewSelected and the listener.
     */
    public final void setRowViewSelected(Presenter.ViewHolder holder, boolean selected) {
        ViewHolder vh = getRowViewHolder(holder);
        vh.mSelected = selected;
        onRowViewSelected(vh, selected);
    }

    protected void onRowViewSelected(ViewHolder vh, boolean selected) {
        dispatchItemSelectedListener(vh, selected);
    }

    /**
     * Fires only when selected is true and a listener is set; deselection is not reported. The
     * item holder and item are passed as null, and the row comes from getRow.
     */
    protected void dispatchItemSelectedListener(ViewHolder vh, boolean selected) {
        if (selected && vh.mOnItemViewSelectedListener != null) {
            vh.mOnItemViewSelectedListener.onItemSelected(null, null, vh, vh.getRow());
        }
    }

    /**
     * Leaves the holder's state unchanged and only re-reports the current selected item to the
     * update listener, if one is set.
     */
    public final void setRowViewDirty(Presenter.ViewHolder holder) {
        ViewHolder vh = getRowViewHolder(holder);
        if (vh.mOnSelectedItemUpdatedListener != null) {
            vh.mOnSelectedItemUpdatedListener.onSelectedItemUpdated(vh, vh.getSelectedItem());
        }
    }

    /**
     * Stored first so onSelectLevelChanged and getSelectLevel both see the new level.
     */
    public final void setSelectLevel(Presenter.ViewHolder holder, float level) {
        ViewHolder vh = getRowViewHolder(holder);
        vh.mSelectLevel = level;
        onSelectLevelChanged(vh);
    }

    public final float getSelectLevel(Presenter.ViewHolder holder) {
        return getRowViewHolder(holder).mSelectLevel;
    }

    protected void onSelectLevelChanged(ViewHolder vh) {
    }

    public final boolean getSelectEffectEnabled() {
        return mSelectEffectEnabled;
    }

    /**
     * Final so every bind goes through onBindRowViewHolder; an override of that hook has to call
     * super, or getRow keeps its old value.
     */
    @Override
    public final void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        onBindRowViewHolder(getRowViewHolder(holder), item);
    }

    protected void onBindRowViewHolder(ViewHolder vh, Object item) {
        vh.mRowObject = item;
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder holder) {
        onUnbindRowViewHolder(getRowViewHolder(holder));
    }

    /**
     * Clearing the row object makes getRow return null once the holder is recycled.
     */
    protected void onUnbindRowViewHolder(ViewHolder vh) {
        vh.mRowObject = null;
    }

    public void setEntranceTransitionState(ViewHolder holder, boolean afterEntrance) {
    }
}
