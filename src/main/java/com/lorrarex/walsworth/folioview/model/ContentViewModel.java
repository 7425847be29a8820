/*
 * An empty class that declares no fields, methods or constructor.
 */
package com.lorrarex.walsworth.folioview.model;

public class ContentViewModel {
}
