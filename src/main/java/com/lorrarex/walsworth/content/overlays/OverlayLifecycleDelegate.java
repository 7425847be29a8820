/*
 * Extends the shared content lifecycle with two overlay concerns: registering with the binding
 * action service and starting the overlay automatically. While the overlay is in view, near or
 * far, each callback registers it again with the binding service. onExitFar unregisters it and
 * detaches the activity-paused handler. Auto-start needs canAutoStart to hold (in view, focused
 * and with no visibility blockers) and calls onAutoStart through a DelayedStarter, which runs
 * inline, on the executor, or on the executor after a wait. Pausing a FolioActivity, moving near
 * or far, or a manual start cancels a pending start. Losing focus drops the starter so that a
 * later focus can start again.
 */
package com.lorrarex.walsworth.content.overlays;

import android.app.Activity;

import com.lorrarex.walsworth.content.LoadPriority;
import com.lorrarex.walsworth.content.delegates.ContentLifecycleDelegate;
import com.lorrarex.walsworth.content.delegates.IContentLifecycle;
import com.lorrarex.walsworth.content.overlays.binding.OverlayBindingActionService;
import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.folioview.FolioActivity;
import com.lorrarex.walsworth.folioview.controller.WindowLocation;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.signal.Signal;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.ActivityLifecycleService;

import java.util.concurrent.Executor;

public class OverlayLifecycleDelegate extends ContentLifecycleDelegate
{
    private final ActivityLifecycleService _activityLifecycleService;

    private boolean _autoStart;
    private int _autoStartDelay;
    private Executor _executor;

    private DelayedStarter _starter;

    private OverlayBindingActionService _bindingService;

    /**
     * Kept as a field so that onExitFar can remove the same handler instance from the paused
     * signal.
     */
    private final Signal.Handler<Activity> _activityPausedHandler;

    public OverlayLifecycleDelegate(IOverlayView content, OverlayBindingActionService bindingService, boolean autoStart, int autoStartDelay, Executor executor, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory)
    {
        super(content, LoadPriority.ContentType.OVERLAY, signalFactory);

        _bindingService = bindingService;

        _autoStart = autoStart;
        _autoStartDelay = autoStartDelay;
        _executor = executor;

        // With no lifecycle service, no handler is created and pausing an activity cannot cancel
        // an auto-start.
        if (activityLifecycleService != null)
        {
            _activityLifecycleService = activityLifecycleService;
            _activityPausedHandler =
                new Signal.Handler<Activity>()
                {
                    @Override
                    public void onDispatch(Activity activity)
                    {
                        if (activity instanceof FolioActivity)
                        {
                            cancelAutoStart();
                        }
                    }
                };
            activityLifecycleService.getActivityPausedSignal().add(_activityPausedHandler);
        }
        else
        {
            _activityLifecycleService = null;
            _activityPausedHandler = null;
        }
    }

    public OverlayLifecycleDelegate(IOverlayView content, boolean autoStart, int autoStartDelay, Executor executor, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory)
    {
        this(content, null, autoStart, autoStartDelay, executor, activityLifecycleService, signalFactory);
    }

    /**
     * Gives an overlay with auto-start disabled, no executor and no pause handling.
     */
    public OverlayLifecycleDelegate(IOverlayView content, OverlayBindingActionService bindingService, SignalFactory signalFactory)
    {
        this(content, bindingService, false, 0, null, null, signalFactory);
    }

    @Override
    public void onInView()
    {
        // autoStart runs last, so canAutoStart sees the state only after the base class has
        // handled the move into view.
        registerWithBindingService();
        super.onInView();
        autoStart();
    }

    public void onAutoStart()
    {
        // Subclasses override if they have support for autoStart.
    }

    /**
     * Only cancels a pending auto-start and does not start anything itself. Outside IN_VIEW it
     * logs an error and does nothing.
     */
    public void manuallyStart()
    {
        if (_state != IContentLifecycle.LifecycleState.IN_VIEW)
        {
            DpsLog.e(DpsLogCategory.OVERLAYS, "OverlayLifecycleDelegate.manuallyStart(%s) _state(%s) != LifecycleState.IN_VIEW", _content.getClass().getSimpleName(), _state);
            return;
        }

        cancelAutoStart();
    }

