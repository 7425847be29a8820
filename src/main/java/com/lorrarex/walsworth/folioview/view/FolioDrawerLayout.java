package com.lorrarex.walsworth.folioview.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The reader's root: the content filling it and, over its left side, a drawer panel shown only
 * while open. It holds the focus, and while the drawer is closed every touch also goes to the
 * reader's gesture detector, whatever view below handles it.
 */
public class FolioDrawerLayout extends FrameLayout {
    private static final int DRAWER_WIDTH_DP = 280;

    private final GestureDetector _gestureDetector;
    private final FrameLayout _content;
    private View _drawer;
    private boolean _childTakesTouch;

    public FolioDrawerLayout(Context context, GestureDetector gestureDetector) {
        super(context);
        _gestureDetector = gestureDetector;
        _content = new FrameLayout(context);
        addView(_content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The focus is held for the reader's keys and taps; it is not shown over the pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setDefaultFocusHighlightEnabled(false);
        }
    }

    public void setContent(View view) {
        _content.removeAllViews();
        _content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDrawer(View drawer) {
        _drawer = drawer;
        _drawer.setBackgroundColor(Color.WHITE);
        _drawer.setVisibility(GONE);
        int width = Math.round(DRAWER_WIDTH_DP * getResources().getDisplayMetrics().density);
        addView(_drawer, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    /**
     * The drawer is on the left; the gravity is not looked at.
     */
    public boolean isDrawerOpen(int gravity) {
        return _drawer.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        _drawer.setVisibility(VISIBLE);
    }

    public void closeDrawer(int gravity) {
        _drawer.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestFocus();
    }

    /**
     * The reader keeps the focus: a tap clears it (FolioActivity) and the next tap needs it again.
     */
    @Override
    public void clearFocus() {
        super.clearFocus();
        requestFocus();
    }

    @Override
    public void clearChildFocus(View child) {
        super.clearChildFocus(child);
        requestFocus();
    }

    /**
     * A view that takes the drag for itself (a pan or a scroll) keeps the rest of the touch from
     * the reader's gestures.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        super.requestDisallowInterceptTouchEvent(disallow);
        _childTakesTouch = disallow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            _childTakesTouch = false;
        }
        if (!isDrawerOpen(Gravity.LEFT) && !_childTakesTouch) {
            _gestureDetector.onTouchEvent(event);
        }
        super.dispatchTouchEvent(event);
        // Consumed here, so the activity does not pass the touch to the detector a second time.
        return true;
    }
}
