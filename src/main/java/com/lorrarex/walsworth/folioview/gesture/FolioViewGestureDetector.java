package com.lorrarex.walsworth.folioview.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioViewGestureDetector extends GestureDetector {

    private boolean _dpsHandlingPointer = false;
    private FolioViewGestureListener _gestureListener;
    private FolioViewScaleGestureDetector _scaleGestureDetector;
    private boolean _isScaling = false;
    // One handler, so that a new ACTION_DOWN can remove the reset posted on an earlier ACTION_UP.
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private Runnable _resetIsScaling = new Runnable() {
        @Override
        public void run() {
            _isScaling = false;
        }
    };

    @Inject
    public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
        super(context, listener);
        if (listener == null) {
            throw new IllegalArgumentException("Listener must not be null.");
        }
        // Long press is off, so a held finger never reaches the listener's long-press callback.
        setIsLongpressEnabled(false);
        _gestureListener = listener;
        _scaleGestureDetector = new FolioViewScaleGestureDetector(context, _gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If we don't pass the event to the scale gesture detector first, it won't be able to detect a
        // pinch
        _scaleGestureDetector.onTouchEvent(ev);

        boolean result = false;

        // And if we detect scaling with the scale gesture detector, we return true to disallow
        // gesture handling.
        if (_scaleGestureDetector.isInProgress() && ev.getPointerCount() == 2) {
            result = _isScaling = true;
        }
        else {
            result |= super.onTouchEvent(ev);
        }

        int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            _dpsHandlingPointer = true;
            _isScaling = false;
            _handler.removeCallbacks(_resetIsScaling);
        } else if (action == MotionEvent.ACTION_UP) {
            // onUp runs on every ACTION_UP, even one that ends a pinch.
            result |= _gestureListener.onUp(ev);
            _dpsHandlingPointer = false;
            // Keeps isScaling() true for 100 ms after the finger lifts, so a check made just after
            // a pinch still sees it. A new ACTION_DOWN removes this pending reset.
            _handler.postDelayed(_resetIsScaling, 100);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // Cancel posts no reset, so _isScaling stays set until the next ACTION_DOWN.
            _dpsHandlingPointer = false;
        }

        return result;
    }

    public boolean isDpsHandlingPointer() {
        return _dpsHandlingPointer;
    }

    public void setDpsHandlingPointer(boolean value) {
        _dpsHandlingPointer = value;
    }

    public boolean isScaling() {
        return _isScaling;
    }

}
