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
import com.lorrarex.walsworth.folioview.controller.WindowLocation;
import com.lorrarex.walsworth.signal.Signal;
import com.lorrarex.walsworth.signal.SignalFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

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
    /** The layers present, bottom first. */
    private final List<AssetView> _layers = new ArrayList<AssetView>();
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
        for (AssetView layer : new AssetView[] { background, foreground, viewport }) {
            if (layer != null) {
                _layers.add(layer);
                addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        foreground.setAlpha(0f);
        foreground.getLifecycleDelegate().addReadyToDisplayHandler(_foregroundReadyHandler);
        _lifecycleDelegate = createLifecycleDelegate(contentType, signalFactory);
    }

    /**
     * Called from the constructor. Subclasses (overlay views) return their own delegate, which must
     * pass each lifecycle call on to the layers as the default one does.
     */
    protected ContentLifecycleDelegate createLifecycleDelegate(LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        return new ContentLifecycleDelegate(this, contentType, signalFactory) {
            @Override
            public void onFar(int priority, WindowLocation location) {
                super.onFar(priority, location);
                passOn(layer -> layer.onFar(priority, location));
            }

            @Override
            public void onNear(int priority, WindowLocation location) {
                super.onNear(priority, location);
                passOn(layer -> layer.onNear(priority, location));
            }

            @Override
            public void onInView() {
                super.onInView();
                passOn(layer -> layer.onInView());
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                passOn(layer -> layer.onExitFar());
            }

            @Override
            public void onFocus() {
                super.onFocus();
                passOn(layer -> layer.onFocus());
            }

            @Override
            public void onUnfocus() {
                super.onUnfocus();
                passOn(layer -> layer.onUnfocus());
            }
        };
    }

    /**
     * Passes a lifecycle call on to each layer.
     */
    protected void passOn(Consumer<ContentLifecycleDelegate> call) {
        for (AssetView layer : _layers) {
            call.accept(layer.getLifecycleDelegate());
        }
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
