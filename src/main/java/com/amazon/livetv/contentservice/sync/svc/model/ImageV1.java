/*
 * Describes one image as a base URL, optional width and height, and an optional isMsa flag.
 * Jackson writes these under baseUrl, width, height and isMsa and reads them back through the
 * annotated constructor. Width, height and the flag are boxed types, so each can be absent, and
 * absence survives as null rather than becoming 0 or false. The builder collects the same four
 * values for code that constructs images directly, and equals and hashCode both treat two nulls as
 * a match.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class ImageV1 {
  @JsonProperty(ImageV1.PROP_BASE_URL)
  private final String mBaseUrl;
  /**
   * Integer rather than int, so a JSON body that omits width leaves it null; callers that unbox it
   * must check for null first.
   */
  @JsonProperty(ImageV1.PROP_WIDTH)
  private final Integer mWidth;
  @JsonProperty(ImageV1.PROP_HEIGHT)
  private final Integer mHeight;
  /**
   * Boolean, so three states exist: true, false, and null when the key is absent.
   */
  @JsonProperty(ImageV1.PROP_IS_MSA)
  private final Boolean mIsMsa;
  private static final String PROP_BASE_URL = "baseUrl";
  private static final String PROP_WIDTH = "width";
  private static final String PROP_HEIGHT = "height";
  private static final String PROP_IS_MSA = "isMsa";
  
  @JsonCreator
  public ImageV1(@JsonProperty(ImageV1.PROP_BASE_URL)
  final String baseUrl, @JsonProperty(ImageV1.PROP_WIDTH)
  final Integer width, @JsonProperty(ImageV1.PROP_HEIGHT)
  final Integer height, @JsonProperty(ImageV1.PROP_IS_MSA)
  final Boolean isMsa) {
    mBaseUrl = baseUrl;
    mWidth = width;
    mHeight = height;
    mIsMsa = isMsa;
  }
  
  public static ImageV1Builder builder() {
    return new ImageV1Builder();
  }
  
  /**
   * Setters return the same builder for chaining, and any value never set is null in the built
   * image. build() can run repeatedly to produce separate images from the same settings.
   */
  public static class ImageV1Builder {
    private String baseUrl;
    private Integer width;
    private Integer height;
    private Boolean isMsa;
    
    ImageV1Builder() {}
    
    public ImageV1.ImageV1Builder baseUrl(final String baseUrl) {
      this.baseUrl = baseUrl;
      return this;
    }
    
    public ImageV1.ImageV1Builder width(final Integer width) {
      this.width = width;
      return this;
    }
    
    public ImageV1.ImageV1Builder height(final Integer height) {
      this.height = height;
      return this;
    }
    
    public ImageV1.ImageV1Builder isMsa(final Boolean isMsa) {
      this.isMsa = isMsa;
      return this;
    }
    
    public ImageV1 build() {
      return new ImageV1(baseUrl, width, height, isMsa);
    }
    
    @Override
    public String toString() {
      return "ImageV1.ImageV1Builder(baseUrl=" + baseUrl + ", width=" + width + ", height=" + height + ", isMsa=" + isMsa + ")";
    }
  }
  
  public String getBaseUrl() {
    return this.mBaseUrl;
  }
  
  public Integer getWidth() {
    return this.mWidth;
  }
  
  public Integer getHeight() {
    return this.mHeight;
  }
  
  public Boolean getIsMsa() {
    return this.mIsMsa;
  }
  
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    // Boxed values are compared with equals, so a width of 300 equals another 300 even when they
    // are different Integer objects, which == would not guarantee outside the small cached range.
    if (!(o instanceof ImageV1)) return false;
    final ImageV1 other = (ImageV1) o;
    final Object this$mBaseUrl = this.getBaseUrl();
    final Object other$mBaseUrl = other.getBaseUrl();
    if (this$mBaseUrl == null ? other$mBaseUrl != null : !this$mBaseUrl.equals(other$mBaseUrl)) return false;
    final Object this$mWidth = this.getWidth();
    final Object other$mWidth = other.getWidth();
    if (this$mWidth == null ? other$mWidth != null : !this$mWidth.equals(other$mWidth)) return false;
    final Object this$mHeight = this.getHeight();
    final Object other$mHeight = other.getHeight();
    if (this$mHeight == null ? other$mHeight != null : !this$mHeight.equals(other$mHeight)) return false;
    final Object this$mIsMsa = this.getIsMsa();
    final Object other$mIsMsa = other.getIsMsa();
    if (this$mIsMsa == null ? other$mIsMsa != null : !this$mIsMsa.equals(other$mIsMsa)) return false;
    return true;
  }
  
  @Override
  public int hashCode() {
    // Each field contributes result*59 plus its hash, or 43 when null. An image with every field
    // null hashes to 21100921.
    final int PRIME = 59;
    int result = 1;
    final Object $mBaseUrl = this.getBaseUrl();
    result = result * PRIME + ($mBaseUrl == null ? 43 : $mBaseUrl.hashCode());
    final Object $mWidth = this.getWidth();
    result = result * PRIME + ($mWidth == null ? 43 : $mWidth.hashCode());
    final Object $mHeight = this.getHeight();
    result = result * PRIME + ($mHeight == null ? 43 : $mHeight.hashCode());
    final Object $mIsMsa = this.getIsMsa();
    result = result * PRIME + ($mIsMsa == null ? 43 : $mIsMsa.hashCode());
    return result;
  }
  
  @Override
  public String toString() {
    return "ImageV1(mBaseUrl=" + this.getBaseUrl() + ", mWidth=" + this.getWidth() + ", mHeight=" + this.getHeight() + ", mIsMsa=" + this.getIsMsa() + ")";
  }
}
