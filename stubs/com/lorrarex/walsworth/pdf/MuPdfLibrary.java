/*
 * Stand-in for the native PDF engine, which cannot be had here.
 * SKELETON: to be completed (issue 5)
 */
package com.lorrarex.walsworth.pdf;

import android.content.Context;

import javax.inject.Inject;

public class MuPdfLibrary {
    @Inject
    static Context _context;

}
