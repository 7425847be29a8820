package com.lorrarex.walsworth.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An action sent by the JS API, e.g. {"action": "call", "path": "dialogService.open"}. The first part of the path
 * names the service it is for.
 */
public class JsApiAction
{
    public String action;

    private String _path;

    public JsApiAction(JSONObject json) throws JSONException
    {
        action = json.getString("action");
        _path = json.getString("path");
    }

    public String getDestination()
    {
        int dot = _path.indexOf('.');
        return dot < 0 ? _path : _path.substring(0, dot);
    }
}
