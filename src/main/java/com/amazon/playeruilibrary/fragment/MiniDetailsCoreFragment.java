/*
 * Adds a mini-details view on top of a background-image fragment and keeps both in step.
 * onCreateView gets a presenter and two URL sources from subclass factories and checks each with
 * Preconditions.checkArgument, which throws IllegalArgumentException on null. It then adds a
 * MiniDetailsView to the parent container and installs the URL sources. setData updates the view
 * and either sets or clears the background data.
 */
package com.amazon.playeruilibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.caltrain.cloverleaf.background.BackgroundImageFragment;
import com.amazon.tv.caltrain.cloverleaf.background.BackgroundImageUrlSource;
import com.amazon.tv.caltrain.cloverleaf.background.ProviderLogoUrlSource;
import com.amazon.tv.caltrain.cloverleaf.minidetails.MiniDetailsView;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.CloverleafMiniDetailsPresenter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.SinglePresenterSelector;
import com.google.common.base.Preconditions;

public abstract class MiniDetailsCoreFragment extends BackgroundImageFragment {

  private MiniDetailsView miniDetails;
  private Presenter presenter;
  private BackgroundImageUrlSource backgroundImageSource;
  private ProviderLogoUrlSource providerLogoUrlSource;

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View inflate = super.onCreateView(inflater, container, savedInstanceState);
    // A negative Z draws the background view behind siblings at default elevation, including the
    // mini details view.
    inflate.setZ(-1.0f);
    presenter = createPresenter();
    backgroundImageSource = createBackgroundImageSource();
    providerLogoUrlSource = createProviderLogoImageSource();
    Preconditions.checkArgument(presenter != null);
    Preconditions.checkArgument(backgroundImageSource != null);
    Preconditions.checkArgument(providerLogoUrlSource != null);
    miniDetails = new MiniDetailsView(getActivity(), new SinglePresenterSelector(presenter));
    // The mini details view goes into the parent container rather than into the returned view.
    container.addView(miniDetails);
    setUrlSource(backgroundImageSource);
    setProviderLogoUrlSource(providerLogoUrlSource);
    return inflate;
  }

  @Override
  public void setData(Object data) {
    // Data arriving before onCreateView is dropped, not stored for later.
    if (miniDetails != null) {
      miniDetails.setItem(data);
      // A null item clears the background instead of passing null to the parent's setData.
      if (data != null) {
        super.setData(data);
      } else {
        super.clearData();
      }
    }
  }

  protected abstract CloverleafMiniDetailsPresenter createPresenter();

  protected abstract BackgroundImageUrlSource createBackgroundImageSource();

  protected abstract ProviderLogoUrlSource createProviderLogoImageSource();
}
