/*
 * Declares a public class with no members, so it holds and does nothing.
 */
package com.lorrarex.walsworth.content.delegates;

public class ContentLifecycleDelegateFactory {
}
