package com.lorrarex.walsworth.library.operation;

import com.lorrarex.walsworth.signal.Signal;

import java.util.concurrent.Executor;

/**
 * Work run once on an executor. When the work ends, failed or not, the work-done signal carries
 * the operation, unless it was cancelled; a failure is kept as the throwable.
 */
public abstract class Operation<P> {
    public static class DoubleStartException extends Exception {
    }

    private final Signal<Operation<P>> _workDoneSignal = new Signal<Operation<P>>();
    private volatile Throwable _throwable;
    private volatile boolean _cancelled;
    private boolean _started;

    public synchronized void start(Executor executor) throws DoubleStartException {
        if (_started) {
            throw new DoubleStartException();
        }
        _started = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    work();
                } catch (Exception exception) {
                    _throwable = exception;
                }
                if (!_cancelled) {
                    _workDoneSignal.dispatch(Operation.this);
                }
            }
        });
    }

    /**
     * Asks the work to stop at its next check; the work-done signal is not sent.
     */
    public void cancel() {
        _cancelled = true;
    }

    protected boolean isCancelled() {
        return _cancelled;
    }

    /**
     * The work, run on the executor's thread.
     */
    protected abstract void work() throws Exception;

    public Signal<Operation<P>> getWorkDoneSignal() {
        return _workDoneSignal;
    }

    public Throwable getThrowable() {
        return _throwable;
    }
}
