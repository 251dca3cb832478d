/*
 * Conflicting item extended with details text and a thumbnail URI, read by
 * ConflictingItemViewHolderWithDetails. Lombok @Getter supplies getDetails and getThumbnailUri.
 */
package com.amazon.tv.conflictmanagement.view;

import lombok.Getter;

@Getter
public class ConflictingItemWithDetails extends ConflictingItem {
  private final String mDetails;
  private final String mThumbnailUri;

  public ConflictingItemWithDetails(String name, String details, String thumbnailUri) {
    super(name);
    mDetails = details;
    mThumbnailUri = thumbnailUri;
  }
}
