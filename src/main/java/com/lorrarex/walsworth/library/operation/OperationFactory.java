package com.lorrarex.walsworth.library.operation;

import com.lorrarex.walsworth.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON: to be completed (issue 4)
@Singleton
public class OperationFactory {
    @Inject
    public OperationFactory() {
    }

    public FolioParse createFolioParse(Folio folio, int focusIndex) {
        return new FolioParse(folio, focusIndex);
    }
}
