/*
 * Picks the button presenter for each details action by its model class. A PrimaryButtonAction
 * gets the entitled play button presenter, and each of the two secondary action types gets its own
 * presenter. All three presenters are created once in the constructor and reused for every lookup.
 */
package com.amazon.tv.livetv.details.presenters;

import android.util.Log;

import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.livetv.details.model.Action;
import com.amazon.tv.livetv.details.model.PrimaryButtonAction;
import com.amazon.tv.livetv.details.model.SecondaryButtonAction;
import com.amazon.tv.livetv.details.model.SecondaryButtonActionWithImage;

import java.security.InvalidParameterException;

public class LiveDetailsActionButtonPresenterSelector extends PresenterSelector {

    private static final String TAG = "LiveDetailsActionButtonPresenterSelector";

    private final ClassPresenterSelector mPresenterSelector;

    public LiveDetailsActionButtonPresenterSelector() {
        mPresenterSelector = new ClassPresenterSelector();

        mPresenterSelector.addClassPresenter(PrimaryButtonAction.class, new PrimaryEntitledPlayButtonPresenter());
        mPresenterSelector.addClassPresenter(SecondaryButtonActionWithImage.class, new SecondaryActionButtonWithImagePresenter());
        mPresenterSelector.addClassPresenter(SecondaryButtonAction.class, new SecondaryActionButtonPresenter());

    }

    @Override
    public Presenter getPresenter(Object item) {
        // Null and non-Action items throw InvalidParameterException instead of returning null.
        if (item == null || !(item instanceof Action)) {
            throw new InvalidParameterException();
        }

        Presenter presenter = mPresenterSelector.getPresenter(item);
        if (presenter != null) {
            return presenter;
        }

        // An Action subtype with no registered presenter only logs a warning, and null goes back
        // to the caller.
        Log.w(TAG, "Details Button Presenter is not defined for" + item
                .getClass() + " return null");
        return null;
    }


}
