package com.lorrarex.walsworth.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * JS API for analytics; the analytics server cannot be had, so it has no data.
 */
@Singleton
public class AnalyticsApi extends JsApiService
{
    @Inject
    public AnalyticsApi()
    {
    }

    @Override
    public String getName()
    {
        return "analyticsService";
    }

    @Override
    protected JSONObject getInitJson()
    {
        return InitJson.of(getName());
    }
}
