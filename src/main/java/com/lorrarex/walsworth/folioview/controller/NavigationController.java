package com.lorrarex.walsworth.folioview.controller;

import android.app.Activity;
import android.content.Intent;

import com.lorrarex.walsworth.LibraryActivity;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Folio;
import com.lorrarex.walsworth.model.ScrollPosition;
import com.lorrarex.walsworth.signal.Signal;
import com.lorrarex.walsworth.utils.ActivityLifecycleService;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Which article of the current folio is shown. The folio's scroll position is the article shown,
 * so moving sets it (and its change signal tells the view). Jumps save the position left, which
 * Back returns to.
 */
@Singleton
public class NavigationController {
    private final Signal<Void> _newPositionSavedSignal = new Signal<Void>();
    private final Signal<Void> _navigatedBackSignal = new Signal<Void>();
    private final Deque<Integer> _savedPositions = new ArrayDeque<Integer>();
    private final ActivityLifecycleService _activityLifecycleService;
    private Folio _folio;

    @Inject
    public NavigationController(ActivityLifecycleService activityLifecycleService) {
        _activityLifecycleService = activityLifecycleService;
    }

    public void setCurrentFolio(Folio folio) {
        _folio = folio;
        _savedPositions.clear();
    }

    /**
     * A folio at its beginning shows its first article, the last one for right binding.
     */
    public int getCurrentIndex() {
        ScrollPosition position = _folio.getScrollPosition();
        if (position.equals(ScrollPosition.BEGINNING)) {
            return _folio.isRightBinding() ? _folio.getArticles().size() - 1 : 0;
        }
        return position.getFocusIndex();
    }

    /**
     * Jumps to the article, saving the position left.
     */
    public void goToArticle(int index) {
        int current = getCurrentIndex();
        if (index != current) {
            _savedPositions.push(current);
            _folio.setScrollPosition(new ScrollPosition(index));
            _newPositionSavedSignal.dispatch(null);
        }
    }

    /**
     * Jumps to the folio's article of that id (a navto://<id>#<anchor> link), saving the position
     * left; the article's HTML shows at the named anchor, when one is given.
     */
    public void navigateToArticle(String articleId, String namedAnchor) {
        List<Article> articles = _folio.getArticles();
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getId().equals(articleId)) {
                articles.get(i).setNamedAnchor(namedAnchor);
                goToArticle(i);
                return;
            }
        }
    }

    /**
     * Moves to the next article to the right (+1) or left (-1), saving nothing; nothing happens
     * at either end.
     */
    public void moveBy(int step) {
        int index = getCurrentIndex() + step;
        if (index >= 0 && index < _folio.getArticles().size()) {
            _folio.setScrollPosition(new ScrollPosition(index));
        }
    }

    public Signal<Void> getNewPositionSavedSignal() {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal() {
        return _navigatedBackSignal;
    }

    public boolean canGoToPreviousReadingPosition() {
        return !_savedPositions.isEmpty();
    }

    public void goToLastSavedPosition() {
        _folio.setScrollPosition(new ScrollPosition(_savedPositions.pop()));
        _navigatedBackSignal.dispatch(null);
    }

    public void gotoLibrary() {
        Activity activity = _activityLifecycleService.getCurrentActivity();
        activity.startActivity(new Intent(activity, LibraryActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
