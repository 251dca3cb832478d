package com.amazon.tv.leanback.widget;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassPresenterSelector extends PresenterSelector {
    private final ArrayList<Presenter> mPresenters = new ArrayList<Presenter>();
    private final HashMap<Class<?>, Presenter> mClassMap = new HashMap<Class<?>, Presenter>();

    /**
     * Binds the given Presenter to a class of objects. Multiple classes can be bound to the
     * same Presenter.
     *
     * WARNING: Note that getPresenter on subclasses return the presenter mapped
     * to nearest super classes. For example, if the presenter A is mapped to the class of SuperCls
     * and the presenter B is mapped to the class of SubCls, which is a subclass of SuperCls.
     * When getPresenter is called on the SubCls instance, then it returns the presenter B.
     *
     * @param cls the Class of objects to bind Presenter to
     * @param presenter the Presenter that binds to the class of objects
     */
    public void addClassPresenter(Class<?> cls, Presenter presenter) {
        // Mapping a class again replaces its presenter, but the replaced presenter stays in
        // mPresenters.
        mClassMap.put(cls, presenter);
        if (!mPresenters.contains(presenter)) {
            mPresenters.add(presenter);
        }
    }

    /**
     * Walks from the item's class up through its superclasses and returns the first mapping found,
     * so the nearest mapped ancestor wins. Interfaces are not checked, and the result is null if
     * nothing in the chain is mapped.
     */
    @Override
    public Presenter getPresenter(Object item) {
        Class<?> cls = item.getClass();
        Presenter presenter;
        do {
            presenter = mClassMap.get(cls);
            cls = cls.getSuperclass();
        } while (presenter == null && cls != null);
        return presenter;
    }
}
