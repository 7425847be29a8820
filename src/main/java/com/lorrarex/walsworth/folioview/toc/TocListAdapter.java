/*
 * Feeds a list view from a folio's article list: count, item and id all read that list, and each
 * row is a TocListItemView bound to the article at its position.
 */
package com.lorrarex.walsworth.folioview.toc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Folio;

import java.util.List;

/**
 * The folio's articles in order, one item view each.
 */
public class TocListAdapter extends BaseAdapter {
    private final List<Article> _articles;

    public TocListAdapter(Folio folio) {
        _articles = folio.getArticles();
    }

    @Override
    public int getCount() {
        return _articles.size();
    }

    @Override
    public Article getItem(int position) {
        return _articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, which is also what TocListView navigates by.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An old row is reused only if it is already a TocListItemView; a null or other
        // convertView gets a new row.
        TocListItemView view = (convertView instanceof TocListItemView)
                ? (TocListItemView) convertView : new TocListItemView(parent.getContext());
        view.setArticle(getItem(position));
        return view;
    }
}
