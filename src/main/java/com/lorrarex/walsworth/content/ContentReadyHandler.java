/*
 * Watches a list of content items and tells a listener when every item has reached a threshold
 * ReadyState, and again when any item drops back below it. Items are sorted into pending and ready
 * sets by comparing ReadyState ordinals with the threshold's ordinal, and the handler registers
 * itself with each item's lifecycle delegate. After each change, updateContentShown fires
 * onShowContent on the move to zero pending items and onHideContent on the move away from it.
 * Dispatches from other threads are re-posted to the UI thread, so the sets change only on the
 * main thread.
 */
package com.lorrarex.walsworth.content;

import com.lorrarex.walsworth.content.delegates.IContentLifecycle;
import com.lorrarex.walsworth.content.overlays.IOverlayView;
import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;
import com.lorrarex.walsworth.signal.Signal;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContentReadyHandler implements Signal.Handler<IContent> {

	public interface ContentReadyListener {
		void onShowContent(Object key);
		void onHideContent(Object key);
	}
	
	private final List<IContent> _contentList;
	private final Set<IContent> _pendingContent = new HashSet<IContent>();
	private final Set<IContent> _readyContent = new HashSet<IContent>();
	private final IContentLifecycle.ReadyState _readyState;
	/**
	 * Readiness depends on enum declaration order: with a threshold ordinal of 2, an item at
	 * ordinal 3 counts as ready and one at ordinal 1 as pending.
	 */
	private final int _readyStateOrdinal;
	private final ContentReadyListener _listener;
	private final Object _key;
	private final ThreadUtils _threadUtils;
	private boolean _enabled = true;
	
	/**
	 * Remembers the last notification sent, so the listener gets one call per transition rather
	 * than one per dispatch.
	 */
	private boolean _contentShown = false;
	
	public ContentReadyHandler(Object key, List<IContent> content, ContentReadyListener listener, IContentLifecycle.ReadyState readyState, ThreadUtils threadUtils) {
		_threadUtils = threadUtils;
		_key = key;
		_listener = listener;
		_contentList = content;
		_readyState = readyState;
		_readyStateOrdinal = readyState.ordinal();

		// With an empty list nothing is pending, so the constructor fires onShowContent
		// immediately.
		for (IContent one : content) {
			if (one.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
				_readyContent.add(one);
			} else {
				_pendingContent.add(one);
			}
			one.getLifecycleDelegate().addReadyToDisplayHandler(this);
		}
		updateContentShown();
	}
	
	public void setEnabled(boolean enable) {
		// Acts only on a real change, so repeated calls with the same value do not register the
		// handler twice.
		if (_enabled != enable) {
			_enabled = enable;
			for (IContent one : _contentList) {
				if (_enabled) {
					if (one.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
						_readyContent.add(one);
						_pendingContent.remove(one);
					} else {
						_pendingContent.add(one);
						_readyContent.remove(one);
					}
					one.getLifecycleDelegate().addReadyToDisplayHandler(this);
				} else {
					// Disabling unregisters every item and empties both sets, but leaves
					// _contentShown untouched and sends no hide notification; after re-enabling,
					// the listener hears only if the recomputed state differs from the last
					// notification.
					one.getLifecycleDelegate().removeReadyToDisplayHandler(this);
					_pendingContent.clear();
					_readyContent.clear();
				}
			}
			if (_enabled) {
				updateContentShown();
			}
		}
	}
	
	@Override
	public void onDispatch(final IContent data) {
		if (!_threadUtils.isMainThread()) {
			_threadUtils.runOnUiThread(new Runnable() { public void run() { onDispatch(data); } } );
		} else if (_enabled) {
			IContentLifecycle.ReadyState readyState = data.getLifecycleDelegate().getReadyState();
			int rs = readyState.ordinal();
			// An item can move in either direction, so content that was shown can be hidden again
			// if an item's state falls below the threshold.
			if (rs >= _readyStateOrdinal) {
				_readyContent.add(data);
				_pendingContent.remove(data);
			} else {
				_pendingContent.add(data);
				_readyContent.remove(data);
			}
			DpsLog.v(DpsLogCategory.FOLIO_VIEW, "ContentReadyHandler.onDispatch(key=%s) readyState=%s/%s, pendingCount=%d, readyCount=%d, %s %s", _key, readyState, _readyState, _pendingContent.size(), _readyContent.size(), data.getClass().getSimpleName(), (data instanceof IOverlayView) ? ((IOverlayView)data).getData().id : null);
			updateContentShown();
		}
	}
	
	private void updateContentShown() {
		if (_pendingContent.isEmpty()) {
			if (!_contentShown) {
				_contentShown = true;
				_listener.onShowContent(_key);
			}
		} else if (_contentShown) {
			_contentShown = false;
			_listener.onHideContent(_key);
		}
	}
	
}
