package com.lorrarex.walsworth.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;
import com.lorrarex.walsworth.utils.Version;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsApiMediator
{
    protected Map<String, JsApiService> _services = new LinkedHashMap<>();

    public static int MESSAGE_CHUNK_SIZE = 1024 * 1024; // 1MB

    /**
     * Javascript location of the bridge object that receives input.
     */
    private String _bridgeLocation = null;

    /**
     * JS API version.
     */
    private Version _apiVersion = null;

    /**
     * The ID of the API implementation on the Javascript side, used to match explicit calls to addAction/call.
     */
    private String _apiId = null;

    /**
     * Whether or not the API can send/process partial input chunks.
     */
    private Boolean _canSendPartialInput = null;

    /**
     * Reference to the webview hosting the JS API.
     */
    private WebView _webView = null;

    @Inject ThreadUtils _threadUtils;

    public JsApiMediator(WebView webview)
    {
        _webView = webview;

        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /**
     * Called by the JS API polyfill implementation to process javascript on the app.
     */
    @SuppressWarnings("unused") // Called by the injected JS API
    @JavascriptInterface
    public void out(String chunk)
    {
        try
        {
            Object jsonObj = new JSONTokener(chunk).nextValue();
            if (jsonObj instanceof JSONArray)
            {
                JSONArray chunkJson = (JSONArray)jsonObj;
                int count = chunkJson.length();

                for (int i = 0; i < count; i++)
                    processJson(chunkJson.getJSONObject(i));
            }
            else if (jsonObj instanceof JSONObject)
            {
                processJson((JSONObject)jsonObj);
            }
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", chunk);
        }
    }

    /**
     * Called from within service implementations within the API to send an update to the webview.
     * Prepends any destination required to the path.
     */
    public void sendJsonUpdate(JSONObject jsonObj, String path)
    {
        try
        {
            jsonObj.put("path", path);

            JSONArray jsonArr = new JSONArray();
            jsonArr.put(jsonObj);

            sendToBridge(jsonArr, "_update");
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

    /**
     * Called when the webview's page goes away; the API's next ready event activates the services again.
     */
    public void deactivateServices()
    {
        for (JsApiService nextService : _services.values())
            nextService.deactivate(this);
    }

    protected String getJsApiReadyEventType() { return ""; }

    protected String getJsApiActionsEventType() { return ""; }

    /**
     * Called after the Javascript portion of the API is ready. Use this point to initialize integrated services
     * by sending them to the API to be incorporated.
     */
    private void initializeServices()
    {
        JSONArray initJson = new JSONArray();

        for (JsApiService nextService : _services.values())
        {
            JSONObject nextServiceJson = nextService.activate(this);
            if (nextServiceJson != null)
                initJson.put(nextServiceJson);
        }

        // Post all services to the webview
        sendToBridge(initJson, "_initialize");
    }

    private void processJson(JSONObject jsonObj) throws JSONException
    {
        JSONObject eventJson = jsonObj.getJSONObject("event");
        String eventType = eventJson.getString("type");

        if (eventType.equals("BridgeInitialized"))
        {
            _bridgeLocation = eventJson.getString("bridgeLocation");
        }
        else if (eventType.equals(getJsApiReadyEventType()))
        {
            _apiVersion = Version.fromString(eventJson.getString("version"));
            _apiId = eventJson.getString("id");

            DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s", getJsApiReadyEventType(), _apiVersion, _apiId);

            // Initialize Javascript API services with the data they need to bootstrap
            initializeServices();
        }
        else if (eventType.equals(getJsApiActionsEventType()))
        {
            JSONArray actionsJson = eventJson.getJSONArray("actions");
            int actionCount = actionsJson.length();
            for (int i = 0; i < actionCount; i++)
            {
                JsApiAction nextAction = new JsApiAction(actionsJson.getJSONObject(i));

                if (_services.containsKey(nextAction.getDestination()))
                    _services.get(nextAction.getDestination()).processAction(nextAction);
            }
        }
    }

    private boolean canSendPartialInput()
    {
        if (_canSendPartialInput == null)
            _canSendPartialInput = (_apiVersion.compareTo(new Version(1, 0)) > 0);

        return _canSendPartialInput;
    }

    /**
     * Sends the given array to the JS bridge within the webview in one piece.
     */
    private void sendToBridge(JSONArray jsonArr, String replyId)
    {
        final String messageString = jsonArr.toString();
        int messageStringLength = messageString.length();

        // Chunked input isn't implemented; the whole message is always sent below
        if (canSendPartialInput() && messageStringLength > MESSAGE_CHUNK_SIZE)
        {

        }

        _threadUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                _webView.loadUrl(String.format(
                        Locale.US,
                        "javascript:%s.input(%s,'%s')",
                        _bridgeLocation,
                        messageString,
                        replyId));
            }
        });
    }

    public String getId() { return _apiId; }
}
