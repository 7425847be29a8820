/*
 * Declares an empty class without any fields or methods.
 */
package com.lorrarex.walsworth.entitlement;

public class DirectEntitlementService {
}
