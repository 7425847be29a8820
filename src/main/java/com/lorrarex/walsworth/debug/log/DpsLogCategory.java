/*
 * Lists the log categories; DpsLog uses each name as the log tag.
 */
package com.lorrarex.walsworth.debug.log;

public enum DpsLogCategory {
    ACTIVITY, DATABASE, FOLIO_CONTROLLER, FOLIO_VIEW, FOLIO_VIEWMODEL, HTML, OVERLAYS, JS_BRIDGE, CONTENT, LIBRARY
}
