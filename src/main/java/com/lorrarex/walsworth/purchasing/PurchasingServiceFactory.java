/*
 * Declares an empty public class that holds no state and does nothing.
 */
package com.lorrarex.walsworth.purchasing;

public class PurchasingServiceFactory {
}
