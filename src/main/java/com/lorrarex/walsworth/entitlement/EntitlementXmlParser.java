/*
 * Declares an empty class, holding no fields or methods at all.
 */
package com.lorrarex.walsworth.entitlement;

public class EntitlementXmlParser {
}
