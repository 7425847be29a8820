/*
 * Lists the two screen orientations that DeviceUtils reports.
 */
package com.lorrarex.walsworth.model;

public enum Orientation {
    PORTRAIT, LANDSCAPE
}
