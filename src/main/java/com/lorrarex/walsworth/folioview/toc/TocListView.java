/*
 * Shows the folio's articles in the drawer. Its adapter is built from the folio passed in, and the
 * navigation controller comes from the application graph. A tap moves to the article and then
 * closes the drawer.
 */
package com.lorrarex.walsworth.folioview.toc;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.folioview.controller.NavigationController;
import com.lorrarex.walsworth.folioview.view.FolioDrawerLayout;
import com.lorrarex.walsworth.model.Folio;

import javax.inject.Inject;

/**
 * The table of contents in the reader's drawer: choosing an article goes there and closes the
 * drawer.
 */
public class TocListView extends ListView implements AdapterView.OnItemClickListener {
    @Inject
    NavigationController _navigationController;

    private final FolioDrawerLayout _drawerLayout;

    public TocListView(Context context, Folio folio, FolioDrawerLayout drawerLayout) {
        super(context);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _drawerLayout = drawerLayout;
        setAdapter(new TocListAdapter(folio));
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position serves as the article index, which holds because the adapter lists the
        // folio's articles in their order.
        _navigationController.goToArticle(position);
        _drawerLayout.closeDrawer(Gravity.LEFT);
    }
}
