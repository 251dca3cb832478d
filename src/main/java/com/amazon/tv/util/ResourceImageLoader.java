/*
 * Declares image states and a loader whose methods each throw NullPointerException when called, as
 * throwing null does.
 */
package com.amazon.tv.util;

public class ResourceImageLoader {
  // Enum for image state.
  public enum State {
    UNREGISTERED, REGISTERED, READY;
  }

  public interface Callback {
  }

  public State getImageState(String resource) {
    throw null;
  }

  public void load(String resource, Callback callback) {
    throw null;
  }

}
