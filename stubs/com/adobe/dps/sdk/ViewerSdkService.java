/*
 * Stand-in for the viewer SDK service, which cannot be had here. The application module only names
 * it and its binder as classes; they do nothing.
 */
package com.adobe.dps.sdk;

public class ViewerSdkService {
    public static class SdkBinder {
    }
}
