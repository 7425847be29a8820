package com.lorrarex.walsworth.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.content.delegates.ContentLifecycleDelegate;
import com.lorrarex.walsworth.content.delegates.IContentLifecycle.ReadyState;
import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;
import com.lorrarex.walsworth.folioview.controller.WindowLocation;
import com.lorrarex.walsworth.foliomodel.Asset;
import com.lorrarex.walsworth.image.BitmapFactory;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.concurrent.BackgroundExecutor;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * Shows the bitmap its renderer makes of an asset. The bitmap is made on the background executor
 * when the view comes near or in view, and given back to the pool when it exits far.
 */
public class AssetView extends ImageView implements IContent {
    @Inject
    BackgroundExecutor _executor;
    @Inject
    ThreadUtils _threadUtils;
    @Inject
    BitmapFactory _bitmapFactory;

    protected final Asset _asset;
    protected final RendererFactory.Renderer _renderer;
    protected ContentLifecycleDelegate _lifecycleDelegate;
    private Bitmap _bitmap;

    public AssetView(Context context, Asset asset, RendererFactory.Renderer renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        super(context);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _asset = asset;
        _renderer = renderer;
        _lifecycleDelegate = createLifecycleDelegate(contentType, signalFactory);
    }

    /**
     * Called from the constructor. Subclasses (overlay views) return their own delegate, which must
     * call loadAsset() when near or in view and releaseAsset() on exit far, as the default one does.
     */
    protected ContentLifecycleDelegate createLifecycleDelegate(LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        return new ContentLifecycleDelegate(this, contentType, signalFactory) {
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
                releaseAsset();
            }
        };
    }

    /**
     * Starts loading unless the bitmap is loading or loaded. Called on the UI thread.
     */
    protected void loadAsset() {
        final ContentLifecycleDelegate delegate = getLifecycleDelegate();
        if (delegate.getReadyState() != ReadyState.NOT_READY) {
            return;
        }
        delegate.setReadyState(ReadyState.LOADING);
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    bitmap = _renderer.render();
                } catch (Exception e) {
                    DpsLog.e(DpsLogCategory.CONTENT, "AssetView cannot render %s: %s", _asset.uri, e);
                    _threadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            if (delegate.getReadyState() == ReadyState.LOADING) {
                                delegate.setReadyState(ReadyState.NOT_READY);
                            }
                        }
                    });
                    return;
                }
                _threadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        // Released (or loaded again) while rendering: the bitmap is not needed.
                        if (delegate.getReadyState() != ReadyState.LOADING) {
                            _bitmapFactory.recycle(bitmap);
                            return;
                        }
                        _bitmap = bitmap;
                        setImageBitmap(bitmap);
                        delegate.setReadyState(ReadyState.READY_TO_DISPLAY);
                    }
                });
            }
        });
    }

    protected void releaseAsset() {
        if (_bitmap != null) {
            setImageDrawable(null);
            _bitmapFactory.recycle(_bitmap);
            _bitmap = null;
        }
        getLifecycleDelegate().setReadyState(ReadyState.NOT_READY);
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
