/*
 * Holds one int attribute id constant, as Android R classes do.
 */
package androidx.recyclerview;

public final class R$attr {
  public static final int recyclerViewStyle = 2130969217;
}
