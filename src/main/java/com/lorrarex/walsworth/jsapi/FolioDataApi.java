/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.lorrarex.walsworth.jsapi;

public class FolioDataApi {
}
