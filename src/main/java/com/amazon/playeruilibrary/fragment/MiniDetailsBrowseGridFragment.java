/*
 * Hosts a cover-item grid below a header area, a mini-details fragment for the highlighted item,
 * and a breadcrumb row. onCreateView makes the header placeholder and the browse area's top margin
 * the same separation, so the grid starts just below the header. onViewCreated builds the child
 * fragments through subclass factories, sends every grid selection to loadMini, adds the children
 * in one transaction and creates the breadcrumb. The breadcrumb text comes from the
 * BreadCrumbGetter and depends on whether the header is visible. The getter must be set before the
 * view is created, since getTitle is called on it there.
 */
package com.amazon.playeruilibrary.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.amazon.playeruilibrary.CoverItem;
import com.amazon.playeruilibrary.adapter.OnCoverItemSelectionListener;
import com.amazon.tv.livetv.R;

public abstract class MiniDetailsBrowseGridFragment extends Fragment {

  private MiniDetailsCoreFragment miniDetailsContainer;
  private CoverItemGridFragment browseFragment;
  private FrameLayout headerPlaceHolder;

  private boolean headerEnabled = false;
  private boolean headerHidden = true;
  private BreadCrumbGetter breadCrumbGetter;
  private BreadCrumb breadCrumb;


  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.mini_details_browse_layout, container, false);
    View headerPlaceHolder = root.findViewById(R.id.header_placeholder);
    View browsePlaceHolder = root.findViewById(R.id.browser_placeholder);
    ViewGroup.LayoutParams headerParams = headerPlaceHolder.getLayoutParams();
    // Header height and browse top margin use the same value, so the two areas meet without
    // overlap.
    headerParams.height = getHeaderBrowseSeparation();
    headerPlaceHolder.setLayoutParams(headerParams);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        browsePlaceHolder.getLayoutParams());
    layoutParams.setMargins(0, getHeaderBrowseSeparation(), 0, 0);
    browsePlaceHolder.setLayoutParams(layoutParams);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    headerPlaceHolder = (FrameLayout) view.findViewById(R.id.header_placeholder);
    miniDetailsContainer = createMiniDetailsCoreFragment();
    browseFragment = createBrowser();
    if (browseFragment == null) {
      throw new IllegalStateException("Browse fragment cannot be null!");
    }
    // The grid receives this fragment's own arguments.
    browseFragment.setArguments(getArguments());
    // Every selection, including null, reaches loadMini.
    browseFragment.setOnSelectionChangedListener(new OnCoverItemSelectionListener() {
      @Override
      public void onSelection(CoverItem coverItem) {
        loadMini(coverItem);
      }
    });
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    transaction.add(R.id.mini_details_container, miniDetailsContainer);
    transaction.add(R.id.browser_placeholder, browseFragment);
    // The header is added in the same transaction as the other children, only when the subclass
    // enables it.
    if (isHeaderEnabled()) {
      enabledHeader(transaction);
    }
    FrameLayout container = (FrameLayout) view.findViewById(R.id.bread_crumb_container);
    // The breadcrumb is built before the commit; its title comes from the getter.
    breadCrumb = new BreadCrumb(getActivity(), container, breadCrumbGetter.getTitle());
    transaction.commit();
    if (headerEnabled) {
      focusHeader();
    } else {
      setBreadCrumb();
    }
  }

  private void enabledHeader(FragmentTransaction transaction) {
    MiniDetailsBrowseGridHeaderFragment header = createHeader();
    if (header == null) {
      throw new IllegalStateException("Enabled header fragment cannot be null!");
    }
    transaction.add(R.id.header_placeholder, header);
  }

  private void focusHeader() {
    if (headerHidden) {
      fadeHeader(true);
      // Focusing the header is not supported
      throw null;
    }
  }

  /**
   * The early return makes the fade-out and breadcrumb update run once per transition to hidden.
   */
  private void hideHeader() {
    if (headerHidden) {
      return;
    }
    fadeHeader(false);
    headerHidden = true;
    setBreadCrumb();
  }

  /**
   * A null item also clears the mini details.
   */
  private void loadMini(CoverItem item) {
    miniDetailsContainer.setData(item);
    //A null item means that there is no highlighted item
    if (headerEnabled) {
      if (item == null) {
        focusHeader();
      } else {
        hideHeader();
      }
    }
  }

  private void fadeHeader(boolean in) {
    fade(headerPlaceHolder, in);
  }

  /**
   * Alpha runs from the fixed start (0 or 1) over 500 ms, not from the view's current alpha.
   */
  private void fade(View v, boolean in) {
    AnimatorSet rootFadeAnimationSet = new AnimatorSet();
    rootFadeAnimationSet.setDuration(500);
    rootFadeAnimationSet.playTogether(
        ObjectAnimator.ofFloat(v, View.ALPHA,
            in ? 0.0f : 1.0f, in ? 1.0f : 0.0f));
    rootFadeAnimationSet.start();
  }

  /**
   * Without a getter the breadcrumb is left as it is.
   */
  private void setBreadCrumb() {
    if (breadCrumbGetter != null) {
      breadCrumb.set(breadCrumbGetter.getBreadCrumb(isHeaderVisible()));
    }
  }

  private boolean isHeaderVisible() {
    return headerEnabled && !headerHidden;
  }

  public abstract MiniDetailsCoreFragment createMiniDetailsCoreFragment();

  protected abstract CoverItemGridFragment createBrowser();

  protected int getHeaderBrowseSeparation() {
    return getActivity().getResources()
        .getDimensionPixelOffset(R.dimen.browse_header_separation);
  }

  protected boolean isHeaderEnabled() {
    return false;
  }

  protected MiniDetailsBrowseGridHeaderFragment createHeader() {
    return null;
  }

  public void setBreadCrumbGetter(BreadCrumbGetter breadCrumbGetter) {
    this.breadCrumbGetter = breadCrumbGetter;
  }
  
  /**
   * getTitle is read once when the view is created; getBreadCrumb is asked again each time the
   * breadcrumb is refreshed.
   */
  public interface BreadCrumbGetter {

    String getTitle();

    String getBreadCrumb(boolean headerVisible);
  }
}
