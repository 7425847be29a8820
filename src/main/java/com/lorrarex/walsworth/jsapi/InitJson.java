/*
 * One helper builds each service's initial JSON from a name and alternating keys and values.
 */
package com.lorrarex.walsworth.jsapi;

import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a service's initial blob: {"path": name, "update": {key: value, ...}}.
 */
final class InitJson
{
    private InitJson() {}

    /**
     * @param keysAndValues alternating field names and their values
     */
    static JSONObject of(String name, Object... keysAndValues)
    {
        try
        {
            JSONObject update = new JSONObject();
            // Arguments are taken two at a time: ("a", 1, "b", true) gives {"a": 1, "b": true}, so
            // they must come in pairs with String keys.
            for (int i = 0; i < keysAndValues.length; i += 2)
                update.put((String)keysAndValues[i], keysAndValues[i + 1]);

            JSONObject initJson = new JSONObject();
            initJson.put("path", name);
            initJson.put("update", update);
            return initJson;
        }
        catch (JSONException e)
        {
            // The error is logged and null returned instead of thrown.
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            return null;
        }
    }
}
