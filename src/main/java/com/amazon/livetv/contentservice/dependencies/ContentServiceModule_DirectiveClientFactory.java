/*
 * Exposes ContentServiceModule's DirectiveClient method to Dagger and feeds it the Context from
 * the graph. get() resolves the context on every call and delegates to the static
 * directiveClient(). That method turns a null return from the module into a NullPointerException
 * rather than let null enter the graph.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;

import com.amazon.alexa.router.capabilityagent.directive.DirectiveClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_DirectiveClientFactory implements Factory<DirectiveClient> {
  private final Provider<Context> contextProvider;

  public ContentServiceModule_DirectiveClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DirectiveClient get() {
    return directiveClient(contextProvider.get());
  }

  public static ContentServiceModule_DirectiveClientFactory create(Provider<Context> contextProvider) {
    return new ContentServiceModule_DirectiveClientFactory(contextProvider);
  }

  public static DirectiveClient directiveClient(Context context) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.directiveClient(context));
  }
}
