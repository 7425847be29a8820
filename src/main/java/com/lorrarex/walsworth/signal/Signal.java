package com.lorrarex.walsworth.signal;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A list of handlers called, in the order added, with each dispatched value. Safe to use from any
 * thread; handlers run on the dispatching thread.
 */
public class Signal<T> {
    public interface Handler<T> {
        void onDispatch(T data);
    }

    private final CopyOnWriteArrayList<Handler<T>> _handlers = new CopyOnWriteArrayList<Handler<T>>();
    private final Set<Handler<T>> _onceHandlers = new CopyOnWriteArraySet<Handler<T>>();

    public void add(Handler<T> handler) {
        if (handler != null) {
            _handlers.addIfAbsent(handler);
        }
    }

    /**
     * The handler is removed before its first call.
     */
    public void addOnce(Handler<T> handler) {
        if (handler != null) {
            _onceHandlers.add(handler);
            _handlers.addIfAbsent(handler);
        }
    }

    public void remove(Handler<T> handler) {
        _handlers.remove(handler);
        _onceHandlers.remove(handler);
    }

    public void dispatch(T data) {
        for (Handler<T> handler : _handlers) {
            if (_onceHandlers.contains(handler)) {
                if (!_onceHandlers.remove(handler)) {
                    continue;
                }
                _handlers.remove(handler);
            }
            handler.onDispatch(data);
        }
    }
}
