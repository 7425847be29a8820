/*
 * Guards a HashMap with the instance lock. Add handlers receive values stored under keys that were
 * absent, and remove handlers receive values taken out, each as a one-element list.
 */
package com.lorrarex.walsworth.signal.collection;

import com.lorrarex.walsworth.signal.Signal;
import com.lorrarex.walsworth.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Synchronized hash map; the signals are dispatched outside the lock.
 */
public class SignalingHashMap<K, V> implements SignalingMap<K, V> {
    @Inject
    static SignalFactory _signalFactory;

    private final Map<K, V> _map = new HashMap<K, V>();
    /**
     * These initializers read the static factory, so static injection must run before the first
     * map is built, or this throws NullPointerException.
     */
    private final Signal<List<V>> _addSignal = _signalFactory.createSignal();
    private final Signal<List<V>> _removeSignal = _signalFactory.createSignal();

    @Override
    public Signal<List<V>> getAddSignal() {
        return _addSignal;
    }

    @Override
    public Signal<List<V>> getRemoveSignal() {
        return _removeSignal;
    }

    @Override
    public synchronized V get(K key) {
        return _map.get(key);
    }

    /**
     * Dispatches the add signal only when the key is new.
     */
    @Override
    public V put(K key, V value) {
        V old;
        synchronized (this) {
            old = _map.put(key, value);
        }
        // A replaced value is not signalled. For example, put("a", x) on an empty map signals [x],
        // then put("a", y) returns x and signals nothing. A key mapped to null also counts as
        // absent.
        if (old == null) {
            _addSignal.dispatch(Collections.singletonList(value));
        }
        return old;
    }

    @Override
    public V remove(K key) {
        V old;
        synchronized (this) {
            old = _map.remove(key);
        }
        // Removing a missing key, or a key mapped to null, signals nothing.
        if (old != null) {
            _removeSignal.dispatch(Collections.singletonList(old));
        }
        return old;
    }

    @Override
    public synchronized Collection<V> values() {
        // The copy lets callers iterate without holding the lock.
        return new ArrayList<V>(_map.values());
    }

    @Override
    public synchronized Map<K, V> clone() {
        return new HashMap<K, V>(_map);
    }
}
