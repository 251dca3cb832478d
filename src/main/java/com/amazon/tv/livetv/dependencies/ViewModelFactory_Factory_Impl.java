/*
 * Implements ViewModelFactory.Factory by delegating create(creators) to a
 * ViewModelFactory_Factory. Callers can then obtain a ViewModelFactory by supplying only the
 * creators map.
 */
package com.amazon.tv.livetv.dependencies;

import androidx.lifecycle.ViewModel;

import dagger.internal.InstanceFactory;

import java.util.Map;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class ViewModelFactory_Factory_Impl implements ViewModelFactory.Factory {
  private final ViewModelFactory_Factory delegateFactory;

  ViewModelFactory_Factory_Impl(ViewModelFactory_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ViewModelFactory create(Map<Class<? extends ViewModel>, Function0<ViewModel>> creators) {
    return delegateFactory.get(creators);
  }

  /**
   * InstanceFactory wraps the single Impl, so every get() on the returned Provider yields that
   * same object.
   */
  public static Provider<ViewModelFactory.Factory> create(ViewModelFactory_Factory delegateFactory) {
    return InstanceFactory.create(new ViewModelFactory_Factory_Impl(delegateFactory));
  }
}
