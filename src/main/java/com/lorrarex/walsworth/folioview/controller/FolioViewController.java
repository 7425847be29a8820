package com.lorrarex.walsworth.folioview.controller;

import android.view.View;

// SKELETON: to be completed (issue 4)
public class FolioViewController {
    public View getView() {
        return null;
    }

    public void onDestroy() {
    }
}
