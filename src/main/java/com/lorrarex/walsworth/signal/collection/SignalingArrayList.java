package com.lorrarex.walsworth.signal.collection;

import com.lorrarex.walsworth.signal.SignalFactory;

import javax.inject.Inject;

public class SignalingArrayList {
    // Listed for static injection by the application module, which needs one static @Inject field.
    @Inject
    static SignalFactory _signalFactory;
}
