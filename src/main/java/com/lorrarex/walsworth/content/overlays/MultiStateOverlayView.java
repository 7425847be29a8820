/*
 * Stacks one child view per state, each created by the overlay factory, and keeps only the current
 * one visible. A click or a slideshow step advances through showState. showState wraps round and,
 * while the overlay is in view, moves the hidden state back to near and brings the shown one into
 * view and focus. The overlay's delegate forwards far, near and exit far to every state, but in
 * view, focus and unfocus only to the current one. The slideshow is a self-reposting task that
 * runs only while it is still _slideshowTask. Setting that field to null on click, near, unfocus
 * or exit far therefore ends it.
 */
package com.lorrarex.walsworth.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.content.delegates.ContentLifecycleDelegate;
import com.lorrarex.walsworth.content.delegates.IContentLifecycle;
import com.lorrarex.walsworth.content.overlays.binding.OverlayBindingActionService;
import com.lorrarex.walsworth.folioview.controller.WindowLocation;
import com.lorrarex.walsworth.foliomodel.MultiStateOverlay;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Orientation;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.ActivityLifecycleService;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of its states at a time, the first at start; a click shows the next one. With a
 * slideshow delay, auto start steps through the states (round and round) every delay, until the
 * reader clicks it or it leaves the view.
 */
public class MultiStateOverlayView extends FrameLayout implements IOverlayView {
    private final Article _article;
    private final MultiStateOverlay _data;
    private final OverlayTracker _tracker;
    private final OverlayLifecycleDelegate _overlayDelegate;
    private final ThreadUtils _threadUtils;
    private final PlaySlideshowTaskFactory _slideshowTaskFactory;
    private final List<StateView> _stateViews = new ArrayList<StateView>();
    /**
     * Index into _stateViews of the visible state, starting at 0.
     */
    private int _currentState;
    /**
     * The one live slideshow task. Replacing or nulling it makes any already-posted task do
     * nothing when it runs.
     */
    private Runnable _slideshowTask;
    /**
     * Priority and location from the last onNear, reused to send a hidden state back to near in
     * showState.
     */
    private int _priority;
    private WindowLocation _location;

    public static class PlaySlideshowTaskFactory {
        /**
         * A task that shows the next state and comes again after the delay, while it is the
         * view's slideshow task.
         */
        public Runnable create(final MultiStateOverlayView view) {
            return new Runnable() {
                @Override
                public void run() {
                    // The identity check ends the chain. A task posted before a click, near,
                    // unfocus or exit far finds a different or null field and neither steps nor
                    // reposts.
                    if (view._slideshowTask == this) {
                        // Example with 3 states at state 2: this asks for 3, which showState wraps
                        // to 0.
                        view.showState(view._currentState + 1);
                        view.postSlideshowTask();
                    }
                }
            };
        }
    }

