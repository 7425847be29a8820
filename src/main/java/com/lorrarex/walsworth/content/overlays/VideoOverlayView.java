/*
 * Plays one video overlay in a full-size VideoView, driven by taps, the lifecycle delegate and the
 * shared MediaPlaybackManager. setUri hands the url to the VideoView once per near cycle, guarded
 * by _uriSet. play reports the start to the manager, seeks to the position saved in the view model
 * and starts. pause saves the position when playing and always reports the stop. Exit far pauses,
 * releases the player and clears _uriSet, so the next near or play sets the url again.
 */
package com.lorrarex.walsworth.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.content.MediaPlaybackManager;
import com.lorrarex.walsworth.content.overlays.binding.OverlayBindingActionService;
import com.lorrarex.walsworth.folioview.controller.WindowLocation;
import com.lorrarex.walsworth.folioview.model.VideoOverlayViewModel;
import com.lorrarex.walsworth.foliomodel.Overlay;
import com.lorrarex.walsworth.model.Article;
import com.lorrarex.walsworth.model.Orientation;
import com.lorrarex.walsworth.signal.SignalFactory;
import com.lorrarex.walsworth.utils.ActivityLifecycleService;
import com.lorrarex.walsworth.utils.concurrent.BackgroundExecutor;
import com.lorrarex.walsworth.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * A VideoView on the overlay's url. It plays on auto start (after its delay, while in view and
 * focused) or on a tap, which pauses it when playing; it pauses when unfocused and stops on exit
 * far, keeping its position in the view model. Only one media overlay plays at a time.
 */
public class VideoOverlayView extends FrameLayout implements IOverlayView, MediaPlaybackManager.MediaPlayback {
    @Inject
    BackgroundExecutor _executor;
    @Inject
    ThreadUtils _threadUtils;
    @Inject
    MediaPlaybackManager _mediaManager;

    private final Article _article;
    private final VideoOverlayViewModel _viewModel;
    private final OverlayTracker _tracker;
    private final OverlayLifecycleDelegate _overlayDelegate;
    private final VideoView _videoView;
    /**
     * True from setUri until exit far; it stops repeated near, in-view and play calls from
     * resetting the video source.
     */
    private boolean _uriSet;

    public VideoOverlayView(Context context, Article article, VideoOverlayViewModel viewModel, Orientation orientation, OverlayBindingActionService bindingService, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
        super(context);
        // This must come before the delegate is built below, because _executor is passed to its
        // constructor and would otherwise be null.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _article = article;
        _viewModel = viewModel;
        _tracker = new OverlayTracker(article, viewModel.data);
        _videoView = new VideoView(context);
        addView(_videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setOnClickListener(new OnClickListener() {
            // The listener reads _overlayDelegate only when a tap arrives, after the constructor
            // has assigned it.
            @Override
            public void onClick(View view) {
                if (_videoView.isPlaying()) {
                    pause();
                } else {
                    _overlayDelegate.manuallyStart();
                    play();
                }
            }
        });

        _overlayDelegate = new OverlayLifecycleDelegate(this, bindingService, viewModel.data.autoStart, viewModel.data.autoStartDelay, _executor, activityLifecycleService, signalFactory) {
            @Override
            public void onNear(int priority, WindowLocation location) {
                super.onNear(priority, location);
                setUri();
            }

            @Override
            public void onInView() {
                setUri();
                super.onInView();
            }

            @Override
            public void onUnfocus() {
                super.onUnfocus();
                pause();
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                pause();
                // pause runs first so the position is saved while the player still reports it.
                // stopPlayback then releases the player, which is why the url has to be set again.
                _videoView.stopPlayback();
                _uriSet = false;
            }

            @Override
            public void onAutoStart() {
                // play touches the VideoView, so it is posted to the UI thread whatever thread the
                // delegate calls onAutoStart from.
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        play();
                    }
                });
            }
        };
    }

    private void setUri() {
        if (!_uriSet) {
            _uriSet = true;
            _videoView.setVideoURI(_viewModel.data.url);
        }
    }

    private void play() {
        setUri();
        _mediaManager.onPlaybackStarted(this);
        // Resumes where the last pause left off: a pause at 42000 ms stores 42000, and the next
        // play seeks there.
        _videoView.seekTo(_viewModel.getPosition());
        _videoView.start();
        _tracker.trackEvent("play");
    }

    private void pause() {
        // Only a playing video saves its position and logs a pause, so repeated pauses log one
        // event, while the manager is told of the stop every time.
        if (_videoView.isPlaying()) {
            _viewModel.setPosition(_videoView.getCurrentPosition());
            _videoView.pause();
            _tracker.trackEvent("pause");
        }
        _mediaManager.onPlaybackStopped(this);
    }

    @Override
    public void stopPlayback() {
        pause();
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
        return _viewModel.data;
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
