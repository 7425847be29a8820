package com.lorrarex.walsworth.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

// SKELETON: to be completed (issue 7)
@Singleton
public class AuthenticationApi extends JsApiService {
    @Inject
    public AuthenticationApi() {
    }

    @Override
    public String getName() {
        return "authenticationService";
    }

    @Override
    protected JSONObject getInitJson() {
        return null;
    }
}
