/*
 * Tracks the current activity through Android lifecycle callbacks, which arrive once this instance
 * is registered with the Application. Creation and resume make an activity current. Destruction
 * clears it only if it is still current. Each pause is passed on to the paused signal's handlers.
 */
package com.lorrarex.walsworth.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lorrarex.walsworth.signal.Signal;
import com.lorrarex.walsworth.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Follows the application's activities: the one resumed last is current, and pauses are signalled.
 */
@Singleton
public class ActivityLifecycleService implements Application.ActivityLifecycleCallbacks {
    private final Signal<Activity> _activityPausedSignal;
    private Activity _currentActivity;

    @Inject
    public ActivityLifecycleService(SignalFactory signalFactory) {
        _activityPausedSignal = signalFactory.createSignal();
    }

    public Signal<Activity> getActivityPausedSignal() {
        return _activityPausedSignal;
    }

    public Activity getCurrentActivity() {
        return _currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // An activity is current from creation, before it is ever resumed.
        _currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        _currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A pause does not clear the current activity, so it stays current until another activity
        // is created or resumed, or it is destroyed.
        _activityPausedSignal.dispatch(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // If B resumes before A is destroyed, B is current and this check keeps it.
        if (_currentActivity == activity) {
            _currentActivity = null;
        }
    }
}
