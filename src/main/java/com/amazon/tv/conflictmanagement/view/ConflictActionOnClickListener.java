/*
 * Callback that receives the position of a clicked conflict action row.
 */
package com.amazon.tv.conflictmanagement.view;

public interface ConflictActionOnClickListener {
  public void onConflictActionClicked(int position);
}
