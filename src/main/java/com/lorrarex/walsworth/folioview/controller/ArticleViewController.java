package com.lorrarex.walsworth.folioview.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.content.ContentFactory;
import com.lorrarex.walsworth.content.ContentReadyHandler;
import com.lorrarex.walsworth.content.IContent;
import com.lorrarex.walsworth.content.delegates.ContentLifecycleDelegate;
import com.lorrarex.walsworth.content.delegates.IContentLifecycle;
import com.lorrarex.walsworth.content.overlays.IOverlayView;
import com.lorrarex.walsworth.content.overlays.OverlayFactory;
import com.lorrarex.walsworth.foliomodel.Asset;
import com.lorrarex.walsworth.foliomodel.Dimension;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.foliomodel.PdfAsset;
import com.lorrarex.walsworth.foliomodel.RasterAsset;
import com.lorrarex.walsworth.foliomodel.Tile;
import com.lorrarex.walsworth.folioview.model.FolioViewModel;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Orientation;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One article on screen: its pages one below the other in a scroll view, its overlays at their
 * bounds over them. The article shows once every page is ready to display.
 */
public class ArticleViewController implements ContentReadyHandler.ContentReadyListener {
    @Inject
    ContentFactory _contentFactory;
    @Inject
    OverlayFactory _overlayFactory;
    @Inject
    FolioViewModel _folioViewModel;
    @Inject
    FolioViewUtils _folioViewUtils;
    @Inject
    ThreadUtils _threadUtils;

    private final Article _article;
    private final ScrollView _view;
    private final FrameLayout _articleLayout;
    private final List<IContent> _contents = new ArrayList<IContent>();
    private final ContentReadyHandler _readyHandler;

    public ArticleViewController(Context context, Article article) {
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _article = article;
        Orientation orientation = _folioViewModel.getCurrentOrientation();

        LinearLayout pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        List<IContent> tiles = new ArrayList<IContent>();
        for (Tile tile : article.getTiles()) {
            IContent content = _contentFactory.contentForTile(article, tile, context);
            if (content != null) {
                pages.addView(content.getView(), getTileLayoutParams(tile.content));
                tiles.add(content);
            }
        }

        _contents.addAll(tiles);

        _articleLayout = new FrameLayout(context);
        _articleLayout.addView(pages);
        for (Overlay overlay : article.getOverlays()) {
            IOverlayView overlayView = _overlayFactory.contentForOverlay(context, article, overlay, _folioViewModel, orientation);
            FrameLayout.LayoutParams params = _folioViewUtils.getLayoutParams(overlay, orientation);
            if (overlayView != null && params != null) {
                _articleLayout.addView(overlayView.getView(), params);
                _contents.add(overlayView);
            }
        }

        _view = new ScrollView(context);
        _view.addView(_articleLayout);
        _view.setContentDescription(article.getTitle());
        _articleLayout.setVisibility(View.INVISIBLE);
        _readyHandler = new ContentReadyHandler(article, tiles, this, IContentLifecycle.ReadyState.READY_TO_DISPLAY, _threadUtils);
    }

    public Article getArticle() {
        return _article;
    }

    public View getView() {
        return _view;
    }

    /**
     * The article becomes the one read; it comes from the given side of the one read before.
     */
    public void onShow(WindowLocation location) {
        for (IContent content : _contents) {
            ContentLifecycleDelegate delegate = content.getLifecycleDelegate();
            delegate.onFar(0, location);
            delegate.onNear(0, location);
            delegate.onInView();
            delegate.onFocus();
        }
    }

    /**
     * The article goes away for good.
     */
    public void onHide() {
        _readyHandler.setEnabled(false);
        for (IContent content : _contents) {
            ContentLifecycleDelegate delegate = content.getLifecycleDelegate();
            delegate.onUnfocus();
            delegate.onExitFar();
        }
    }

    @Override
    public void onShowContent(Object key) {
        _articleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideContent(Object key) {
        _articleLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Pages of a known size get it, in pixels; others (HTML) take the width and their own height.
     */
    private LinearLayout.LayoutParams getTileLayoutParams(Asset asset) {
        Dimension size = null;
        if (asset instanceof RasterAsset) {
            size = ((RasterAsset) asset).size;
        } else if (asset instanceof PdfAsset) {
            size = ((PdfAsset) asset).size;
        }
        if (size == null) {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return new LinearLayout.LayoutParams(_folioViewUtils.toPixels(size.width), _folioViewUtils.toPixels(size.height));
    }
}
