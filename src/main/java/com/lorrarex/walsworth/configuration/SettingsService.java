/*
 * Answers configuration questions from the packaged resources. One graph-scoped instance is
 * injected with the app's Resources and reads the is_adobe_content_viewer boolean resource on each
 * call.
 */
package com.lorrarex.walsworth.configuration;

import android.content.res.Resources;

import com.lorrarex.walsworth.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SettingsService {
    private final Resources _resources;

    @Inject
    public SettingsService(Resources resources) {
        _resources = resources;
    }

    public boolean isAdobeContentViewer() {
        return _resources.getBoolean(R.bool.is_adobe_content_viewer);
    }
}
