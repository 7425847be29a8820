package com.lorrarex.walsworth.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

// SKELETON: to be completed (issue 7)
@Singleton
public class AnalyticsApi extends JsApiService {
    @Inject
    public AnalyticsApi() {
    }

    @Override
    public String getName() {
        return "analyticsService";
    }

    @Override
    protected JSONObject getInitJson() {
        return null;
    }
}
