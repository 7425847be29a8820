/*
 * Declares the public class InAppBrowserFragment, which has no fields, constructors or methods.
 */
package com.lorrarex.walsworth.webview;

public class InAppBrowserFragment {
}