    public MultiStateOverlayView(Article article, MultiStateOverlay data, IOverlayDataStore dataStore, Context context, Orientation orientation, OverlayFactory overlayFactory, ActivityLifecycleService activityLifecycleService, PlaySlideshowTaskFactory slideshowTaskFactory, SignalFactory signalFactory, ThreadUtils threadUtils, OverlayBindingActionService bindingService) {
        super(context);
        _article = article;
        _data = data;
        _tracker = new OverlayTracker(article, data);
        _threadUtils = threadUtils;
        _slideshowTaskFactory = slideshowTaskFactory;
        for (MultiStateOverlay.State state : data.states) {
            StateView stateView = overlayFactory.createStateView(context, article, state, dataStore, orientation, _tracker);
            // Only the first state starts visible; the rest stay GONE until showState picks them.
            stateView.setVisibility(_stateViews.isEmpty() ? VISIBLE : GONE);
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            _stateViews.add(stateView);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click stops the slideshow before advancing, so the reader takes over from the
                // state now shown.
                _slideshowTask = null;
                showState(_currentState + 1);
            }
        });

        // The slideshow task waits the delay itself, so auto start runs at once.
        _overlayDelegate = new OverlayLifecycleDelegate(this, bindingService, data.slideshowDelay > 0, 0, null, activityLifecycleService, signalFactory) {
            @Override
            public void onFar(int priority, WindowLocation location) {
                // Every state, visible or not, follows the overlay to far.
                super.onFar(priority, location);
                for (StateView stateView : _stateViews) {
                    stateView.getLifecycleDelegate().onFar(priority, location);
                }
            }

            @Override
            public void onNear(int priority, WindowLocation location) {
                super.onNear(priority, location);
                // Saved for showState, which needs them when it sends a hidden state back to near.
                _priority = priority;
                _location = location;
                // Reaching near cancels any running slideshow.
                _slideshowTask = null;
                for (StateView stateView : _stateViews) {
                    // All states go to near, so a state that was in view drops back along with the
                    // overlay.
                    stateView.getLifecycleDelegate().onNear(priority, location);
                }
            }

            @Override
            public void onInView() {
                // Only the current state is brought into view, and before the base handling. The
                // empty check guards an overlay with no states.
                if (!_stateViews.isEmpty()) {
                    _stateViews.get(_currentState).getLifecycleDelegate().onInView();
                }
                super.onInView();
            }

            @Override
            public void onFocus() {
                if (!_stateViews.isEmpty()) {
                    // As with in view, only the current state is focused.
                    _stateViews.get(_currentState).getLifecycleDelegate().onFocus();
                }
                super.onFocus();
            }

            @Override
            public void onUnfocus() {
                super.onUnfocus();
                // Losing focus stops the slideshow before the current state is unfocused.
                _slideshowTask = null;
                if (!_stateViews.isEmpty()) {
                    _stateViews.get(_currentState).getLifecycleDelegate().onUnfocus();
                }
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                // Stops the slideshow, then sends every state to exit far.
                _slideshowTask = null;
                for (StateView stateView : _stateViews) {
                    stateView.getLifecycleDelegate().onExitFar();
                }
            }

            @Override
            public void onAutoStart() {
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each auto start makes a fresh task, so a task left over from an earlier
                        // start fails the identity check and stops. The first state change comes
                        // one delay after the start.
                        _tracker.trackEvent("slideshow");
                        _slideshowTask = _slideshowTaskFactory.create(MultiStateOverlayView.this);
                        postSlideshowTask();
                    }
                });
            }
        };
    }

    private void postSlideshowTask() {
        // Runs the current task after slideshowDelay milliseconds. It is posted only from auto
        // start and from the task itself.
        _threadUtils.postOnUiThread(_slideshowTask, _data.slideshowDelay, false);
    }

    /**
     * Shows the state (counted round), bringing it to the lifecycle of this view in view and
     * the state left back to near.
     */
    private void showState(int index) {
        // With fewer than two states there is nothing to switch to, so the state stays put and no
        // event is tracked.
        if (_stateViews.size() < 2) {
            return;
        }
        StateView previous = _stateViews.get(_currentState);
        // Wraps round with the remainder. With 3 states, index 3 gives 0.
        _currentState = index % _stateViews.size();
        StateView next = _stateViews.get(_currentState);
        previous.setVisibility(GONE);
        next.setVisibility(VISIBLE);
        // Lifecycle moves happen only while the overlay is in view. Otherwise every state already
        // sits at the overlay's near or far stage.
        if (_overlayDelegate.getState() == IContentLifecycle.LifecycleState.IN_VIEW) {
            ContentLifecycleDelegate previousDelegate = previous.getLifecycleDelegate();
            // The hidden state is unfocused and returned to near with the saved priority and
            // location. The shown state goes into view, and gains focus only if the overlay has
            // it.
            previousDelegate.onUnfocus();
            previousDelegate.onNear(_priority, _location);
            next.getLifecycleDelegate().onInView();
            if (_overlayDelegate.isFocused()) {
                next.getLifecycleDelegate().onFocus();
            }
        }
        // Records the id of the state now shown, whether the click or the slideshow caused it.
        _tracker.trackEvent("state " + _data.states.get(_currentState).id);
    }

    @Override
    public OverlayLifecycleDelegate getLifecycleDelegate() {
        return _overlayDelegate;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Overlay getData() {
        return _data;
    }

    @Override
    public Article getArticle() {
        return _article;
    }

    @Override
    public OverlayTracker getTracker() {
        return _tracker;
    }
}
