package com.lorrarex.walsworth.content.overlays.binding;

// SKELETON: to be completed (issue 6)
public class OverlayActionTasks {
    public static class ParallelActionTask {
    }

    public static class OpenLinkActionTask {
    }
}
