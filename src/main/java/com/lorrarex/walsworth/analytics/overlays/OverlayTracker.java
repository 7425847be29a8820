package com.lorrarex.walsworth.analytics.overlays;

// SKELETON: to be completed (issue 6)
public class OverlayTracker {
    public void setOwnTrackingEnabled(boolean enabled) {
    }
}
