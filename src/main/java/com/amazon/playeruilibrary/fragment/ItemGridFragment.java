/*
 * Shows a vertical grid of items and tracks whether the user has entered it. onCreateView inflates
 * a root plus the subclass content layout and sets up the grid; onViewCreated then builds the
 * adapter, attaches the selection and key listeners, and calls loadItems. When onLoadComplete
 * runs, it hides the progress circle and either enters the grid or, with sub-navigation on, only
 * preselects the first row. Key interception handles DOWN to enter, UP on the first row or BACK to
 * exit, and wraps LEFT and RIGHT across row ends. The listener hears selections only while
 * entered, the current item on entry and null on exit.
 */
package com.amazon.playeruilibrary.fragment;

import android.animation.Animator;
import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.playeruilibrary.adapter.GridAdapter;
import com.amazon.playeruilibrary.adapter.OnItemSelectionListener;
import com.amazon.playeruilibrary.view.AnimatedProgressCircle;
import com.amazon.tv.leanback.widget.BaseGridView;
import com.amazon.tv.leanback.widget.OnChildSelectedListener;
import com.amazon.tv.leanback.widget.VerticalGridView;
import com.amazon.tv.livetv.R;

public abstract class ItemGridFragment<ModelType, AdapterType extends GridAdapter<ModelType>> extends Fragment
    implements OnChildSelectedListener, BaseGridView.OnKeyInterceptListener {

  /**
   * Set only by a successful enterGrid and cleared by exitGrid; it gates DOWN handling and
   * selection reporting.
   */
  protected boolean entered = false;
  protected AdapterType adapter;

  /**
   * When false, onLoadComplete enters the grid by itself; when true, entering and exiting follow
   * the key handling.
   */
  protected boolean subNavEnabled = false;

  protected VerticalGridView gridView;
  protected OnItemSelectionListener<ModelType> onSelectionChangedListener;
  protected View previousSelectedView;

  protected ViewGroup contentView;

  protected AnimatedProgressCircle progressCircle;

  public void setOnSelectionChangedListener(
      OnItemSelectionListener<ModelType> onSelectionChangedListener) {
    this.onSelectionChangedListener = onSelectionChangedListener;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    //Hold the main view
    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.cover_item_grid_view, container, false);

    //Build progress circle if needed
    progressCircle = (AnimatedProgressCircle) root.findViewById(R.id.loading_progress);
    // The circle is set up only when enabled; otherwise its visibility stays as the layout defines
    // it.
    if (isProgressCircleEnabled()) {
      progressCircle.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      progressCircle.setVisibility(View.VISIBLE);
      progressCircle.setIndeterminate(true);
    }

    //Get the content view and add it to the root
    contentView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
    //Hide the content view if the progress circle is enabled
    if (isProgressCircleEnabled()) {
      // Content stays hidden until onLoadComplete swaps it with the progress circle.
      contentView.setVisibility(View.GONE);
    }
    root.addView(contentView);

    //Create the grid view
    gridView = (VerticalGridView) contentView.findViewById(getGridViewId());
    gridView.setNumColumns(getNumColumns());
    gridView
        .setItemMargin(getResources().getDimensionPixelSize(R.dimen.category_item_space));
    gridView.setColumnWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    gridView.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_BOTH_EDGE);
    gridView
        .setWindowAlignmentOffset(getResources().getDimensionPixelSize(R.dimen.category_item_space));

    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    //Create the adapter and attach the grid listeners
    adapter = createAdapter();
    // Without sub-navigation the adapter starts in the entered state; with it, enterGrid turns
    // that on later.
    adapter.setEntered(!subNavEnabled);
    gridView.setAdapter(adapter);
    gridView.setOnChildSelectedListener(this);
    gridView.setOnKeyInterceptListener(this);

    // Called last so the adapter and listeners are in place before the subclass fills the grid.
    loadItems();
  }

  /**
   * Returning true consumes the key so the grid does not move. getNumColumns must be positive,
   * since it is used in division and modulo here.
   */
  public boolean onInterceptKeyEvent(KeyEvent event) {
    // True on the first row: with 4 columns, positions 0 to 3.
    boolean shouldExit = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                         && gridView.getSelectedPosition() < getNumColumns();
    boolean Isbackpress = event.getKeyCode() == KeyEvent.KEYCODE_BACK && isBackpressExitToSubnav();
    // DOWN is consumed before entry whether or not sub-navigation can enter, and on both key-down
    // and key-up.
    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && !entered) {
      if (subNavEnabled) {
        enterGrid();
      }
      return true; // disable navigation when fragment is entering items section on down press
    }
    if ((event.getAction() == KeyEvent.ACTION_DOWN && (shouldExit || Isbackpress))) {
      // Key repeats are consumed without exiting, so a held key exits only once.
      if (event.getRepeatCount() != 0) {
        return true;
      }
      if (subNavEnabled) {
        exitGrid(event.getKeyCode() == KeyEvent.KEYCODE_BACK);
      }
      return true; // disable navigation when fragment is exiting to nav
    } else if (event.getAction() == KeyEvent.ACTION_DOWN
               && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
               && gridView.getSelectedPosition() + 1 < gridView.getAdapter().getItemCount()
               && (gridView.getSelectedPosition() + 1) % getNumColumns() == 0) {
      gridView.setSelectedPositionSmooth(gridView.getSelectedPosition() + 1);
      return true;
    } else if (event.getAction() == KeyEvent.ACTION_DOWN
               && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
               && gridView.getSelectedPosition() > 0
               && gridView.getSelectedPosition() % getNumColumns() == 0) {
      gridView.setSelectedPositionSmooth(gridView.getSelectedPosition() - 1);
      return true;
    } else if (event.getAction() == KeyEvent.ACTION_DOWN
               && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
               && gridView.getSelectedPosition() == gridView.getAdapter().getItemCount() - 1) {
      return true;
    } else if (event.getAction() == KeyEvent.ACTION_DOWN
               && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
               && gridView.getSelectedPosition() == 0) {
      return true;
    } else {
      return false;
    }
  }

  protected void onLoadComplete() {
    //Hide progress circle and show content view
    if (isProgressCircleEnabled()) {
      progressCircle.setVisibility(View.GONE);
      contentView.setVisibility(View.VISIBLE);
    }

    if (!subNavEnabled) {
      enterGrid();
    } else {
      initializeGrid();
    }
  }

  /**
   * Does nothing on an empty adapter. A selection already in the first row is kept, while none
   * (-1) or a lower row (e.g. position 5 with 4 columns) resets to item 0.
   */
  protected void initializeGrid() {
    if (adapter.getItemCount() > 0) {
      int position = gridView.getSelectedPosition();
      if (position == -1 || position >= getNumColumns()) {
        gridView.setSelectedPosition(0);
      }
    }
  }

  /**
   * With no items this is a no-op, so entered stays false and DOWN keeps being intercepted.
   */
  protected void enterGrid() {
    if (adapter.getItemCount() > 0) {
      initializeGrid();
      gridView.requestFocus();
      entered = true;
      adapter.setEntered(true);
      if (onSelectionChangedListener != null) {
        onSelectionChangedListener.onSelection(getSelectedItem());
      }
    }
  }

  protected void exitGrid(boolean toSettings) {
    exitGrid(toSettings, null);
  }

  /**
   * Reports null to the listener so observers can treat the grid as having no highlighted item.
   */
  protected void exitGrid(boolean toSettings,
      Animator.AnimatorListener animatorListener) {
    entered = false;
    adapter.setEntered(false);
    if (onSelectionChangedListener != null) {
      onSelectionChangedListener.onSelection(null);
    }
  }

  @Override
  public void onChildSelected(ViewGroup parent, View view, int position, long id) {
    // Events are dropped while the grid lacks focus, the position is -1, or the grid is not
    // entered, such as the preselection in initializeGrid under sub-navigation.
    if (gridView.hasFocus() && position >= 0 && entered) {
      previousSelectedView = view;
      ModelType itemAt = adapter.getItemAt(position);
      if (onSelectionChangedListener != null) {
        onSelectionChangedListener.onSelection(itemAt);
      }
    }
  }

  /**
   * Get the currently selected item
   *
   * @return the selected item, or null if nothing is selected
   */
  public ModelType getSelectedItem() {
    int index = gridView.getSelectedPosition();
    return index == -1 ? null : adapter.getItemAt(gridView.getSelectedPosition());
  }

  protected boolean isBackpressExitToSubnav() {
    return false;
  }

  protected boolean isProgressCircleEnabled() {
    return false;
  }

  protected abstract AdapterType createAdapter();

  protected abstract int getNumColumns();

  protected abstract void loadItems();

  protected abstract int getLayoutId();

  protected abstract int getGridViewId();


}
