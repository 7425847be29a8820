package com.lorrarex.walsworth.jsapi;

import com.lorrarex.walsworth.model.Folio;

import org.json.JSONException;
import org.json.JSONObject;

// SKELETON: to be completed (issue 7)
public abstract class FolioApiService extends JsApiService {
    protected void init() {
    }

    protected void addFolioSignals(Folio folio) {
    }

    protected void removeFolioSignals(Folio folio) {
    }

    protected JSONObject getFolioJson(Folio folio) {
        return new JSONObject();
    }

    protected abstract void sendFolioUpdate(JSONObject jsonObj, Folio f) throws JSONException;
}
