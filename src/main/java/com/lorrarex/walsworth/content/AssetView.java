package com.lorrarex.walsworth.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lorrarex.walsworth.content.delegates.ContentLifecycleDelegate;
import com.lorrarex.walsworth.foliomodel.Asset;
import com.lorrarex.walsworth.signal.SignalFactory;

// SKELETON: to be completed (issue 5)
public class AssetView extends ImageView implements IContent {
    protected ContentLifecycleDelegate _lifecycleDelegate;

    public AssetView(Context context, Asset asset, RendererFactory.Renderer renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        super(context);
        _lifecycleDelegate = createLifecycleDelegate(contentType, signalFactory);
    }

    /**
     * Called from the constructor. Subclasses (overlay views) return their own delegate, which must
     * call loadAsset() when near or in view and releaseAsset() on exit far, as the default one does.
     */
    protected ContentLifecycleDelegate createLifecycleDelegate(LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        return new ContentLifecycleDelegate(this, contentType, signalFactory);
    }

    protected void loadAsset() {
    }

    protected void releaseAsset() {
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
