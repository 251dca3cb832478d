/*
 * Holds one optional Boolean, isEndTimeExtendible, exchanged as JSON under that key. Instances
 * come from Jackson, from the constructor or from the nested builder.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class LiveAiringDetailsV1 {
  /**
   * Boxed so that an absent key stays null, distinct from an explicit false.
   */
  @JsonProperty(LiveAiringDetailsV1.PROP_IS_END_TIME_EXTENDIBLE)
  private final Boolean mIsEndTimeExtendible;
  private static final String PROP_IS_END_TIME_EXTENDIBLE = "isEndTimeExtendible";
  
  @JsonCreator
  public LiveAiringDetailsV1(@JsonProperty(LiveAiringDetailsV1.PROP_IS_END_TIME_EXTENDIBLE)
  final Boolean isEndTimeExtendible) {
    mIsEndTimeExtendible = isEndTimeExtendible;
  }
  
  public static LiveAiringDetailsV1Builder builder() {
    return new LiveAiringDetailsV1Builder();
  }
  
  /**
   * Leaving isEndTimeExtendible() uncalled builds an instance holding null, not false.
   */
  public static class LiveAiringDetailsV1Builder {
    private Boolean isEndTimeExtendible;
    
    LiveAiringDetailsV1Builder() {}
    
    public LiveAiringDetailsV1.LiveAiringDetailsV1Builder isEndTimeExtendible(final Boolean isEndTimeExtendible) {
      this.isEndTimeExtendible = isEndTimeExtendible;
      return this;
    }
    
    public LiveAiringDetailsV1 build() {
      return new LiveAiringDetailsV1(isEndTimeExtendible);
    }
    
    @Override
    public String toString() {
      return "LiveAiringDetailsV1.LiveAiringDetailsV1Builder(isEndTimeExtendible=" + isEndTimeExtendible + ")";
    }
  }
  
  public Boolean getIsEndTimeExtendible() {
    return this.mIsEndTimeExtendible;
  }
  
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof LiveAiringDetailsV1)) return false;
    final LiveAiringDetailsV1 other = (LiveAiringDetailsV1) o;
    final Object this$mIsEndTimeExtendible = this.getIsEndTimeExtendible();
    final Object other$mIsEndTimeExtendible = other.getIsEndTimeExtendible();
    // A null flag equals only another null flag, and true and false never match each other or
    // null.
    if (this$mIsEndTimeExtendible == null ? other$mIsEndTimeExtendible != null : !this$mIsEndTimeExtendible.equals(other$mIsEndTimeExtendible)) return false;
    return true;
  }
  
  @Override
  public int hashCode() {
    // Boolean.hashCode gives 1231 for true and 1237 for false, so the results are 1290 for true,
    // 1296 for false and 102 for null.
    final int PRIME = 59;
    int result = 1;
    final Object $mIsEndTimeExtendible = this.getIsEndTimeExtendible();
    result = result * PRIME + ($mIsEndTimeExtendible == null ? 43 : $mIsEndTimeExtendible.hashCode());
    return result;
  }
  
  @Override
  public String toString() {
    return "LiveAiringDetailsV1(mIsEndTimeExtendible=" + this.getIsEndTimeExtendible() + ")";
  }
}
