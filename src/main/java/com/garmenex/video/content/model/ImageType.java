/*
 * Names background and thumbnail image variants for portrait, landscape and square, each holding a
 * string value equal to its constant name.
 */
package com.garmenex.video.content.model;

public enum ImageType {
  PORTRAIT_BG("PORTRAIT_BG"), PORTRAIT_TN("PORTRAIT_TN"), LANDSCAPE_BG("LANDSCAPE_BG"),
  LANDSCAPE_TN("LANDSCAPE_TN"), SQUARE_BG("SQUARE_BG"), SQUARE_TN("SQUARE_TN");

  public final String value;

  ImageType(String value) {
    this.value = value;
  }
}
