/*
 * Drives a horizontal RecyclerView of action buttons whose contents, click handling and focus
 * handling come from a data source. The constructor configures the list. updateView builds the
 * bridge adapter on its first call and reinstalls the click, focus and attach listeners on every
 * call. Subclasses, or the create factory, supply the four abstract getters. A small focus state
 * lets the row take focus when an item view attaches, and take it again after the row has lost
 * focus, unless focusing was turned off at construction.
 */
package com.amazon.tv.livetv.details.viewcontrollers;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.details.adapter.ClickableItemBridgeAdapter;
import com.amazon.tv.livetv.details.adapter.ItemViewFocusChangeListener;
import com.amazon.tv.livetv.view.anim.LiveUiAnimationState;

import org.apache.commons.lang3.Validate;

public abstract class ButtonRecyclerViewController<D> extends ViewProvider.ViewController<RecyclerView, D> {

    public interface ObjectClickedListener {
         void onObjectClicked(Object object);
    }

    public interface ObjectFocusChangeListener {
        void onObjectFocusChange(Object object, boolean hasFocus);
    }

    /**
     * Declares no methods, and updateView ignores the value returned for it.
     */
    public interface ViewHolderAttachedToWindowListener {
    }

    /**
     * Contract a view data provider must implement for create to build a button row. Its four
     * methods back the four abstract getters of the subclass that create returns.
     */
    public interface IActionButtonsViewDataProvider {
        ObjectAdapter getPrimaryActionsAdapter(Context context, final String category, final int[] ids);
        ObjectClickedListener getPrimaryActionsClickedListener(Context context, final ObjectAdapter adapter);
        ObjectFocusChangeListener getPrimaryActionsFocusChangeListener(Context context, final ObjectAdapter adapter);
        ViewHolderAttachedToWindowListener getViewHolderAttachedToWindowListener(Context context, final ObjectAdapter adapter);
    }

    /**
     * DONT_FOCUS never changes once the constructor picks it. YET_TO_FOCUS moves to FOCUSED when
     * an attached item view accepts focus. FOCUSED returns to YET_TO_FOCUS when an item focus
     * change happens while the row holds no focus.
     */
    enum FocusState {
        DONT_FOCUS,
        YET_TO_FOCUS,
        FOCUSED,
    }

    protected final Context mContext;
    private final PresenterSelector mPresenterSelector;
    /**
     * Null until the first updateView, which creates it and sets it on the RecyclerView.
     */
    protected ClickableItemBridgeAdapter mItemBridgeAdapter;
    private FocusState mFocusState = FocusState.DONT_FOCUS;

    public ButtonRecyclerViewController(ViewFactory viewFactory, D dataSource, Context context,
                                        PresenterSelector presenterSelector, boolean shouldFocus) {
        super(viewFactory.createRecyclerView(context), dataSource);
        Validate.notNull(dataSource, "Data source cannot be null for the view controller");
        Validate.notNull(context, "Context cannot be null for the view controller");

        final RecyclerView buttonsRecyclerView = getView();
        // Lets child buttons take focus before the RecyclerView itself does.
        buttonsRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        buttonsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        buttonsRecyclerView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // With no item animator, adapter changes are applied without change animations.
        buttonsRecyclerView.setItemAnimator(null);

        // Fading edges are off in simple animation mode, and on with a dimension-resource length
        // otherwise. Each branch acts only when the current setting disagrees with the wanted one.
        if (LiveUiAnimationState.isSimpleAnim() && buttonsRecyclerView.isHorizontalFadingEdgeEnabled()) {
            buttonsRecyclerView.setHorizontalFadingEdgeEnabled(false);
            buttonsRecyclerView.setFadingEdgeLength(0);
        } else if (!LiveUiAnimationState.isSimpleAnim() && !buttonsRecyclerView.isHorizontalFadingEdgeEnabled()) {
            buttonsRecyclerView.setHorizontalFadingEdgeEnabled(true);
            buttonsRecyclerView.setFadingEdgeLength(
                    (int) context.getResources().getDimension(R.dimen.button_recylerview_fading_edge_length));
        }

        mContext = context;
        mPresenterSelector = presenterSelector;

        mItemBridgeAdapter = null;
        mFocusState = shouldFocus ? FocusState.YET_TO_FOCUS : FocusState.DONT_FOCUS;
    }

