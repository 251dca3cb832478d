/*
 * Sets dependencies onto an existing CardProvider by assigning its fields directly. Six of the
 * twelve setters store Dagger Lazy wrappers, which defer building Hub, the two registries, the two
 * invalidators and ProgramLineupPusher until CardProvider calls get() on them. The other six store
 * finished objects, including the coroutine scope and the IO dispatcher. Each method only assigns,
 * with no null check, and overwrites any earlier value.
 */
package com.amazon.tv.livetv.cardmanagement;

import com.amazon.livetv.contentservice.resolver.Hub;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.StaticLogoDirectory;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.cardmanagement.usecase.SimplifiedCxCardImageUseCase;
import com.amazon.tv.livetv.cardmanagement.usecase.SimplifiedCxCardUriUseCase;

import dagger.Lazy;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * The setters write CardProvider fields from another class, so those fields cannot be private;
 * making one private breaks compilation here.
 */
public final class CardProvider_MembersInjector {
  public static void injectProgramLineupPusher(CardProvider instance,
      Lazy<ProgramLineupPusher> programLineupPusher) {
    instance.programLineupPusher = programLineupPusher;
  }

  public static void injectHub(CardProvider instance, Lazy<Hub> hub) {
    instance.hub = hub;
  }

  public static void injectInvalidator(CardProvider instance, Lazy<Invalidator> invalidator) {
    instance.invalidator = invalidator;
  }

  public static void injectProviderRegistry(CardProvider instance,
      Lazy<IProviderRegistry> providerRegistry) {
    instance.providerRegistry = providerRegistry;
  }

  public static void injectStationRegistry(CardProvider instance,
      Lazy<IStationRegistry> stationRegistry) {
    instance.stationRegistry = stationRegistry;
  }

  public static void injectOnNowItemInvalidator(CardProvider instance,
      Lazy<OnNowItemInvalidator> onNowItemInvalidator) {
    instance.onNowItemInvalidator = onNowItemInvalidator;
  }

  /**
   * Unlike the setters above, this one and the ones after it store the object itself, so it must
   * already be built when passed in.
   */
  public static void injectStaticLogoDirectory(CardProvider instance,
      StaticLogoDirectory staticLogoDirectory) {
    instance.staticLogoDirectory = staticLogoDirectory;
  }

  public static void injectSimplifiedCxCardImageUseCase(CardProvider instance,
      SimplifiedCxCardImageUseCase simplifiedCxCardImageUseCase) {
    instance.simplifiedCxCardImageUseCase = simplifiedCxCardImageUseCase;
  }

  public static void injectSimplifiedCxCardUriUseCase(CardProvider instance,
      SimplifiedCxCardUriUseCase simplifiedCxCardUriUseCase) {
    instance.simplifiedCxCardUriUseCase = simplifiedCxCardUriUseCase;
  }

  public static void injectParcelFileDescriptorWrapper(CardProvider instance,
      ParcelFileDescriptorWrapper parcelFileDescriptorWrapper) {
    instance.parcelFileDescriptorWrapper = parcelFileDescriptorWrapper;
  }

  /**
   * Stores the scope and the dispatcher as given; nothing in this class launches work on them.
   */
  public static void injectApplicationCoroutineScope(CardProvider instance,
      CoroutineScope applicationCoroutineScope) {
    instance.applicationCoroutineScope = applicationCoroutineScope;
  }

  public static void injectIoDispatcher(CardProvider instance,
      CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }
}
