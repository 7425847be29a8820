package com.lorrarex.walsworth.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * JS API for purchases; none can be made here, so it has no data.
 */
@Singleton
public class TransactionApi extends JsApiService
{
    @Inject
    public TransactionApi()
    {
    }

    @Override
    public String getName()
    {
        return "transactionService";
    }

    @Override
    protected JSONObject getInitJson()
    {
        return InitJson.of(getName());
    }
}
