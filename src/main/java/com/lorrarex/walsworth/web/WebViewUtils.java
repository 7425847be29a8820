/*
 * Declares the public class WebViewUtils, which has no fields, constructors or methods.
 */
package com.lorrarex.walsworth.web;

public class WebViewUtils {
}
