/*
 * Base for the program card presenters. Each card is a BadgedView sized from the program card
 * width and height dimensions, and the subclass's getViewHolder wraps it. Subclasses share the
 * Glide request manager and the resources captured here when they bind cards.
 */
package com.amazon.tv.livetv.details.presenters;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.tv.jarvisuilibrary.cards.BadgedView;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.livetv.R;
import com.bumptech.glide.RequestManager;

public abstract class BaseProgramCardPresenter extends Presenter {
    protected RequestManager mGlide;
    protected Resources mResources;

    public BaseProgramCardPresenter(RequestManager glide) {
        mGlide = glide;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        BadgedView view = new BadgedView(parent.getContext());

        // This is refreshed on every view creation and is null until the first card is created.
        // Subclasses pass it to their view holders when binding, which works because a holder is
        // only bound after onCreateViewHolder built it.
        mResources = parent.getResources();

        int itemWidth = mResources.getDimensionPixelSize(R.dimen.program_card_width);
        int itemHeight = mResources.getDimensionPixelSize(R.dimen.program_card_height);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        view.setLayoutParams(layoutParams);

        // The template step: the concrete presenter decides which holder type wraps the sized
        // view.
        return getViewHolder(view);
    }

    abstract protected ViewHolder getViewHolder(View view);
}
