package com.lorrarex.walsworth.folioview.view;

import android.content.Context;
import android.widget.FrameLayout;

// SKELETON: to be completed (issue 4)
public class FolioDrawerLayout extends FrameLayout {
    public FolioDrawerLayout(Context context) {
        super(context);
    }

    public boolean isDrawerOpen(int gravity) {
        return false;
    }

    public void openDrawer(int gravity) {
    }

    public void closeDrawer(int gravity) {
    }
}
