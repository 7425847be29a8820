/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.lorrarex.walsworth.library.operation;

public class LoadPreview {
}
