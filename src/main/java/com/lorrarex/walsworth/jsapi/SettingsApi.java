/*
 * Gives the page one setting, whether the app runs as a content viewer, from the injected settings
 * service.
 */
package com.lorrarex.walsworth.jsapi;

import com.lorrarex.walsworth.configuration.SettingsService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * JS API exposing the application's settings.
 */
@Singleton
public class SettingsApi extends JsApiService
{
    private SettingsService _settingsService;

    @Inject
    public SettingsApi(SettingsService settingsService)
    {
        _settingsService = settingsService;
    }

    @Override
    public String getName()
    {
        return "settingsService";
    }

    @Override
    protected JSONObject getInitJson()
    {
        // Read afresh whenever the initial JSON is built, under the key isContentViewer.
        return InitJson.of(getName(), "isContentViewer", _settingsService.isAdobeContentViewer());
    }
}
