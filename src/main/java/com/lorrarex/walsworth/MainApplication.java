/*
 * Keeps the one application instance in a static field and builds the Dagger object graph from
 * ApplicationModule at start. It then registers the activity lifecycle service from that graph, so
 * the current activity can be asked for statically. The static accessors read state set in
 * onCreate, so they give results only after onCreate has run.
 */
package com.lorrarex.walsworth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lorrarex.walsworth.utils.ActivityLifecycleService;

import dagger.ObjectGraph;

/**
 * The application: builds the object graph at start and keeps the activity lifecycle service
 * registered.
 */
public class MainApplication extends Application {
    private static MainApplication _application;
    private ObjectGraph _applicationGraph;
    private ActivityLifecycleService _activityLifecycleService;

    public static MainApplication getApplication() {
        return _application;
    }

    public static Context getAppContext() {
        return _application.getApplicationContext();
    }

    public static Activity getCurrentActivity() {
        return _application._activityLifecycleService.getCurrentActivity();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _application = this;
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        // Fills the static @Inject fields of the classes the module lists for static injection.
        _applicationGraph.injectStatics();
        _activityLifecycleService = _applicationGraph.get(ActivityLifecycleService.class);
        // From here on the service receives every activity's lifecycle callbacks, which
        // getCurrentActivity relies on.
        registerActivityLifecycleCallbacks(_activityLifecycleService);
    }

    /**
     * Releases the database helper that the graph took from ORMLite.
     */
    @Override
    public void onTerminate() {
        OpenHelperManager.releaseHelper();
        super.onTerminate();
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }
}
