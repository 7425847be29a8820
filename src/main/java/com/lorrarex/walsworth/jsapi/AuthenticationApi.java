/*
 * Publishes the sign-in state in the service's initial JSON, read from the injected authentication
 * provider.
 */
package com.lorrarex.walsworth.jsapi;

import com.lorrarex.walsworth.auth.AuthenticationProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * JS API telling whether the user is signed in.
 */
@Singleton
public class AuthenticationApi extends JsApiService
{
    private AuthenticationProvider _authenticationProvider;

    @Inject
    public AuthenticationApi(AuthenticationProvider authenticationProvider)
    {
        _authenticationProvider = authenticationProvider;
    }

    @Override
    public String getName()
    {
        return "authenticationService";
    }

    @Override
    protected JSONObject getInitJson()
    {
        // Read each time the JSON is built, e.g. {"path": "authenticationService", "update":
        // {"isUserAuthenticated": true}}.
        return InitJson.of(getName(), "isUserAuthenticated", _authenticationProvider.isUserAuthenticated());
    }
}
