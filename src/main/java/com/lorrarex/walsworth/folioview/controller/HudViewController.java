package com.lorrarex.walsworth.folioview.controller;

// SKELETON: to be completed (issue 4)
public class HudViewController {
    public void showHud() {
    }

    public void hideHud() {
    }

    public boolean hudIsVisible() {
        return false;
    }

    public void startHudTimer() {
    }
}
