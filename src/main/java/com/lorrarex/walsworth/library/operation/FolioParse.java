package com.lorrarex.walsworth.library.operation;

import com.lorrarex.walsworth.foliomodel.parser.FolioXmlReader;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Folio;

import java.util.List;

/**
 * Parses the articles of a folio that are not parsed yet: the focus article first, then the
 * others outwards from it, nearest first. Each parsed article is announced through the folio's
 * change signal, which is what the reader listens to; the first failure ends the parse.
 */
public class FolioParse extends Operation<FolioParse.Progress> {
    public static class Progress {
    }

    private final Folio _folio;
    private final int _focusIndex;
    private final FolioXmlReader _folioXmlReader;

    public FolioParse(Folio folio, int focusIndex, FolioXmlReader folioXmlReader) {
        _folio = folio;
        _focusIndex = focusIndex;
        _folioXmlReader = folioXmlReader;
    }

    public String getFolioId() {
        return _folio.getId();
    }

    @Override
    protected void work() throws Exception {
        List<Article> articles = _folio.getArticles();
        // focus, focus + 1, focus - 1, focus + 2, ...; at distance 0 the focus comes twice and
        // is parsed by then.
        for (int distance = 0; distance < articles.size(); distance++) {
            for (int index : new int[] { _focusIndex + distance, _focusIndex - distance }) {
                if (isCancelled()) {
                    return;
                }
                if (index < 0 || index >= articles.size()) {
                    continue;
                }
                Article article = articles.get(index);
                if (!article.isParsed()) {
                    _folioXmlReader.readArticleXml(article);
                    _folio.getChangedSignal().dispatch(_folio);
                }
            }
        }
    }
}
