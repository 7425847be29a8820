/*
 * Base for services that mirror folio state to the page. A subclass calls init to create one
 * shared change handler, then adds and removes it on each folio it watches. Each change becomes
 * JSON with id, title, isInstalled and isViewable, handed to the subclass's sendFolioUpdate.
 */
package com.lorrarex.walsworth.jsapi;

import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;
import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.signal.Signal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JS API service that sends the state of the folios it watches, and an update whenever one of them changes.
 */
public abstract class FolioApiService extends JsApiService
{
    private Signal.Handler<Folio> _folioChangedHandler = null;

    /**
     * Must run before addFolioSignals, or a null handler would be added.
     */
    protected void init()
    {
        _folioChangedHandler = new Signal.Handler<Folio>() {
            @Override
            public void onDispatch(Folio folio) {
                onFolioChanged(folio);
            }
        };
    }

    protected void addFolioSignals(Folio folio)
    {
        // A null folio is ignored, so callers may pass one that is absent.
        if (folio != null)
            folio.getChangedSignal().add(_folioChangedHandler);
    }

    protected void removeFolioSignals(Folio folio)
    {
        if (folio != null)
            folio.getChangedSignal().remove(_folioChangedHandler);
    }

    protected JSONObject getFolioJson(Folio folio) throws JSONException
    {
        JSONObject folioJson = new JSONObject();
        folioJson.put("id", folio.getId());
        folioJson.put("title", folio.getTitle());
        folioJson.put("isInstalled", folio.isInstalled());
        folioJson.put("isViewable", folio.isViewable());
        return folioJson;
    }

    /**
     * Sends the changed state of a watched folio to the API.
     */
    protected abstract void sendFolioUpdate(JSONObject jsonObj, Folio f) throws JSONException;

    private void onFolioChanged(Folio folio)
    {
        try
        {
            // A JSON failure is logged and that update dropped, so the signal's dispatch carries
            // on.
            sendFolioUpdate(getFolioJson(folio), folio);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }
}
