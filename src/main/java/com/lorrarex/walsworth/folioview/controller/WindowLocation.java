package com.lorrarex.walsworth.folioview.controller;

/**
 * Where content lies relative to the article in view.
 */
public enum WindowLocation {
    BEFORE, AFTER
}
