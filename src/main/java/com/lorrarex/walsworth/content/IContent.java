package com.lorrarex.walsworth.content;

import android.view.View;

import com.lorrarex.walsworth.content.delegates.ContentLifecycleDelegate;

/**
 * Content shown in the reader: a view driven by its lifecycle delegate.
 */
public interface IContent {
    ContentLifecycleDelegate getLifecycleDelegate();

    View getView();
}
