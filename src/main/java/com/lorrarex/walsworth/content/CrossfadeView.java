package com.lorrarex.walsworth.content;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.content.delegates.ContentLifecycleDelegate;
import com.lorrarex.walsworth.content.delegates.IContentLifecycle.ReadyState;
import com.lorrarex.walsworth.content.overlays.AnimatorSetFactory;
import com.lorrarex.walsworth.signal.Signal;
import com.lorrarex.walsworth.signal.SignalFactory;

import javax.inject.Inject;

/**
 * Layers of one content stacked in a frame: a background (a thumbnail), the foreground and a
 * viewport layer drawn sharper. The foreground fades in over the background once loaded, and the
 * content is ready when its foreground is.
 */
public class CrossfadeView extends FrameLayout implements IContent {
    private static final int DEFAULT_FADE_DURATION = 300;

    @Inject
    AnimatorSetFactory _animatorSetFactory;

    protected final AssetView _background;
    protected final AssetView _foreground;
    protected ContentLifecycleDelegate _lifecycleDelegate;
    private final int _fadeDuration;
    private AnimatorSet _fade;

    private final Signal.Handler<IContent> _foregroundReadyHandler = new Signal.Handler<IContent>() {
        @Override
        public void onDispatch(IContent data) {
            ReadyState readyState = _foreground.getLifecycleDelegate().getReadyState();
            showForeground(readyState == ReadyState.READY_TO_DISPLAY);
            getLifecycleDelegate().setReadyState(readyState);
        }
    };

    /**
     * background and viewport may be null; a negative fadeDuration takes the default.
     */
    public CrossfadeView(Context context, LoadPriority.ContentType contentType, AssetView background, AssetView foreground, AssetView viewport, SignalFactory signalFactory, int fadeDuration) {
        super(context);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _background = background;
        _foreground = foreground;
        _fadeDuration = fadeDuration < 0 ? DEFAULT_FADE_DURATION : fadeDuration;
        _lifecycleDelegate = createLifecycleDelegate(contentType, signalFactory);
        for (AssetView layer : new AssetView[] { background, foreground, viewport }) {
            if (layer != null) {
                addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                _lifecycleDelegate.addPart(layer.getLifecycleDelegate());
            }
        }
        foreground.setAlpha(0f);
        foreground.getLifecycleDelegate().addReadyToDisplayHandler(_foregroundReadyHandler);
    }

    /**
     * Called from the constructor, before the layers are added to the delegate as its parts.
     * Subclasses (overlay views) return their own delegate.
     */
    protected ContentLifecycleDelegate createLifecycleDelegate(LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        return new ContentLifecycleDelegate(this, contentType, signalFactory);
    }

    /**
     * Fades the foreground in over the background (which fades out), or puts both back at once.
     */
    private void showForeground(boolean show) {
        if (_fade != null) {
            _fade.cancel();
            _fade = null;
        }
        if (!show) {
            _foreground.setAlpha(0f);
            if (_background != null) {
                _background.setAlpha(1f);
            }
            return;
        }
        _fade = _animatorSetFactory.create();
        AnimatorSet.Builder fade = _fade.play(ObjectAnimator.ofFloat(_foreground, View.ALPHA, 0f, 1f));
        if (_background != null) {
            fade.with(ObjectAnimator.ofFloat(_background, View.ALPHA, 1f, 0f));
        }
        _fade.setDuration(_fadeDuration);
        _fade.start();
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
