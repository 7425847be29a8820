/*
 * Plays an image sequence overlay in a full-size image view, decoding one frame at a time from the
 * frame list. Near and in view show frame 0 if nothing is shown yet. Playing comes from a tap or
 * from the lifecycle delegate's auto start, which applies the overlay's auto-start flag and delay.
 * Either way, play shows frame 0, sets _playing and posts _stepTask, which advances one frame per
 * interval and reposts itself until the last frame or until _playing is cleared. Unfocus and exit
 * far clear _playing, so the pending step ends the run.
 */
package com.lorrarex.walsworth.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.folioview.controller.WindowLocation;
import com.lorrarex.walsworth.foliomodel.ImageSequenceOverlay;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Orientation;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.ActivityLifecycleService;
import com.lorrarex.walsworth.utils.BitmapUtils;
import com.lorrarex.walsworth.utils.concurrent.BackgroundExecutor;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * Shows the first frame; playing (on auto start, or a tap) steps through the frames once, ten a
 * second, and stays on the last.
 */
public class ImageSequenceOverlayView extends FrameLayout implements IOverlayView {
    /**
     * Delay between steps. A 20-frame sequence makes 19 steps, taking about 1.9 seconds to reach
     * its last frame.
     */
    static final int FRAME_INTERVAL_MS = 100;

    /**
     * These three fields are filled by the inject call in the constructor, which must run before
     * the delegate is built, because the delegate takes _executor and _signalFactory as arguments.
     */
    @Inject
    BackgroundExecutor _executor;
    @Inject
    ThreadUtils _threadUtils;
    @Inject
    SignalFactory _signalFactory;

    private final Article _article;
    private final ImageSequenceOverlay _data;
    private final OverlayTracker _tracker;
    private final OverlayLifecycleDelegate _overlayDelegate;
    private final BitmapUtils _bitmapUtils;
    private final ImageView _imageView;
    private int _frame;
    /**
     * True from play until the last frame, unfocus or exit far. The step task checks it before
     * every step.
     */
    private boolean _playing;

    /**
     * Each run shows the next frame and reposts itself. Once no frame follows or playing was
     * stopped, it clears _playing and does not repost. Example with 3 frames: play shows 0, the
     * steps show 1 and 2, and the next run finds 3 < 3 false and stops.
     */
    private final Runnable _stepTask = new Runnable() {
        @Override
        public void run() {
            if (_playing && _frame + 1 < _data.frames.size()) {
                showFrame(_frame + 1);
                _threadUtils.postOnUiThread(this, FRAME_INTERVAL_MS, true);
            } else {
                _playing = false;
            }
        }
    };

    public ImageSequenceOverlayView(Article article, ImageSequenceOverlay data, Context context, Orientation orientation, BitmapUtils bitmapUtils, ActivityLifecycleService activityLifecycleService) {
        super(context);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _article = article;
        _data = data;
        _tracker = new OverlayTracker(article, data);
        _bitmapUtils = bitmapUtils;
        _imageView = new ImageView(context);
        _imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(_imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tells the delegate the start was manual, then plays from frame 0 even if a run
                // is already under way.
                _overlayDelegate.manuallyStart();
                play();
            }
        });

        _overlayDelegate = new OverlayLifecycleDelegate(this, data.autoStart, data.autoStartDelay, _executor, activityLifecycleService, _signalFactory) {
            @Override
            public void onNear(int priority, WindowLocation location) {
                super.onNear(priority, location);
                showFirstFrame();
            }

            @Override
            public void onInView() {
                showFirstFrame();
                super.onInView();
            }

            @Override
            public void onUnfocus() {
                super.onUnfocus();
                // Stops the run at the current frame. The image is kept, so a return to view keeps
                // showing that frame.
                _playing = false;
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                _playing = false;
                // Clearing the image lets the next near or in view show frame 0 again through
                // showFirstFrame.
                _imageView.setImageDrawable(null);
            }

            @Override
            public void onAutoStart() {
                // play touches the image view, so it is handed to the UI thread.
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        play();
                    }
                });
            }
        };
    }

    /**
     * Only an empty view is reset, so near or in view after playing keeps the frame reached rather
     * than jumping back.
     */
    private void showFirstFrame() {
        if (_imageView.getDrawable() == null) {
            showFrame(0);
        }
    }

    private void play() {
        _tracker.trackEvent("play");
        showFrame(0);
        _playing = true;
        _threadUtils.postOnUiThread(_stepTask, FRAME_INTERVAL_MS, true);
    }

    private void showFrame(int frame) {
        _frame = frame;
        // Requires frame to be a valid index of the frame list. Each show decodes the frame
        // afresh, with no cache between steps.
        _imageView.setImageBitmap(_bitmapUtils.decode(_data.frames.get(frame)));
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
