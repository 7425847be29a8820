/*
 * Gives the page the application's version name, looked up through the injected context's package
 * manager each time the initial JSON is built.
 */
package com.lorrarex.walsworth.jsapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * JS API describing the application's configuration.
 */
@Singleton
public class ConfigurationApi extends JsApiService
{
    private Context _context;

    @Inject
    public ConfigurationApi(Context context)
    {
        _context = context;
    }

    @Override
    public String getName()
    {
        return "configurationService";
    }

    @Override
    protected JSONObject getInitJson()
    {
        return InitJson.of(getName(), "applicationVersion", getApplicationVersion());
    }

    private String getApplicationVersion()
    {
        try
        {
            // Flag 0 asks for no extra package details, since only versionName is read.
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // On failure the error is logged and null returned; JSONObject.put with null drops the
            // key, so the update then has no applicationVersion.
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            return null;
        }
    }
}
