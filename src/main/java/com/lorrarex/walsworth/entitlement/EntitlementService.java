package com.lorrarex.walsworth.entitlement;

import com.lorrarex.walsworth.auth.AuthenticationProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Answers from the credentials it holds.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {
    @Inject
    public EntitlementService() {
    }

    @Override
    public boolean isUserAuthenticated() {
        // No sign-in service is part of this build, so no credentials are ever held.
        return false;
    }
}
