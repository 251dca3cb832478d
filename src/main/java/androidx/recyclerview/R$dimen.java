/*
 * Holds three int dimension resource ids, one for each fast-scroll dimension name.
 */
package androidx.recyclerview;

public final class R$dimen {
  public static final int fastscroll_default_thickness = 2131165733;
  
  public static final int fastscroll_margin = 2131165734;
  
  public static final int fastscroll_minimum_range = 2131165735;
}
