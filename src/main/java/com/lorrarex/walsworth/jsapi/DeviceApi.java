/*
 * Gives the page fixed device facts: the OS name, its release string and the model.
 */
package com.lorrarex.walsworth.jsapi;

import android.os.Build;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * JS API describing the device.
 */
@Singleton
public class DeviceApi extends JsApiService
{
    @Inject
    public DeviceApi()
    {
    }

    @Override
    public String getName()
    {
        return "deviceService";
    }

    @Override
    protected JSONObject getInitJson()
    {
        // All three values are read from constants at each call, nothing cached.
        return InitJson.of(getName(), "os", "android", "osVersion", Build.VERSION.RELEASE, "deviceModel", Build.MODEL);
    }
}
