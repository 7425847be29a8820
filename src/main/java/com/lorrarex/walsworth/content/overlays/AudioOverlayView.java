/*
 * Drives one MediaPlayer through a lazy prepare-then-start cycle. The first play creates and
 * prepares it asynchronously, and _playing records the wish to play, so onPrepared starts it only
 * if no pause came meanwhile. _prepared guards every call that needs a prepared player. Taps
 * toggle between play and pause, and auto start arrives through the overlay delegate and is moved
 * to the UI thread. Exiting far, or being replaced by another media overlay, releases the player
 * so the next play builds a new one.
 */
package com.lorrarex.walsworth.content.overlays;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrarex.walsworth.MainApplication;
import com.lorrarex.walsworth.R;
import com.lorrarex.walsworth.analytics.overlays.OverlayTracker;
import com.lorrarex.walsworth.content.MediaPlaybackManager;
import com.lorrarex.walsworth.content.overlays.binding.OverlayBindingActionService;
import com.lorrarex.walsworth.debug.log.DpsLog;
import com.lorrarex.walsworth.debug.log.DpsLogCategory;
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

import java.io.IOException;

/**
 * A Play/Pause word: a tap (or auto start) plays the overlay's audio and a tap pauses it. While
 * it plays its notification shows. Only one media overlay plays at a time; one stopped by another
 * starts again from the beginning.
 */
public class AudioOverlayView extends FrameLayout implements IOverlayView, MediaPlaybackManager.MediaPlayback {
    private final Article _article;
    private final AudioOverlay _data;
    private final OverlayTracker _tracker;
    private final OverlayLifecycleDelegate _overlayDelegate;
    private final ThreadUtils _threadUtils;
    private final MediaUtils _mediaUtils;
    private final MediaPlaybackManager _mediaManager;
    private final BackgroundAudioService _audioService;
    private final TextView _button;
    private MediaPlayer _player;
    private boolean _prepared;
    /**
     * What the user last asked for, set before preparation ends; it can differ from what the
     * player is doing.
     */
    private boolean _playing;

    public AudioOverlayView(Context context, Article article, AudioOverlay data, Orientation orientation, OverlayBindingActionService bindingService, BackgroundExecutor executor, ActivityLifecycleService activityLifecycleService, ThreadUtils threadUtils, MediaUtils mediaUtils, MediaPlaybackManager mediaManager, BitmapFactory bitmapFactory, BitmapUtils bitmapUtils, SignalFactory signalFactory) {
        super(context);
        _article = article;
        _data = data;
        _tracker = new OverlayTracker(article, data);
        _threadUtils = threadUtils;
        _mediaUtils = mediaUtils;
        _mediaManager = mediaManager;
        _audioService = MainApplication.getApplication().getApplicationGraph().get(BackgroundAudioService.class);
        _button = new TextView(context);
        _button.setGravity(Gravity.CENTER);
        _button.setText(R.string.audio_play);
        addView(_button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_playing) {
                    pause();
                } else {
                    _overlayDelegate.manuallyStart();
                    play();
                }
            }
        });

        // The click listener above reads this field only when tapped, by which time the
        // constructor has assigned it.
        _overlayDelegate = new OverlayLifecycleDelegate(this, bindingService, data.autoStart, 0, executor, activityLifecycleService, signalFactory) {
            @Override
            public void onExitFar() {
                super.onExitFar();
                stopPlayback();
            }

            @Override
            public void onAutoStart() {
                // The auto start call may come off the UI thread, so play() is posted there, where
                // the player and views are touched.
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        play();
                    }
                });
            }
        };
    }

    private void play() {
        // First play: the player is created and prepared asynchronously, and starting happens in
        // onPrepared.
        if (_player == null) {
            try {
                _player = _mediaUtils.createMediaPlayer(getContext(), _data.url);
            } catch (IOException e) {
                DpsLog.e(DpsLogCategory.OVERLAYS, e);
                // On failure nothing else changes: _playing stays false, and the button still
                // offers Play.
                return;
            }
            _player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    _prepared = true;
                    // Tap Play, then Pause before preparing ends, and the player is prepared but
                    // never started.
                    if (_playing) {
                        player.start();
                    }
                }
            });
            _player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // At the end the view returns to paused while the player stays prepared, so
                    // the next play calls start(), which restarts from the beginning.
                    pause();
                }
            });
            _player.prepareAsync();
        } else if (_prepared) {
            _player.start();
        }
        // Set even while preparing, so pause() works during preparation and onPrepared sees the
        // latest wish.
        _playing = true;
        // Stops the media playing before, and its notification, ahead of this one's.
        _mediaManager.onPlaybackStarted(this);
        // From Android 13 on, notifications show only once the user allows them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && getContext() instanceof Activity
                && getContext().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ((Activity) getContext()).requestPermissions(new String[] {Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
        _audioService.showNotification(_article.getTitle());
        _button.setText(R.string.audio_pause);
        _tracker.trackEvent("play");
    }

    private void pause() {
        // Pausing a paused overlay does nothing, so stopPlayback can call this unconditionally.
        if (_playing) {
            _playing = false;
            // While the player is preparing, clearing _playing is enough to keep onPrepared from
            // starting it.
            if (_prepared) {
                _player.pause();
            }
            // The manager forgets this overlay only if it is the one it holds.
            _mediaManager.onPlaybackStopped(this);
            _audioService.cancelNotification();
            _button.setText(R.string.audio_play);
            _tracker.trackEvent("pause");
        }
    }

    @Override
    public void stopPlayback() {
        // Called on exit far and by the manager when another overlay starts: it pauses, then
        // releases the player so the next play() prepares a new one from the start.
        pause();
        if (_player != null) {
            _player.release();
            _player = null;
            // Reset with the player, so a new player is not started before its own onPrepared.
            _prepared = false;
        }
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
