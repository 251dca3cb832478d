/*
 * Holds an item's adapter position as a facet on view holders and calls observers each time it is
 * set. applyPosition pushes one position into a bridge holder and its wrapped presenter holder.
 * For row containers it also reaches the row's header holder. Each holder is reached through a
 * getFacet lookup, so holders without this facet are skipped.
 */
package com.amazon.tv.leanback.widget;

import androidx.leanback.widget.FacetProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

@Deprecated
public class ItemLayoutPositionFacet
{
	   
	  public static interface IPositionObserver
	  {

		    void onChanged(int position);
	  }

	  
	  /**
	   * Holders that are not ItemBridgeAdapter.ViewHolder instances are ignored entirely.
	   */
	  static void applyPosition(RecyclerView.ViewHolder holder, int position)
	  {
	    if (holder instanceof ItemBridgeAdapter.ViewHolder)
	    {
	      ItemBridgeAdapter.ViewHolder bridgeViewHolder = (ItemBridgeAdapter.ViewHolder)holder;
	      
	      setPosition(bridgeViewHolder, position);
	      setPosition(bridgeViewHolder.getViewHolder(), position);
	      
	      if (bridgeViewHolder.getViewHolder() instanceof RowPresenter.ContainerViewHolder)
	      {
	        FacetProvider rowHeaderVh = ((RowPresenter.ContainerViewHolder)bridgeViewHolder.getViewHolder()).mRowViewHolder.getHeaderViewHolder();
	        setPosition(rowHeaderVh, position);
	      }
	    }
	  }
	  
	  private static void setPosition(FacetProvider viewHolder, int position)
	  {
	    // A null holder is skipped, for example when a row has no header holder.
	    if (viewHolder == null) {
	      return;
	    }
	    Object facet = viewHolder.getFacet(ItemLayoutPositionFacet.class);
	    // The instanceof test also rejects a null facet.
	    if ((facet instanceof ItemLayoutPositionFacet))
	    {
	      ((ItemLayoutPositionFacet)facet).setPosition(position);
	    }
	  }

	  /**
	   * A value of -1 means no position has been assigned.
	   */
	  private int mPosition = -1;
	  private final ArrayList<IPositionObserver> mObservers = new ArrayList();

	  /**
	   * Observers are notified on every call, even if the value is unchanged.
	   */
	  public void setPosition(int position)
	  {
	    mPosition = position;
	    notifyChanged();
	  }

	  private void notifyChanged()
	  {
	    // Walking from the end means an observer that removes itself during its callback does not
	    // cause the remaining observers to be skipped.
	    for (int i = mObservers.size() - 1; i >= 0; i--)
	    {
	      IPositionObserver observer = mObservers.get(i);
	      observer.onChanged(mPosition);
	    }
	  }

 
	  void resetPosition()
	  {
	    setPosition(-1);
	  }
}
