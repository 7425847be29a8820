/*
 * Exposes the library's folios to the webview as the "libraryService" service. On first activation
 * it creates its signal handlers, adds them to the model's folio map add and remove signals, hooks
 * each folio already present, and returns the snapshot from getInitJson. Later additions and
 * removals reach the webview as "add" and "remove" lists under "libraryService.folioMap".
 * Per-folio changes arrive through sendFolioUpdate under "libraryService.folioMap['<id>']". As a
 * singleton, the one instance serves every mediator held in JsApiService's mediator set.
 */
package com.lorrarex.walsworth.jsapi;

import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;
import com.lorrarex.walsworth.library.model.LibraryModel;
import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.signal.Signal;
import com.lorrarex.walsworth.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS API exposing the library's folios
 */
@Singleton
public class LibraryApi extends FolioApiService
{
    /**
     * Both handlers stay null until init() runs, which is why onActivate calls init() before
     * adding them to the signals.
     */
    private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
    private Signal.Handler<List<Folio>> _folioAddedHandler = null;
    private LibraryModel _libraryModel = null;

    @Inject
    LibraryApi(LibraryModel libraryModel)
    {
        _libraryModel = libraryModel;
    }

    @Override
    public String getName()
    {
        return "libraryService";
    }

    @Override
    public JSONObject onActivate()
    {
        // JsApiService.activate calls onActivate only while _active is false. This creates the
        // handlers before they are added below; otherwise the fields would still be null when
        // added.
        init();

        SignalingMap<String, Folio> folioMap = _libraryModel.getFolios();

        // Listen for folios being added to or removed from the library
        if (folioMap != null)
        {
            folioMap.getAddSignal().add(_folioAddedHandler);
            folioMap.getRemoveSignal().add(_folioRemovedHandler);

            // Hook up folios that were already in the library
            for (Folio f : folioMap.values())
                addFolioSignals(f);
        }

        // Returns getInitJson() through JsApiService, so the first mediator gets the same snapshot
        // that later mediators receive from activate.
        return super.onActivate();
    }

    @Override
    protected JSONObject getInitJson()
    {
        // Stays null if building fails, and JsApiMediator.initializeServices then leaves this
        // service out of the "_initialize" array.
        JSONObject initJson = null;

        try
        {
            // Create update wrapper
            initJson = new JSONObject();
            // Result shape: {"path":"libraryService","update":{"folioMap":[...]}}. When the model
            // has no folio map, folioMap is an empty array.
            initJson.put("path", getName());

            JSONObject updateBlock = new JSONObject();
            JSONArray folioArr = new JSONArray();

            // We make a clone of the folio map to be thread-safe, as the map could otherwise change during iteration.
            SignalingMap<String, Folio> folios = _libraryModel.getFolios();
            Map<String, Folio> folioMap = folios != null ? folios.clone() : null;

            if (folioMap != null)
            {
                for (Folio f : folioMap.values())
                    folioArr.put(getFolioJson(f));
            }

            updateBlock.put("folioMap", folioArr);
            initJson.put("update", updateBlock);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            initJson = null;
        }

        return initJson;
    }

    @Override
    protected void init()
    {
        super.init();

        _folioAddedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> addedFolios) {
                onFolioAdded(addedFolios);
            }
        };

        _folioRemovedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> removedFolios) {
                onFolioRemoved(removedFolios);
            }
        };
    }

    /**
     * Example: for a folio with id "abc", sendUpdate prefixes the service name, giving the path
     * "libraryService.folioMap['abc']" with the body {"update": jsonObj}.
     */
    @Override
    protected void sendFolioUpdate(JSONObject jsonObj, Folio f) throws JSONException {
        // Nest update data from folio within folio map {}. This allows individual/specific folio updates.
        JSONObject folioMapUpdate = new JSONObject();
        folioMapUpdate.put("update", jsonObj);

        this.sendUpdate(folioMapUpdate, "folioMap['" + f.getId() + "']");
    }

    private void sendFolioMapUpdate(JSONObject jsonObj) throws JSONException
    {
        this.sendUpdate(jsonObj, "folioMap");
    }

    private void onFolioAdded(List<Folio> addedFolios)
    {
        try
        {
            JSONObject jsonObj = new JSONObject();

            JSONArray folioArr = new JSONArray();
            for (Folio f : addedFolios)
            {
                // Signals are hooked before the folio's JSON is built.
                addFolioSignals(f);
                folioArr.put(getFolioJson(f));
            }

            // Sends {"add":[folio JSON, ...]} to "libraryService.folioMap". An empty list still
            // sends an empty array.
            jsonObj.put("add", folioArr);

            sendFolioMapUpdate(jsonObj);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

    private void onFolioRemoved(List<Folio> removedFolios)
    {
        try
        {
            JSONObject jsonObj = new JSONObject();

            JSONArray folioArr = new JSONArray();
            for (Folio f : removedFolios)
            {
                removeFolioSignals(f);
                // Removals carry only folio ids, for example {"remove":["abc"]}, and each folio's
                // signals are removed first.
                folioArr.put(f.getId());
            }

            jsonObj.put("remove", folioArr);

            sendFolioMapUpdate(jsonObj);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }
}
