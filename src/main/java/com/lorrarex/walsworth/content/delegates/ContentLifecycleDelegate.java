/*
 * Each lifecycle call records its state on this delegate and then passes the same call to every
 * part delegate, in the order added, so a composite's layers follow it down. State fields are
 * volatile and the lists are copy-on-write. A read from another thread therefore sees the last
 * write, and iteration is unaffected by parts or blockers added meanwhile. The ready signal fires
 * once per actual change of ready state.
 */
package com.lorrarex.walsworth.content.delegates;

import com.lorrarex.walsworth.content.IContent;
import com.lorrarex.walsworth.content.LoadPriority;
import com.lorrarex.walsworth.folioview.controller.WindowLocation;
import com.lorrarex.walsworth.signal.Signal;
import com.lorrarex.walsworth.signal.SignalFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a content's lifecycle state, focus, visibility blockers and ready state, and tells the
 * content of each change through the hooks below. The ready-to-display signal carries the content.
 */
public class ContentLifecycleDelegate implements IContentLifecycle {
    protected final IContent _content;
    /**
     * New content starts out of range until its first onFar, onNear or onInView.
     */
    protected volatile LifecycleState _state = LifecycleState.EXIT_FAR;
    protected volatile boolean _isFocused = false;
    /**
     * Compared by equals; a blocker added twice is stored once, so a single remove takes it away.
     */
    protected final List<Object> _visibilityBlockers = new CopyOnWriteArrayList<Object>();

    /**
     * Starts NOT_READY, so the first load step (NOT_READY to LOADING) counts as a change and
     * dispatches.
     */
    private volatile ReadyState _readyState = ReadyState.NOT_READY;
    private final Signal<IContent> _readyToDisplaySignal;
    /** The delegates of the content's parts (layers, a state's overlays): each call passes on to them. */
    private final List<ContentLifecycleDelegate> _parts = new CopyOnWriteArrayList<ContentLifecycleDelegate>();

    /**
     * One signal per delegate, so handlers added here hear only about this content.
     */
    public ContentLifecycleDelegate(IContent content, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        _content = content;
        _readyToDisplaySignal = signalFactory.createSignal();
    }

    /**
     * No duplicate check: a part added twice receives every passed-on call twice.
     */
    public void addPart(ContentLifecycleDelegate part) {
        _parts.add(part);
    }

    public LifecycleState getState() {
        return _state;
    }

    @Override
    public void onFar(int priority, WindowLocation location) {
        _state = LifecycleState.FAR;
        for (ContentLifecycleDelegate part : _parts) {
            part.onFar(priority, location);
        }
    }

    @Override
    public void onNear(int priority, WindowLocation location) {
        _state = LifecycleState.NEAR;
        for (ContentLifecycleDelegate part : _parts) {
            part.onNear(priority, location);
        }
    }

    @Override
    public void onInView() {
        _state = LifecycleState.IN_VIEW;
        for (ContentLifecycleDelegate part : _parts) {
            part.onInView();
        }
    }

    @Override
    public void onExitFar() {
        _state = LifecycleState.EXIT_FAR;
        // Focus is cleared here, and in each part through its own onExitFar, with no onUnfocus
        // call.
        _isFocused = false;
        for (ContentLifecycleDelegate part : _parts) {
            part.onExitFar();
        }
    }

    @Override
    public void onFocus() {
        _isFocused = true;
        for (ContentLifecycleDelegate part : _parts) {
            part.onFocus();
        }
    }

    @Override
    public void onUnfocus() {
        _isFocused = false;
        for (ContentLifecycleDelegate part : _parts) {
            part.onUnfocus();
        }
    }

    public boolean isFocused() {
        return _isFocused;
    }

    public void addVisibilityBlocker(Object blocker) {
        if (!_visibilityBlockers.contains(blocker)) {
            _visibilityBlockers.add(blocker);
        }
    }

    public boolean removeVisibilityBlocker(Object blocker) {
        // True only if the blocker was present.
        return _visibilityBlockers.remove(blocker);
    }

    public ReadyState getReadyState() {
        return _readyState;
    }

    /**
     * Dispatches the content to the ready handlers when the state changes.
     */
    public void setReadyState(ReadyState readyState) {
        // Equal states are ignored: setting LOADING twice dispatches once. The signal carries the
        // content, not the new state, so handlers read getReadyState() to learn it.
        if (_readyState != readyState) {
            _readyState = readyState;
            _readyToDisplaySignal.dispatch(_content);
        }
    }

    public void addReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readyToDisplaySignal.add(handler);
    }

    public void removeReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readyToDisplaySignal.remove(handler);
    }
}
