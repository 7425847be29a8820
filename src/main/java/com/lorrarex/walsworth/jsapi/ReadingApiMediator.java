/*
 * A mediator serving only the reading API, announced through the ReadingAPIReady and
 * ReadingAPIActions events.
 */
package com.lorrarex.walsworth.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * Bridge between trusted reading content and the reading API.
 */
public class ReadingApiMediator extends JsApiMediator
{
    @Inject ReadingApi _readingApi;

    public ReadingApiMediator(WebView webview)
    {
        super(webview);

        // The service is stored under its own name, the first part of an action path that
        // JsApiAction.getDestination returns.
        _services.put(_readingApi.getName(), _readingApi);
    }

    @Override
    protected String getJsApiReadyEventType() { return "ReadingAPIReady"; }

    @Override
    protected String getJsApiActionsEventType() { return "ReadingAPIActions"; }
}
