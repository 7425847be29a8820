/*
 * An empty public class with no fields or methods declared.
 */
package com.lorrarex.walsworth.auth;

public class AuthProgressDialogFactory {
}
