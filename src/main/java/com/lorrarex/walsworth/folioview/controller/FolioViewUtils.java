package com.lorrarex.walsworth.folioview.controller;

import com.lorrarex.walsworth.utils.DeviceUtils;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioViewUtils {
    @Inject
    static DeviceUtils _deviceUtils;

    @Inject
    public FolioViewUtils() {
    }
}
