package com.lorrarex.walsworth.distribution;

import com.lorrarex.walsworth.auth.AuthenticationProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Answers from the credentials it holds.
 */
@Singleton
public class DistributionService implements AuthenticationProvider {
    @Inject
    public DistributionService() {
    }

    @Override
    public boolean isUserAuthenticated() {
        // No sign-in service is part of this build, so no credentials are ever held.
        return false;
    }
}
