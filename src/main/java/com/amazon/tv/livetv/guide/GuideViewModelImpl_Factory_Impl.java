/*
 * Adapts GuideViewModelImpl_Factory to the GuideViewModelImpl.Factory interface. create(predicate,
 * sortingFunc, onChannelActionButtonClicked, showProgramDetails) passes the four callbacks in that
 * order to the delegate's get, which builds a new view model on each call. The static create wraps
 * one adapter in a provider.
 */
package com.amazon.tv.livetv.guide;

import com.amazon.tv.livetv.core.models.StationInfo;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GuideViewModelImpl_Factory_Impl implements GuideViewModelImpl.Factory {
    private final GuideViewModelImpl_Factory delegateFactory;

    GuideViewModelImpl_Factory_Impl(GuideViewModelImpl_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public GuideViewModelImpl create(Function1<? super StationInfo, Boolean> predicate, Function1<? super StationInfo, Boolean> sortingFunc, Function2<? super StationInfo, ? super Boolean, Boolean> onChannelActionButtonClicked, Function1<? super StationInfo, Boolean> showProgramDetails) {
        return delegateFactory.get(predicate, sortingFunc, onChannelActionButtonClicked, showProgramDetails);
    }

    /**
     * InstanceFactory holds this single adapter, so every get on the returned provider yields the
     * same object, while each create on it still builds a new view model.
     */
    public static Provider<GuideViewModelImpl.Factory> create(GuideViewModelImpl_Factory delegateFactory) {
        return InstanceFactory.create(new GuideViewModelImpl_Factory_Impl(delegateFactory));
    }
}
