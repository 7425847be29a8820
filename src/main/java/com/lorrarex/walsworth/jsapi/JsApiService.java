package com.lorrarex.walsworth.jsapi;

import com.google.common.base.Strings;
import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * This class is the middle-man between the engine and the view (well, js api within the view), in essence, for each
 * service that needs to be run within the view, there should be a class that extends JsApiService.
 * A JsAPI service abstracts away a lot of the rote tasks of wiring itself and its data to the Javascript API built
 * into the web content.
 */
public abstract class JsApiService
{
    protected boolean _active = false;

    protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<>();

    public abstract String getName();

    public JSONObject onActivate()
    {
        return getInitJson();
    }

    public JSONObject activate(JsApiMediator jsApiMediator)
    {
        // Add whatever API wants to listen to data from this service
        _mediators.add(jsApiMediator);

        // Pass back initial blob if just getting started
        JSONObject initialJson = null;

        if (!_active)
        {
            _active = true;
            initialJson = onActivate();
        }
        // If just now being added as a listener, spit back the initialization data
        else
        {
            initialJson = getInitJson();
        }

        return initialJson;
    }

    /**
     * Stops sending updates to a mediator whose webview is gone.
     */
    public void deactivate(JsApiMediator jsApiMediator)
    {
        _mediators.remove(jsApiMediator);
    }

    public void processAction(JsApiAction action)
    {
        if (action.action.equals("add")) add(action);
        else if (action.action.equals("call"))
            call(action);
        else
            DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
    }

    /**
     * Add item to collection
     * @param action with collection to add to and appropriate data.
     */
    protected void add(JsApiAction action)
    {

    }

    /**
     * Call a method (mostly on instances within a collection).
     * @param action containing path/method/args to call.
     */
    protected void call(JsApiAction action)
    {

    }

    protected void sendUpdate(JSONObject jsonObj)
    {
        sendUpdate(jsonObj, null);
    }

    protected void sendUpdate(JSONObject jsonObj, String path)
    {
        if (_active)
        {
            String dataPath = getName();

            // Append sub-path if given.
            if (!Strings.isNullOrEmpty(path))
                dataPath += "." + path;

            for (JsApiMediator m : _mediators)
                m.sendJsonUpdate(jsonObj, dataPath);
        }
    }

    protected abstract JSONObject getInitJson();
}
