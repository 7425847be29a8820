/*
 * Stand-in for the PDF reader SDK's application class, which cannot be had here. The application
 * module names it for static injection, which needs one static @Inject field; it does nothing else.
 */
package com.adobe.reader;

import android.content.Context;

import javax.inject.Inject;

public class ARApp {
    @Inject
    static Context _context;
}
