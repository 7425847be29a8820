/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorrarex.walsworth.persistence;

public class ModelObjectCache {
}
