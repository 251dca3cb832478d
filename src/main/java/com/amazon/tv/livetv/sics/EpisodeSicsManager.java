/*
 * Subclass that fixes the episode image cache settings for SicsManager.
 */
package com.amazon.tv.livetv.sics;

public class EpisodeSicsManager extends SicsManager {

    public EpisodeSicsManager() {
        super(2000, 200, ".episodeImageDl");
    }

}
