package com.lorrarex.walsworth.utils;

/**
 * An opaque token: only the holder of an object's key may change that object.
 */
public final class ModificationKey {
}
