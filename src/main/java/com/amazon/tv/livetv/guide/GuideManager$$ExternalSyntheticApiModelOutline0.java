/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.amazon.tv.livetv.guide;

public final class GuideManager$$ExternalSyntheticApiModelOutline0 {}
