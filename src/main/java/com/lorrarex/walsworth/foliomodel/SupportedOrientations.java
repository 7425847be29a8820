/*
 * The folio's orientation attribute maps to these values; an unknown or missing value gives NONE.
 */
package com.lorrarex.walsworth.foliomodel;

public enum SupportedOrientations {
    NONE, PORTRAIT_ONLY, LANDSCAPE_ONLY, BOTH
}
