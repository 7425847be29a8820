/*
 * Declares the public class ViewFactory, which has no fields, constructors or methods.
 */
package com.lorrarex.walsworth.utils.factories;

public class ViewFactory {
}
