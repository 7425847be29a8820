/*
 * An empty public class; it declares no fields or methods.
 */
package com.lorrarex.walsworth.analytics.overlays;

public class VideoOverlayTracker {
}