    @Override
    public void onNear(int priority, WindowLocation location)
    {
        // Registration is repeated on each transition, so the binding service may receive several
        // registerOverlay calls for the same overlay.
        registerWithBindingService();
        super.onNear(priority, location);
        cancelAutoStart();
    }

    @Override
    public void onFar(int priority, WindowLocation location)
    {
        registerWithBindingService();
        super.onFar(priority, location);
        cancelAutoStart();
    }

    @Override
    public void onExitFar()
    {
        super.onExitFar();
        cancelAutoStart();
        unregisterWithBindingService();

        if (_activityLifecycleService != null)
        {
            // After this the handler is detached, so the delegate is not expected to receive
            // further pauses.
            _activityLifecycleService.getActivityPausedSignal().remove(_activityPausedHandler);
        }
    }

    @Override
    public void onFocus()
    {
        super.onFocus();
        autoStart();
    }

    @Override
    public void onUnfocus()
    {
        super.onUnfocus();
        // Unlike cancelAutoStart, this drops the starter even if it has already fired, which
        // allows auto-start to run again on the next focus.
        resetAutoStart();
    }

    @Override
    public boolean removeVisibilityBlocker(Object blocker)
    {
        // Removing the last blocker can make canAutoStart true, so a start is attempted straight
        // away.
        boolean result = super.removeVisibilityBlocker(blocker);
        autoStart();
        return result;
    }

    protected boolean canAutoStart()
    {
        return (_state == IContentLifecycle.LifecycleState.IN_VIEW && _isFocused && _visibilityBlockers.isEmpty());
    }

    private void autoStart()
    {
        // Only one starter exists at a time. A starter that has already fired stays set, because
        // cancelAutoStart keeps it when cancel returns false, so auto-start fires at most once
        // until onUnfocus resets it.
        if (_autoStart && _starter == null && canAutoStart())
        {
            // A zero or negative delay runs on the executor if there is one, and otherwise
            // synchronously on the calling thread. A positive delay, such as 500, makes a
            // DelayedStarter(500) that waits up to 500 ms on the executor.
            if (_autoStartDelay <= 0)
            {
                _starter = new DelayedStarter(0);

                if (_executor != null)
                {
                    _executor.execute(_starter);
                }
                else
                {
                    _starter.run();
                }
            }
            else
            {
                _starter = new DelayedStarter(_autoStartDelay);
                _executor.execute(_starter);
            }
        }
    }

    protected void resetAutoStart()
    {
        if (_starter != null)
        {
            _starter.cancel();
            _starter = null;
        }
    }

    private void cancelAutoStart()
    {
        // The starter is cleared only when cancel reports that it had not started yet.
        if (_starter != null && _starter.cancel())
        {
            _starter = null;
        }
    }

    private void registerWithBindingService()
    {
        if (_bindingService != null)
        {
            Article article = ((IOverlayView)_content).getArticle();
            Overlay data = ((IOverlayView)_content).getData();

            _bindingService.registerOverlay(article, data, _content.getView());
        }
    }

    private void unregisterWithBindingService()
    {
        if (_bindingService != null)
        {
            Article article = ((IOverlayView)_content).getArticle();
            Overlay data = ((IOverlayView)_content).getData();

            _bindingService.unregisterOverlay(article, data);
        }
    }

    private class DelayedStarter implements Runnable
    {
        private int _delay;
        private boolean _canceled = false;
        private boolean _hasStarted = false;

        public DelayedStarter(int delay)
        {
            _delay = delay;
        }

        @Override
        public synchronized void run()
        {
            // wait releases this object's monitor, so cancel can enter and wake the wait early
            // with notifyAll. An interrupt or a spurious wakeup also ends the wait early, and the
            // checks below then decide what happens.
            if (_delay > 0)
            {
                try
                {
                    this.wait(_delay);
                }
                catch (InterruptedException e)
                {
                    // We don't care if we were interrupted.
                }
            }

            // After the wait, state and focus are checked again but visibility blockers are not. A
            // cancel that arrives during the delay stops the start.
            if (!_canceled && _state == IContentLifecycle.LifecycleState.IN_VIEW && _isFocused)
            {
                _hasStarted = true;
                onAutoStart();
            }
        }

        public synchronized boolean cancel()
        {
            _canceled = true;
            notifyAll();
            // Returns true when the start had not happened yet. Because run holds the same lock
            // while it calls onAutoStart, cancel waits until any start in progress has finished.
            return !_hasStarted;
        }
    }
}
