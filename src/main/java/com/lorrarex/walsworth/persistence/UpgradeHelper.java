/*
 * Declares an empty public class that holds no state and does nothing.
 */
package com.lorrarex.walsworth.persistence;

public class UpgradeHelper {
}
