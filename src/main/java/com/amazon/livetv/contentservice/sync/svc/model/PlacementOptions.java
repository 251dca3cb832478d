/*
 * Wraps a list of ranking options that Jackson writes under the key rankingOptions. Code builds it
 * either with the constructor or with the nested builder, which passes its list straight through.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PlacementOptions {
  @JsonProperty(PlacementOptions.PROP_RANKING_OPTIONS)
  private final List<RankingOption> mRankingOptions;
  private static final String PROP_RANKING_OPTIONS = "rankingOptions";
  
  public PlacementOptions(@JsonProperty(PlacementOptions.PROP_RANKING_OPTIONS)
  final List<RankingOption> rankingOptions) {
    // The list is stored as given, so null or an empty list is accepted, and later changes to the
    // caller's list show through getRankingOptions.
    mRankingOptions = rankingOptions;
  }
  
  public static PlacementOptionsBuilder builder() {
    return new PlacementOptionsBuilder();
  }
  
  public static class PlacementOptionsBuilder {
    private List<RankingOption> rankingOptions;
    
    PlacementOptionsBuilder() {}
    
    public PlacementOptions.PlacementOptionsBuilder rankingOptions(final List<RankingOption> rankingOptions) {
      this.rankingOptions = rankingOptions;
      return this;
    }
    
    public PlacementOptions build() {
      return new PlacementOptions(rankingOptions);
    }
    
    @Override
    public String toString() {
      return "PlacementOptions.PlacementOptionsBuilder(rankingOptions=" + rankingOptions + ")";
    }
  }
  
  public List<RankingOption> getRankingOptions() {
    return this.mRankingOptions;
  }
}
