package com.lorrarex.walsworth.model;

import com.lorrarex.walsworth.persistence.PersistenceManager;

import javax.inject.Inject;

public class Subscription {
    // Listed for static injection by the application module, which needs one static @Inject field.
    @Inject
    static PersistenceManager _persistenceManager;
}
