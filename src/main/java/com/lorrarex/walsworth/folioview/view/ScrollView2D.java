/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.lorrarex.walsworth.folioview.view;

public class ScrollView2D {
}
