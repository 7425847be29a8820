/*
 * Declares a public class with no fields, methods or state of its own.
 */
package com.lorrarex.walsworth.content;

public class MemoryManager {
}