    @Override
    public void updateView(String category, int[] ids, Node root) {
        // The adapter is fetched on every update, so each update may get a different one.
        final ObjectAdapter buttonAdapter = getButtonAdapter(mContext, category, ids);

        // Only the first call builds the bridge adapter. Later calls keep the object adapter it
        // was built with, while the listeners below are replaced and capture the latest
        // buttonAdapter.
        if (mItemBridgeAdapter == null) {
            mItemBridgeAdapter = new ClickableItemBridgeAdapter(buttonAdapter, mPresenterSelector);
            final RecyclerView buttonsRecyclerView = getView();
            buttonsRecyclerView.setAdapter(mItemBridgeAdapter);
        }
        mItemBridgeAdapter.setItemViewClickedListener((itemViewHolder, item) -> {
            // The listener is looked up on every click, so the data source can change it between
            // clicks. A null listener means the click is ignored.
            final ObjectClickedListener objectClickedListener = getButtonClickedListener(mContext, buttonAdapter);
            if (objectClickedListener != null) {
                objectClickedListener.onObjectClicked(item);
            }
        });
        mItemBridgeAdapter.setItemViewFocusChangeListener(new ItemViewFocusChangeListener() {
            @Override
            public void onItemFocusChange(Presenter.ViewHolder itemViewHolder, Object item, boolean hasFocus) {
                final ObjectFocusChangeListener objectFocusChangeListener = getButtonFocusChangeListener(mContext, buttonAdapter);

                if (objectFocusChangeListener != null) {
                    objectFocusChangeListener.onObjectFocusChange(item, hasFocus);
                }

                // If focus has left the row entirely, this re-arms refocusing, so the next item
                // view to attach requests focus again.
                if (!getView().hasFocus() && mFocusState != FocusState.DONT_FOCUS) {
                    mFocusState = FocusState.YET_TO_FOCUS;
                }
            }
        });

        mItemBridgeAdapter.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
            @Override
            public void onAttachedToWindow(ItemBridgeAdapter.ViewHolder viewHolder) {
                super.onAttachedToWindow(viewHolder);

                // Called only for its effect on the data source; the returned value is not used.
                getViewHolderAttachedToWindowListener(mContext, buttonAdapter);

                if (mFocusState == FocusState.YET_TO_FOCUS) {
                    // If the view refuses focus, the state stays YET_TO_FOCUS and the next
                    // attached item view tries again.
                    mFocusState = viewHolder.getViewHolder().view.requestFocus() ? FocusState.FOCUSED : FocusState.YET_TO_FOCUS;
                }
            }
        });
    }

    /**
     * Returns a button row when the provider implements IActionButtonsViewDataProvider, with each
     * getter forwarding to it. Any other provider gets a static controller wrapping a plain view
     * from the factory.
     */
    public static ViewProvider.ViewController create(Context context,
                                                     ViewProvider.IViewDataProvider viewDataProvider,
                                                     ViewFactory viewFactory,
                                                     PresenterSelector presenterSelector,
                                                     boolean shouldFocus) {
        if (viewDataProvider instanceof ButtonRecyclerViewController.IActionButtonsViewDataProvider) {
            final ButtonRecyclerViewController.IActionButtonsViewDataProvider actionButtonsViewDataProvider = (ButtonRecyclerViewController.IActionButtonsViewDataProvider)viewDataProvider;

            return new ButtonRecyclerViewController<IActionButtonsViewDataProvider>(viewFactory, actionButtonsViewDataProvider, context, presenterSelector, shouldFocus) {

                @Override
                protected ObjectAdapter getButtonAdapter(Context context, String category, int[] ids) {
                    return getDataSource().getPrimaryActionsAdapter(context, category, ids);
                }

                @Override
                protected ObjectClickedListener getButtonClickedListener(Context context, ObjectAdapter adapter) {
                    return getDataSource().getPrimaryActionsClickedListener(context, adapter);
                }

                @Override
                protected ObjectFocusChangeListener getButtonFocusChangeListener(Context context, ObjectAdapter adapter) {
                    return getDataSource().getPrimaryActionsFocusChangeListener(context, adapter);
                }

                @Override
                protected ViewHolderAttachedToWindowListener getViewHolderAttachedToWindowListener(Context context, ObjectAdapter adapter) {
                    // The provider is called but its result is dropped and null is returned; the
                    // base class ignores the value either way.
                    getDataSource().getViewHolderAttachedToWindowListener(context, adapter);
                    return null;
                }
            };
        } else {
            return new ViewProvider.StaticViewController(viewFactory.createView(context));
        }
    }

    protected abstract ObjectAdapter getButtonAdapter(Context context, String category, int[] ids);

    protected abstract ObjectClickedListener getButtonClickedListener(Context context, ObjectAdapter adapter);

    protected abstract ObjectFocusChangeListener getButtonFocusChangeListener(Context context, ObjectAdapter adapter);

    protected abstract ViewHolderAttachedToWindowListener getViewHolderAttachedToWindowListener(Context context, ObjectAdapter adapter);
}
