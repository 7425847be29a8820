/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorrarex.walsworth.content.overlays;

public class FullscreenVideoActivity {
}
