package com.lorrarex.walsworth.content;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.lorrarex.walsworth.content.delegates.ContentLifecycleDelegate;
import com.lorrarex.walsworth.foliomodel.HtmlAsset;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.ActivityLifecycleService;

// SKELETON: to be completed (issue 5)
public class HtmlAssetView extends WebView implements IContent {
    protected ContentLifecycleDelegate _lifecycleDelegate;

    public HtmlAssetView(Context context, HtmlAsset asset, LoadPriority.ContentType contentType, String namedAnchor, boolean trusted, SignalFactory signalFactory, ActivityLifecycleService activityLifecycleService) {
        super(context);
        _lifecycleDelegate = new ContentLifecycleDelegate(this, contentType, signalFactory);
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
