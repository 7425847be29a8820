/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorrarex.walsworth.logging;

public class LoggingService {
}
