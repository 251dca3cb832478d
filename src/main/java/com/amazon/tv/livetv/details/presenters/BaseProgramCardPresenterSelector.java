/*
 * Maps each grid item to the card presenter that renders it, chosen by class through a
 * ClassPresenterSelector. One RecordedProgramCardPresenter and one ProgramAiringCardPresenter are
 * built up front. They share the same Glide manager, activity and selection listener, and every
 * lookup returns those same instances.
 */
package com.amazon.tv.livetv.details.presenters;

import android.app.Activity;
import android.util.Log;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.livetv.details.LiveTvDetailsGridItemSelectionListener;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.bumptech.glide.RequestManager;

import java.security.InvalidParameterException;

/**
 * This presenter selector is the mapper between a program and the card view configured to render
 * that program.
 */
public class BaseProgramCardPresenterSelector extends PresenterSelector {
    private final ClassPresenterSelector mPresenterSelector;

    public BaseProgramCardPresenterSelector(RequestManager glide, Activity activity, LiveTvDetailsGridItemSelectionListener liveTvDetailsGridItemSelectionListener) {
        mPresenterSelector = new ClassPresenterSelector();

        mPresenterSelector.addClassPresenter(RecordedProgram.class, new RecordedProgramCardPresenter(glide, activity, liveTvDetailsGridItemSelectionListener));
        mPresenterSelector.addClassPresenter(ProgramAiring.class, new ProgramAiringCardPresenter(glide, activity, liveTvDetailsGridItemSelectionListener));
    }

    @Override
    public Presenter getPresenter(Object item) {
        // Null and anything that is not a ProgramAiring fail fast with InvalidParameterException,
        // so only airings ever reach the class lookup below.
        if (item == null || !(item instanceof ProgramAiring)) {
            throw new InvalidParameterException();
        }

        // The class lookup returns whichever presenter was registered in the constructor for this
        // item's class.
        Presenter presenter = mPresenterSelector.getPresenter(item);
        if (presenter != null) {
            return presenter;
        }

        // When no presenter matches, a warning is logged and null is returned, so callers must be
        // ready for a null presenter.
        Log.w("ProgramCardPresSelector", "Details Card Presenter is not defined for" + item
                .getClass() + " return null");
        return null;

    }
}
