/*
 * Value holding a conflicting item's name. Lombok @Data supplies the getName accessor, plus
 * equals, hashCode and toString.
 */
package com.amazon.tv.conflictmanagement.view;

import lombok.Data;

@Data
public class ConflictingItem {
  private final String mName;

  public ConflictingItem(String name) {
    mName = name;
  }

}
