/*
 * Fills the activity with one library view, built in onCreate and destroyed in onDestroy, so the
 * view lives as long as the activity and is torn down after the activity's own cleanup has run.
 */
package com.lorrarex.walsworth;

import android.os.Bundle;

import com.lorrarex.walsworth.library.HtmlLibraryView;
import com.lorrarex.walsworth.utils.DpsActivity;

/**
 * The launcher activity: shows the library page.
 */
public class LibraryActivity extends DpsActivity {
    private HtmlLibraryView _libraryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _libraryView = new HtmlLibraryView(this);
        setContentView(_libraryView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _libraryView.destroy();
    }
}
