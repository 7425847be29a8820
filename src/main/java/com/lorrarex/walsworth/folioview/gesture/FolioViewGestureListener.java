package com.lorrarex.walsworth.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.lorrarex.walsworth.folioview.controller.NavigationController;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The reader's gestures: a single tap that no clickable view under it takes goes to the
 * unhandled listener, a horizontal fling moves to the neighbouring article, and a pinch is taken
 * as scaling (so the gesture detector reports it, and no fling follows it).
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    private final NavigationController _navigationController;
    private View _root;
    private GestureDetector.OnDoubleTapListener _unhandledListener;
    private boolean _scaling;

    @Inject
    public FolioViewGestureListener(NavigationController navigationController) {
        _navigationController = navigationController;
    }

    public void setRoot(View root) {
        _root = root;
    }

    public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        _unhandledListener = listener;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (isTakenByView(_root, Math.round(event.getRawX()), Math.round(event.getRawY()))) {
            return false;
        }
        return _unhandledListener.onSingleTapConfirmed(event);
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (_scaling || Math.abs(velocityX) <= Math.abs(velocityY)) {
            return false;
        }
        // Articles lie left to right in folio order, so a fling to the left brings in the one on
        // the right. A right-bound folio is read from its last article leftwards: there the next
        // article is the one on the left, brought in by a fling to the right.
        _navigationController.moveBy((velocityX < 0) ? 1 : -1);
        return true;
    }

    /**
     * The last finger is up: the gesture, pinch or not, is over.
     */
    public boolean onUp(MotionEvent event) {
        _scaling = false;
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        _scaling = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * Whether a visible clickable view of the tree under the screen point takes a tap there.
     */
    private boolean isTakenByView(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (view.getVisibility() != View.VISIBLE || x < location[0] || y < location[1]
                || x >= location[0] + view.getWidth() || y >= location[1] + view.getHeight()) {
            return false;
        }
        if (view.isClickable()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (isTakenByView(group.getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }
}
