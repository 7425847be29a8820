/*
 * Exposes the folio currently open in FolioViewModel to the webview as "readingService". On first
 * activation it creates its change handler, hooks the current folio's signals and listens for
 * current-folio changes. Each change unhooks the old folio, hooks the new one and sends a fresh
 * {"update":{"currentFolio":...}} block. Per-folio changes go out through sendFolioUpdate under
 * "readingService.currentFolio".
 */
package com.lorrarex.walsworth.jsapi;

import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;
import com.lorrarex.walsworth.folioview.model.FolioViewModel;
import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.signal.ChangeSignalMessage;
import com.lorrarex.walsworth.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService
{
    private FolioViewModel _folioViewModel;

    private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

    @Inject
    public ReadingApi(FolioViewModel folioViewModel)
    {
        _folioViewModel = folioViewModel;
    }

    public String getName()
    {
        return "readingService";
    }

    protected JSONObject getInitJson()
    {
        JSONObject finalJson = null;

        try
        {
            // Returns null on JSONException, and JsApiMediator.initializeServices skips null
            // entries.
            finalJson = getFolioUpdateJson(getCurrentFolio());
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }

        return finalJson;
    }

    public JSONObject onActivate()
    {
        init();

        // Hook up the folio that is already current
        addFolioSignals(getCurrentFolio());

        // Added after init(), which creates _currentFolioChanged; before that call the field is
        // null.
        _folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);

        return super.onActivate();
    }

    protected void sendFolioUpdate(JSONObject jsonObj, Folio f) throws JSONException
    {
        // Nest update data from folio within currentFolio {}. This allows individual/specific folio updates.
        JSONObject folioUpdateJson = new JSONObject();
        folioUpdateJson.put("update", jsonObj);

        // Example: once sendUpdate prefixes getName(), the path is "readingService.currentFolio"
        // and the body is {"update": jsonObj}.
        this.sendUpdate(folioUpdateJson, "currentFolio");
    }

    protected void init()
    {
        super.init();

        _currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>() {
            @Override
            public void onDispatch(ChangeSignalMessage<Folio> changeMessage)
            {
                onCurrentFolioChanged(changeMessage.getOldValue(), changeMessage.getNewValue());
            }
        };
    }

    private Folio getCurrentFolio()
    {
        return _folioViewModel.getCurrentFolio();
    }

    private void onCurrentFolioChanged(Folio oldFolio, Folio newFolio)
    {
        // When newFolio is null, only the old folio's signals are removed and nothing is sent.
        removeFolioSignals(oldFolio);

        if (newFolio != null)
        {

            addFolioSignals(newFolio);

            try
            {
                // No sub-path is given, so the path is "readingService".
                // JsApiMediator.sendJsonUpdate overwrites the "path" key set by getFolioUpdateJson
                // with that same value.
                sendUpdate(getFolioUpdateJson(newFolio));
            }
            catch (JSONException e)
            {
                DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            }
        }
    }

    private JSONObject getFolioUpdateJson(Folio folio) throws JSONException
    {
        // Create update wrapper
        JSONObject initJson = new JSONObject();
        // Same shape as the initial blob, so getInitJson and change updates share this builder.
        initJson.put("path", getName());

        JSONObject updateBlock = new JSONObject();
        JSONObject folioJson = getFolioJson(folio);

        updateBlock.put("currentFolio", folioJson);
        initJson.put("update", updateBlock);

        return initJson;
    }
}
