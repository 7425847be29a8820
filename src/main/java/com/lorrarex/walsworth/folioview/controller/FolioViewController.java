package com.lorrarex.walsworth.folioview.controller;

import android.app.Activity;
import android.view.View;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.folioview.gesture.FolioViewGestureDetector;
import com.lorrarex.walsworth.folioview.toc.TocListView;
import com.lorrarex.walsworth.folioview.view.FolioDrawerLayout;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.signal.Signal;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * The reader's view: the article the navigation points at, with the table of contents in a
 * drawer. The folio's change signal tells of both a move (its scroll position) and of an article
 * parsed in the background, so on each the shown article is brought in step, once it is parsed.
 */
public class FolioViewController {
    @Inject
    NavigationController _navigationController;
    @Inject
    ThreadUtils _threadUtils;
    @Inject
    FolioViewGestureDetector _gestureDetector;

    private final Folio _folio;
    private final Activity _activity;
    private final FolioDrawerLayout _view;
    private ArticleViewController _articleController;
    private int _articleIndex;
    private boolean _destroyed;

    private final Runnable _showCurrentArticle = new Runnable() {
        @Override
        public void run() {
            showCurrentArticle();
        }
    };

    private final Signal.Handler<Folio> _folioChangedHandler = new Signal.Handler<Folio>() {
        @Override
        public void onDispatch(Folio folio) {
            _threadUtils.postOnUiThread(_showCurrentArticle, 0, true);
        }
    };

    public FolioViewController(Folio folio, Activity activity) {
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _folio = folio;
        _activity = activity;
        _view = new FolioDrawerLayout(activity, _gestureDetector);
        _view.setDrawer(new TocListView(activity, folio, _view));
        _view.requestFocus();
        _folio.getChangedSignal().add(_folioChangedHandler);
        // Posted, so the first article is built once the activity has set the orientation.
        _threadUtils.postOnUiThread(_showCurrentArticle, 0, true);
    }

    public View getView() {
        return _view;
    }

    public void onDestroy() {
        // A show posted before this must not build anything.
        _destroyed = true;
        _folio.getChangedSignal().remove(_folioChangedHandler);
        if (_articleController != null) {
            _articleController.onHide();
            _articleController = null;
        }
    }

    private void showCurrentArticle() {
        if (_destroyed) {
            return;
        }
        int index = _navigationController.getCurrentIndex();
        Article article = _folio.getArticles().get(index);
        if (!article.isParsed() || (_articleController != null && _articleController.getArticle() == article)) {
            return;
        }
        WindowLocation location = WindowLocation.AFTER;
        if (_articleController != null) {
            location = (index < _articleIndex) ? WindowLocation.BEFORE : WindowLocation.AFTER;
            _articleController.onHide();
        }
        _articleController = new ArticleViewController(_activity, article);
        _articleIndex = index;
        _view.setContent(_articleController.getView());
        _articleController.onShow(location);
    }
}
