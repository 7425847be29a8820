package com.lorrarex.walsworth.foliomodel.parser;

import android.net.Uri;

import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Folio;

import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON: to be completed (issue 3)
@Singleton
public class FolioXmlReader {
    @Inject
    public FolioXmlReader() {
    }

    public Folio readTopLevelFolioXml(InputStream stream, Uri folioVolume) throws FolioReaderException {
        throw new FolioReaderException("not yet", null);
    }

    /**
     * Reads the article's Article.xml (in article.getFolder()) and fills it with
     * article.setContent(tiles, overlays, trusted).
     */
    public void readArticleXml(Article article) throws FolioReaderException {
    }
}
