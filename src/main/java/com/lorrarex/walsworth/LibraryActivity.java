package com.lorrarex.walsworth;

import android.os.Bundle;

import com.lorrarex.walsworth.library.HtmlLibraryView;
import com.lorrarex.walsworth.utils.DpsActivity;

/**
 * The launcher activity: shows the library page.
 */
public class LibraryActivity extends DpsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new HtmlLibraryView(this));
    }
}
