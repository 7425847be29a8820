package com.lorrarex.walsworth.content;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrarex.walsworth.content.delegates.ContentLifecycleDelegate;
import com.lorrarex.walsworth.content.delegates.IContentLifecycle.ReadyState;
import com.lorrarex.walsworth.folioview.controller.WindowLocation;
import com.lorrarex.walsworth.foliomodel.HtmlAsset;
import com.lorrarex.walsworth.jsapi.ReadingApiMediator;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.ActivityLifecycleService;

/**
 * A web view on an HTML asset, loaded when near or in view and emptied on exit far; ready when the
 * page has finished loading. The named anchor is used for the first load only. Trusted content
 * gets the reading API as its JavaScript interface, which sends no updates to the emptied page.
 */
public class HtmlAssetView extends WebView implements IContent {
    /** The name the page's script calls the reading API by. */
    public static final String JS_INTERFACE_NAME = "readingApi";

    protected ContentLifecycleDelegate _lifecycleDelegate;
    private final HtmlAsset _asset;
    private String _namedAnchor;
    private ReadingApiMediator _readingApiMediator;

    public HtmlAssetView(Context context, HtmlAsset asset, LoadPriority.ContentType contentType, String namedAnchor, boolean trusted, SignalFactory signalFactory, ActivityLifecycleService activityLifecycleService) {
        super(context);
        _asset = asset;
        _namedAnchor = namedAnchor;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        if (trusted) {
            _readingApiMediator = new ReadingApiMediator(this);
            addJavascriptInterface(_readingApiMediator, JS_INTERFACE_NAME);
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The blank page loaded on exit far does not count.
                if (_lifecycleDelegate.getReadyState() == ReadyState.LOADING && !"about:blank".equals(url)) {
                    _lifecycleDelegate.setReadyState(ReadyState.READY_TO_DISPLAY);
                }
            }
        });
        _lifecycleDelegate = new ContentLifecycleDelegate(this, contentType, signalFactory) {
            @Override
            public void onNear(int priority, WindowLocation location) {
                super.onNear(priority, location);
                loadAsset();
            }

            @Override
            public void onInView() {
                super.onInView();
                loadAsset();
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                if (_readingApiMediator != null) {
                    _readingApiMediator.deactivateServices();
                }
                stopLoading();
                loadUrl("about:blank");
                setReadyState(ReadyState.NOT_READY);
            }
        };
    }

    private void loadAsset() {
        if (_lifecycleDelegate.getReadyState() != ReadyState.NOT_READY) {
            return;
        }
        _lifecycleDelegate.setReadyState(ReadyState.LOADING);
        String url = _asset.uri.toString();
        if (_namedAnchor != null) {
            url += "#" + _namedAnchor;
            _namedAnchor = null;
        }
        loadUrl(url);
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycleDelegate;
    }

    @Override
    public View getView() {
        return this;
    }
}
