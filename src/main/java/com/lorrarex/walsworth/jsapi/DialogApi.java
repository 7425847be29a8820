/*
 * Registers the dialogService name with an empty update, so its initial JSON is just the path and
 * {}.
 */
package com.lorrarex.walsworth.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * JS API for dialogs; it has no data.
 */
@Singleton
public class DialogApi extends JsApiService
{
    @Inject
    public DialogApi()
    {
    }

    @Override
    public String getName()
    {
        return "dialogService";
    }

    @Override
    protected JSONObject getInitJson()
    {
        return InitJson.of(getName());
    }
}
