// Stand-in for the device platform's amazon.media.tv.dvr.rule.filter.TvVideoQuality (not available off-device).
package amazon.media.tv.dvr.rule.filter;

public enum TvVideoQuality {
    SD, HD
}
