package com.lorrarex.walsworth.library.operation;

import com.lorrarex.walsworth.model.Folio;

// SKELETON: to be completed (issue 4)
public class FolioParse extends Operation<FolioParse.Progress> {
    public static class Progress {
    }

    private final Folio _folio;

    public FolioParse(Folio folio, int focusIndex) {
        _folio = folio;
    }

    public String getFolioId() {
        return _folio.getId();
    }
}
