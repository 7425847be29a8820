/*
 * Answers one question for implementers: whether the user is authenticated.
 */
package com.lorrarex.walsworth.auth;

public interface AuthenticationProvider {
    boolean isUserAuthenticated();
}
