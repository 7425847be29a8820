package com.lorrarex.walsworth.library.operation;

import com.lorrarex.walsworth.signal.Signal;

import java.util.concurrent.Executor;

// SKELETON: to be completed (issue 4)
public abstract class Operation<P> {
    public static class DoubleStartException extends Exception {
    }

    private final Signal<Operation<P>> _workDoneSignal = new Signal<Operation<P>>();
    private Throwable _throwable;

    public void start(Executor executor) throws DoubleStartException {
    }

    public void cancel() {
    }

    public Signal<Operation<P>> getWorkDoneSignal() {
        return _workDoneSignal;
    }

    public Throwable getThrowable() {
        return _throwable;
    }
}
