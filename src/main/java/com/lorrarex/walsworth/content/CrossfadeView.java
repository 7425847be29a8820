package com.lorrarex.walsworth.content;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrarex.walsworth.content.delegates.ContentLifecycleDelegate;
import com.lorrarex.walsworth.signal.SignalFactory;

// SKELETON: to be completed (issue 5)
public class CrossfadeView extends FrameLayout implements IContent {
    protected ContentLifecycleDelegate _lifecycleDelegate;

    public CrossfadeView(Context context, LoadPriority.ContentType contentType, AssetView background, AssetView foreground, AssetView viewport, SignalFactory signalFactory, int fadeDuration) {
        super(context);
        _lifecycleDelegate = createLifecycleDelegate(contentType, signalFactory);
    }

    /**
     * Called from the constructor. Subclasses (overlay views) return their own delegate, which must
     * pass each lifecycle call on to the layers as the default one does.
     */
    protected ContentLifecycleDelegate createLifecycleDelegate(LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        return new ContentLifecycleDelegate(this, contentType, signalFactory);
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
