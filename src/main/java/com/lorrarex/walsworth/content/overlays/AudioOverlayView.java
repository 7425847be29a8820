package com.lorrarex.walsworth.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.content.MediaPlaybackManager;
import com.lorrarex.walsworth.content.overlays.binding.OverlayBindingActionService;
import com.lorrarex.walsworth.foliomodel.AudioOverlay;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.image.BitmapFactory;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Orientation;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.ActivityLifecycleService;
import com.lorrarex.walsworth.utils.BitmapUtils;
import com.lorrarex.walsworth.utils.MediaUtils;
import com.lorrarex.walsworth.utils.concurrent.BackgroundExecutor;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

// SKELETON: to be completed (issue 6)
public class AudioOverlayView extends FrameLayout implements IOverlayView {
    private final Article _article;
    private final Overlay _data;
    private final OverlayTracker _tracker = new OverlayTracker();
    private final OverlayLifecycleDelegate _overlayDelegate;

    public AudioOverlayView(Context context, Article article, AudioOverlay data, Orientation orientation, OverlayBindingActionService bindingService, BackgroundExecutor executor, ActivityLifecycleService activityLifecycleService, ThreadUtils threadUtils, MediaUtils mediaUtils, MediaPlaybackManager mediaManager, BitmapFactory bitmapFactory, BitmapUtils bitmapUtils, SignalFactory signalFactory) {
        super(context);
        _article = article;
        _data = data;
        _overlayDelegate = new OverlayLifecycleDelegate(this, null, signalFactory);
    }

    @Override
    public OverlayLifecycleDelegate getLifecycleDelegate() {
        return _overlayDelegate;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Overlay getData() {
        return _data;
    }

    @Override
    public Article getArticle() {
        return _article;
    }

    @Override
    public OverlayTracker getTracker() {
        return _tracker;
    }
}
