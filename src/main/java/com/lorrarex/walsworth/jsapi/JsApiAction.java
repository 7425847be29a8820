package com.lorrarex.walsworth.jsapi;

import org.json.JSONObject;

// SKELETON: to be completed (issue 7)
public class JsApiAction {
    public String action;

    public JsApiAction(JSONObject json) {
        action = json.optString("action");
    }

    public String getDestination() {
        return null;
    }
}
