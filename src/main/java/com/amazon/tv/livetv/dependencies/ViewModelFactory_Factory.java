/*
 * Constructs ViewModelFactory objects from a map of ViewModel classes to creator functions. The
 * map is passed in at call time rather than injected, so one factory object can build many
 * differently configured ViewModelFactory instances.
 */
package com.amazon.tv.livetv.dependencies;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class ViewModelFactory_Factory {
  public ViewModelFactory_Factory() {
  }

  public ViewModelFactory get(
      Map<Class<? extends ViewModel>, Function0<ViewModel>> creators) {
    return newInstance(creators);
  }

  public static ViewModelFactory_Factory create() {
    return new ViewModelFactory_Factory();
  }

  public static ViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Function0<ViewModel>> creators) {
    return new ViewModelFactory(creators);
  }
}
