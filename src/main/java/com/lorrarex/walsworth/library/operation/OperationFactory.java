/*
 * Creates operations with the shared FolioXmlReader, so callers pass only the folio and where to
 * begin.
 */
package com.lorrarex.walsworth.library.operation;

import com.lorrarex.walsworth.foliomodel.parser.FolioXmlReader;
import com.lorrarex.walsworth.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OperationFactory {
    private final FolioXmlReader _folioXmlReader;

    @Inject
    public OperationFactory(FolioXmlReader folioXmlReader) {
        _folioXmlReader = folioXmlReader;
    }

    /**
     * focusIndex is the article parsed first.
     */
    public FolioParse createFolioParse(Folio folio, int focusIndex) {
        return new FolioParse(folio, focusIndex, _folioXmlReader);
    }
}
