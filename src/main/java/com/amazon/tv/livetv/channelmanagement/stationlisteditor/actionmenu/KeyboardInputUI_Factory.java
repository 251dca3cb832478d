/*
 * Creates KeyboardInputUI objects from a mix of caller-supplied and injected values. The context,
 * view model and binding arrive as get() arguments, while the CoroutineScope and
 * RankSelectedStationsUseCase come from providers. The class does not implement dagger's Factory,
 * because its get() needs those runtime arguments.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import android.content.Context;

import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel;
import com.amazon.tv.livetv.channelmanagement.mixins.KeyboardInputSupportMixin;
import com.amazon.tv.livetv.databinding.ChannelManagementStationListEditorRootLayoutBinding;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * VM must be both a LiveViewModel and a KeyboardInputSupportMixin, and the same bound is repeated
 * on each generic static method.
 */
public final class KeyboardInputUI_Factory<VM extends LiveViewModel & KeyboardInputSupportMixin> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<RankSelectedStationsUseCase> rankSelectedStationsUseCaseProvider;

  public KeyboardInputUI_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<RankSelectedStationsUseCase> rankSelectedStationsUseCaseProvider) {
    this.scopeProvider = scopeProvider;
    this.rankSelectedStationsUseCaseProvider = rankSelectedStationsUseCaseProvider;
  }

  public KeyboardInputUI<VM> get(Context context, VM viewModel,
      ChannelManagementStationListEditorRootLayoutBinding binding) {
    // Runtime arguments come first, followed by the two provider results, matching the order that
    // newInstance() and the KeyboardInputUI constructor expect.
    return newInstance(context, viewModel, binding, scopeProvider.get(), rankSelectedStationsUseCaseProvider.get());
  }

  public static <VM extends LiveViewModel & KeyboardInputSupportMixin> KeyboardInputUI_Factory<VM> create(
      Provider<CoroutineScope> scopeProvider,
      Provider<RankSelectedStationsUseCase> rankSelectedStationsUseCaseProvider) {
    return new KeyboardInputUI_Factory<VM>(scopeProvider, rankSelectedStationsUseCaseProvider);
  }

  public static <VM extends LiveViewModel & KeyboardInputSupportMixin> KeyboardInputUI<VM> newInstance(
      Context context, VM viewModel,
      ChannelManagementStationListEditorRootLayoutBinding binding, CoroutineScope scope,
      RankSelectedStationsUseCase rankSelectedStationsUseCase) {
    return new KeyboardInputUI<VM>(context, viewModel, binding, scope, rankSelectedStationsUseCase);
  }
}
