/*
 * Builds ActionMenuUI objects by combining one caller-supplied layout binding with five
 * dependencies pulled from Dagger providers. The providers are captured once, by the constructor
 * or the static create. get then resolves each of them and passes the results, together with the
 * binding, to newInstance, which calls the ActionMenuUI constructor. The binding is not available
 * from a provider, so it must be passed in on every call.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.DefaultKeyEventHandler;
import com.amazon.tv.livetv.databinding.ChannelManagementStationListEditorRootLayoutBinding;

import javax.inject.Provider;

public final class ActionMenuUI_Factory {
  private final Provider<ActionMenuViewModelFactory> actionMenuViewModelFactoryProvider;

  private final Provider<DefaultKeyEventHandler> defaultKeyEventHandlerProvider;

  private final Provider<LockSelectedStationsUseCase> lockSelectedStationsUseCaseProvider;

  private final Provider<ErrorMessageToastUIFactory<ActionMenuViewModel>> errorMessageToastUIFactoryProvider;

  private final Provider<KeyboardInputUIFactory<ActionMenuViewModel>> keyboardInputUIFactoryProvider;

  public ActionMenuUI_Factory(
      Provider<ActionMenuViewModelFactory> actionMenuViewModelFactoryProvider,
      Provider<DefaultKeyEventHandler> defaultKeyEventHandlerProvider,
      Provider<LockSelectedStationsUseCase> lockSelectedStationsUseCaseProvider,
      Provider<ErrorMessageToastUIFactory<ActionMenuViewModel>> errorMessageToastUIFactoryProvider,
      Provider<KeyboardInputUIFactory<ActionMenuViewModel>> keyboardInputUIFactoryProvider) {
    this.actionMenuViewModelFactoryProvider = actionMenuViewModelFactoryProvider;
    this.defaultKeyEventHandlerProvider = defaultKeyEventHandlerProvider;
    this.lockSelectedStationsUseCaseProvider = lockSelectedStationsUseCaseProvider;
    this.errorMessageToastUIFactoryProvider = errorMessageToastUIFactoryProvider;
    this.keyboardInputUIFactoryProvider = keyboardInputUIFactoryProvider;
  }

  /**
   * Calls every provider anew on each invocation, so whether two menus share a view model factory,
   * key handler or use case depends on how those providers are bound. Java evaluates the arguments
   * left to right, so all five are resolved in parameter order before the constructor runs.
   */
  public ActionMenuUI get(
      ChannelManagementStationListEditorRootLayoutBinding mainMenuLayoutBinding) {
    return newInstance(mainMenuLayoutBinding, actionMenuViewModelFactoryProvider.get(), defaultKeyEventHandlerProvider.get(), lockSelectedStationsUseCaseProvider.get(), errorMessageToastUIFactoryProvider.get(), keyboardInputUIFactoryProvider.get());
  }

  /**
   * Same as calling the constructor: it only stores the providers, and nothing is resolved until
   * get is called.
   */
  public static ActionMenuUI_Factory create(
      Provider<ActionMenuViewModelFactory> actionMenuViewModelFactoryProvider,
      Provider<DefaultKeyEventHandler> defaultKeyEventHandlerProvider,
      Provider<LockSelectedStationsUseCase> lockSelectedStationsUseCaseProvider,
      Provider<ErrorMessageToastUIFactory<ActionMenuViewModel>> errorMessageToastUIFactoryProvider,
      Provider<KeyboardInputUIFactory<ActionMenuViewModel>> keyboardInputUIFactoryProvider) {
    return new ActionMenuUI_Factory(actionMenuViewModelFactoryProvider, defaultKeyEventHandlerProvider, lockSelectedStationsUseCaseProvider, errorMessageToastUIFactoryProvider, keyboardInputUIFactoryProvider);
  }

  /**
   * Takes every dependency as a plain value, bypassing the providers, and passes them to the
   * ActionMenuUI constructor in the same order. This lets a caller build a menu from hand-made
   * objects.
   */
  public static ActionMenuUI newInstance(
      ChannelManagementStationListEditorRootLayoutBinding mainMenuLayoutBinding,
      ActionMenuViewModelFactory actionMenuViewModelFactory,
      DefaultKeyEventHandler defaultKeyEventHandler,
      LockSelectedStationsUseCase lockSelectedStationsUseCase,
      ErrorMessageToastUIFactory<ActionMenuViewModel> errorMessageToastUIFactory,
      KeyboardInputUIFactory<ActionMenuViewModel> keyboardInputUIFactory) {
    return new ActionMenuUI(mainMenuLayoutBinding, actionMenuViewModelFactory, defaultKeyEventHandler, lockSelectedStationsUseCase, errorMessageToastUIFactory, keyboardInputUIFactory);
  }
}
