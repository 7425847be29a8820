package com.lorrarex.walsworth.pdf;

import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON: to be completed (issue 5)
@Singleton
public class PdfManager {
    @Inject
    public PdfManager() {
    }
}
