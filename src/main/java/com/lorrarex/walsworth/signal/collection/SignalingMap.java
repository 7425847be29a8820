package com.lorrarex.walsworth.signal.collection;

import com.lorrarex.walsworth.signal.Signal;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A map that signals the values added under new keys and the values removed.
 */
public interface SignalingMap<K, V> {
    Signal<List<V>> getAddSignal();

    Signal<List<V>> getRemoveSignal();

    V get(K key);

    V put(K key, V value);

    V remove(K key);

    Collection<V> values();

    /**
     * A plain copy, safe to iterate while the map changes.
     */
    Map<K, V> clone();
}
