/*
 * Reads the current screen orientation from the configuration and asks an activity to lock to what
 * a folio supports. Where the folio allows both orientations, the system chooses.
 */
package com.lorrarex.walsworth.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.lorrarex.walsworth.foliomodel.SupportedOrientations;
import com.lorrarex.walsworth.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceUtils {
    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public Orientation getCurrentOrientation() {
        // Any configuration that is not landscape, including an undefined one, counts as portrait.
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * Locks the activity to the folio's orientation, or lets the sensor choose when both are
     * supported; with useSensor the locked orientation may still flip upside down.
     */
    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean useSensor) {
        int requested;
        // A null orientations value throws NullPointerException at this switch.
        switch (orientations) {
            case PORTRAIT_ONLY:
                // For example, PORTRAIT_ONLY with useSensor gives sensor portrait, which allows
                // either portrait direction. Without useSensor it gives fixed portrait.
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case LANDSCAPE_ONLY:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            default:
                // Any other value, such as BOTH, ignores useSensor and lets the system choose.
                requested = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        activity.setRequestedOrientation(requested);
    }
}
